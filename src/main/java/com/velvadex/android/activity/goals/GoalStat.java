package com.velvadex.android.activity.goals;

public class GoalStat {
}
