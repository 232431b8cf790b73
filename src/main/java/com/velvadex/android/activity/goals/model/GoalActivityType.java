package com.velvadex.android.activity.goals.model;

public class GoalActivityType {
}
