package com.velvadex.android.activity.trainingplan;

import com.ua.zenvenix.LocalDate;
import com.ua.zenvenix.internal.trainingplan.dynamic.enums.TrainingPlanGoalType;

import java.io.Serializable;

/**
 * What the user has chosen so far for a new dynamic training plan, handed from screen to screen
 * of its set-up.
 */
public class DynamicPlanProgramsBuilder implements Serializable {
    private int startYear;
    private int startMonth;
    private int startDay;
    private TrainingPlanGoalType trainingPlanGoalType;
    private String campaignRef;
    private int targetDistance;

    public DynamicPlanProgramsBuilder setStartDate(LocalDate startDate) {
        this.startYear = startDate.getYear();
        this.startMonth = startDate.getMonth();
        this.startDay = startDate.getDayOfMonth();
        return this;
    }

    public DynamicPlanProgramsBuilder setTrainingPlanGoalType(TrainingPlanGoalType trainingPlanGoalType) {
        this.trainingPlanGoalType = trainingPlanGoalType;
        return this;
    }

    public DynamicPlanProgramsBuilder setCampaignRef(String campaignRef) {
        this.campaignRef = campaignRef;
        return this;
    }

    /**
     * @param targetDistance the race distance in meters, -1 when the user picks it
     */
    public DynamicPlanProgramsBuilder setTargetDistance(int targetDistance) {
        this.targetDistance = targetDistance;
        return this;
    }
}
