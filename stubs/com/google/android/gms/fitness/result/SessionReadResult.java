// Stand-in for Google Fit's SessionReadResult: the sessions a read found.
package com.google.android.gms.fitness.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.fitness.data.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only the session list, with no getStatus or getDataSet as Fit's result has, so a failed
 * read looks like an empty one.
 */
public final class SessionReadResult implements Result, Parcelable {
    private final List<Session> sessions;

    public SessionReadResult(List<Session> sessions) {
        this.sessions = sessions;
    }

    public List<Session> getSessions() {
        return sessions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(sessions);
    }

    public static final Creator<SessionReadResult> CREATOR = new Creator<SessionReadResult>() {
        @Override
        public SessionReadResult createFromParcel(Parcel in) {
            List<Session> sessions = new ArrayList<>();
            in.readTypedList(sessions, Session.CREATOR);
            return new SessionReadResult(sessions);
        }

        @Override
        public SessionReadResult[] newArray(int size) {
            return new SessionReadResult[size];
        }
    };
}
