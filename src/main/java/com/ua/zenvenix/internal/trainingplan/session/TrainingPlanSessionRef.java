/*
 * Reference to a training plan session, holding an id and an href, that Android can write into a
 * Parcel and rebuild from one through CREATOR.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcel;

import com.ua.zenvenix.internal.InternalRef;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

public class TrainingPlanSessionRef extends InternalRef<TrainingPlanSession> {

    public TrainingPlanSessionRef(String id, String href) {
        // A null href is replaced by one that hrefOf builds from the session path and the id; a
        // given href is kept as is.
        super(id, href != null ? href : hrefOf(UrlBuilderInternalImpl.TRAINING_PLAN_SESSION_URL, id));
    }

    public static final Creator<TrainingPlanSessionRef> CREATOR = new Creator<TrainingPlanSessionRef>() {
        @Override
        public TrainingPlanSessionRef createFromParcel(Parcel source) {
            return new TrainingPlanSessionRef(source.readString(), source.readString());
        }

        @Override
        public TrainingPlanSessionRef[] newArray(int size) {
            return new TrainingPlanSessionRef[size];
        }
    };
}
