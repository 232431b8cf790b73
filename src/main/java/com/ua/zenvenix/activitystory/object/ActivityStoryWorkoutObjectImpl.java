package com.ua.zenvenix.activitystory.object;

public class ActivityStoryWorkoutObjectImpl {
}
