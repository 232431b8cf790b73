/*
 * Exercise kind that TrainingPlanSession reads from exercise_type through Gson. Unlike
 * TrainingPlanGoalType it keeps no value field, so the wire strings exist only in the annotations.
 * A new constant needs a matching SerializedName, and a JSON value with no constant here leaves
 * the session's exerciseType null.
 */
package com.ua.zenvenix.internal.trainingplan.exercise.type;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of a training-plan workout. The JSON value is the lower-case name.
 */
public enum TrainingPlanExerciseType {
    @SerializedName("interval")
    INTERVAL,
    @SerializedName("tempo")
    TEMPO,
    @SerializedName("race")
    RACE,
    @SerializedName("easy")
    EASY,
    @SerializedName("long_run")
    LONG_RUN,
    @SerializedName("test")
    TEST,
    @SerializedName("easy_strides")
    EASY_STRIDES,
    @SerializedName("walking")
    WALKING,
    @SerializedName("walking_intervals")
    WALKING_INTERVALS,
    @SerializedName("fast_intervals")
    FAST_INTERVALS,
    @SerializedName("long_intervals")
    LONG_INTERVALS,
    /**
     * MARATHON and HALF_MARATHON reuse wire strings that TrainingPlanGoalType also uses, but the
     * two enums are separate types.
     */
    @SerializedName("marathon")
    MARATHON,
    @SerializedName("half_marathon")
    HALF_MARATHON,
    @SerializedName("tempo_intervals")
    TEMPO_INTERVALS,
    @SerializedName("jogging")
    JOGGING,
    @SerializedName("jogging_strides")
    JOGGING_STRIDES,
    @SerializedName("rest")
    REST,
    @SerializedName("cross_training")
    CROSS_TRAINING
}
