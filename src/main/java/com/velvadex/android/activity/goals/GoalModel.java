package com.velvadex.android.activity.goals;

import com.velvadex.android.activity.goals.model.GoalActivityType;
import com.ua.zenvenix.datapoint.BaseDataTypes;
import com.ua.zenvenix.datapoint.DataField;

import java.io.Serializable;
import java.util.Date;

/**
 * A weekly goal to create: what is counted, how much of it, and from which day.
 */
public class GoalModel implements Serializable {
    public GoalType goalType;
    public GoalActivityType activityType = GoalActivityType.ANY;
    /** the weekly target: meters, seconds or a number of workouts */
    public double value;
    public Date startDate;

    public enum GoalType {
        WORKOUTS(BaseDataTypes.FIELD_SESSIONS_SUM),
        DISTANCE(BaseDataTypes.FIELD_DISTANCE_SUM),
        DURATION(BaseDataTypes.FIELD_SESSIONS_DURATION_SUM);

        public final transient DataField dateField;

        GoalType(DataField dateField) {
            this.dateField = dateField;
        }
    }
}
