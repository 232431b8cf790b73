/*
 * Carries the workout data GaitCoachingFragment needs (date, title, aggregate stats and id)
 * through a fragment arguments Bundle by implementing Parcelable. Setters return the instance so a
 * model can be built in one chained expression.
 */
package com.velvadex.android.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.ua.zenvenix.workout.WorkoutAggregates;

import java.util.Date;

public class GaitCoachingModel implements Parcelable {
    private Date workoutDate;
    private String workoutTitle;
    private WorkoutAggregates workoutAggregates;
    private String workoutId;

    public GaitCoachingModel() {}

    public Date getWorkoutDate() {
        return workoutDate;
    }

    public GaitCoachingModel setWorkoutDate(Date workoutDate) {
        this.workoutDate = workoutDate;
        return this;
    }

    public String getWorkoutTitle() {
        return workoutTitle;
    }

    public GaitCoachingModel setWorkoutTitle(String workoutTitle) {
        this.workoutTitle = workoutTitle;
        return this;
    }

    public WorkoutAggregates getWorkoutAggregates() {
        return workoutAggregates;
    }

    public GaitCoachingModel setWorkoutAggregates(WorkoutAggregates workoutAggregates) {
        this.workoutAggregates = workoutAggregates;
        return this;
    }

    public GaitCoachingModel setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
        return this;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one order without
     * the other corrupts every field after the change.
     */
    protected GaitCoachingModel(Parcel in) {
        long tmpWorkoutDate = in.readLong();
        // A value of -1 stands for a null date, since a long cannot carry null.
        workoutDate = tmpWorkoutDate == -1 ? null : new Date(tmpWorkoutDate);
        workoutTitle = in.readString();
        // The aggregates class's own loader is passed so the nested Parcelable's class can be
        // found when unparcelling.
        workoutAggregates = in.readParcelable(WorkoutAggregates.class.getClassLoader());
        workoutId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(workoutDate != null ? workoutDate.getTime() : -1L);
        dest.writeString(workoutTitle);
        dest.writeParcelable(workoutAggregates, flags);
        dest.writeString(workoutId);
    }

    /**
     * Android's parceling looks this static field up by name to rebuild instances, so it must stay
     * public, static and named CREATOR.
     */
    public static final Parcelable.Creator<GaitCoachingModel> CREATOR = new Parcelable.Creator<GaitCoachingModel>() {
        @Override
        public GaitCoachingModel createFromParcel(Parcel in) {
            return new GaitCoachingModel(in);
        }

        @Override
        public GaitCoachingModel[] newArray(int size) {
            return new GaitCoachingModel[size];
        }
    };
}
