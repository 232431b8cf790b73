// Stand-in for Google Fit's Session: one named activity with a start and end time.
package com.google.android.gms.fitness.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

/**
 * Stores and parcels an identifier but never hands it out, since this stub has no getIdentifier as
 * Fit's Session does.
 */
public final class Session implements Parcelable {
    private final String identifier;
    private final String name;
    private final String activity;
    private final long startMillis;
    private final long endMillis;

    private Session(String identifier, String name, String activity, long startMillis, long endMillis) {
        this.identifier = identifier;
        this.name = name;
        this.activity = activity;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
    }

    public String getName() {
        return name;
    }

    public String getActivity() {
        return activity;
    }

    public long getStartTime(TimeUnit timeUnit) {
        return timeUnit.convert(startMillis, TimeUnit.MILLISECONDS);
    }

    public long getEndTime(TimeUnit timeUnit) {
        return timeUnit.convert(endMillis, TimeUnit.MILLISECONDS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(identifier);
        dest.writeString(name);
        dest.writeString(activity);
        dest.writeLong(startMillis);
        dest.writeLong(endMillis);
    }

    public static final Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong());
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    public static final class Builder {
        private String identifier;
        private String name;
        private String activity = "unknown";
        private long startMillis;
        private long endMillis;

        public Builder setIdentifier(String identifier) {
            this.identifier = identifier;
            return this;
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setActivity(String activity) {
            this.activity = activity;
            return this;
        }

        public Builder setStartTime(long time, TimeUnit timeUnit) {
            this.startMillis = timeUnit.toMillis(time);
            return this;
        }

        public Builder setEndTime(long time, TimeUnit timeUnit) {
            this.endMillis = timeUnit.toMillis(time);
            return this;
        }

        public Session build() {
            if (startMillis <= 0) {
                throw new IllegalStateException("Start time should be specified.");
            }
            if (endMillis != 0 && endMillis < startMillis) {
                throw new IllegalStateException("End time should be later than start time.");
            }
            return new Session(identifier, name, activity, startMillis, endMillis);
        }
    }
}
