package com.velvadex.android.activity.trainingplan;

public class DynamicPlanProgramsBuilder {
}
