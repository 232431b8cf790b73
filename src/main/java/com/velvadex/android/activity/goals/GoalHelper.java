package com.velvadex.android.activity.goals;

public class GoalHelper {
}
