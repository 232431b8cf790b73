/*
 * Gson-mapped session of a plan with its day, the owning plan (plan_type and plan_id), title,
 * description, exercise type, activity type id, target distance and duration, and a sponsored
 * flag. exerciseType, activityTypeId and sponsored have no getter here. getRef and CREATOR follow
 * the same InternalEntity pattern as the other entities in this package tree.
 */
package com.ua.zenvenix.internal.trainingplan.session;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.InternalEntity;
import com.ua.zenvenix.internal.trainingplan.TrainingPlanType;
import com.ua.zenvenix.internal.trainingplan.exercise.type.TrainingPlanExerciseType;

/**
 * One planned workout of a training plan, on one day. Once done, it links to the workout.
 */
public class TrainingPlanSession extends InternalEntity implements Entity<TrainingPlanSessionRef> {

    @SerializedName("date")
    LocalDate date;

    /**
     * plan_type and plan_id together name the plan this session belongs to.
     */
    @SerializedName("plan_type")
    TrainingPlanType type;

    @SerializedName("plan_id")
    String planId;

    @SerializedName("title")
    String title;

    @SerializedName("description")
    String description;

    @SerializedName("exercise_type")
    TrainingPlanExerciseType exerciseType;

    @SerializedName("activity_type_id")
    String activityTypeId;

    /**
     * Distance and duration are boxed, so a value missing from the JSON stays null instead of 0
     * and unboxing it can throw.
     */
    @SerializedName("distance")
    Double distance;

    @SerializedName("duration")
    Double duration;

    /**
     * Boxed sponsored flag: null when the JSON omits it.
     */
    @SerializedName("sponsored")
    Boolean sponsored;

    @Override
    public TrainingPlanSessionRef getRef() {
        // A null self href is passed on unchanged to TrainingPlanSessionRef.
        return new TrainingPlanSessionRef(getId(), getSelfHref());
    }

    public LocalDate getDate() {
        return date;
    }

    public TrainingPlanType getType() {
        return type;
    }

    public String getPlanId() {
        return planId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getDuration() {
        return duration;
    }

    public static final Creator<TrainingPlanSession> CREATOR = new Creator<TrainingPlanSession>() {
        @Override
        public TrainingPlanSession createFromParcel(Parcel source) {
            return readFromParcel(source, TrainingPlanSession.class);
        }

        @Override
        public TrainingPlanSession[] newArray(int size) {
            return new TrainingPlanSession[size];
        }
    };
}
