package com.velvadex.android.activity.goals;

public abstract class GoalItem {
}
