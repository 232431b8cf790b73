package com.velvadex.android.activity.format;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManagerTest;
import com.velvadex.android.workout.WorkoutDetailController;
import com.velvadex.android.workout.WorkoutDetailFragment;
import com.velvadex.android.workout.WorkoutDetailFragmentTest;

import java.lang.reflect.Field;

/**
 * A formatter as the program holds it: the one the workout detail screen formats a signed-in user's workout with
 * (the user has no measurement system of its own, so the locale picks the units).
 */
final class WorkoutDetailFormats {
    private WorkoutDetailFormats() {
    }

    static <T> T get(AppDriver app, Class<T> type) throws Exception {
        app.signInNewUser("Ann", "Lee");
        String wid = app.backend.seed("/v7.2/workout/", "{'name':'Morning run','start_datetime':'2026-12-01T07:30:00',"
                + "'aggregates':{},'_links':{'user':[{'id':'" + app.userId + "'}]}}").get("id").getAsString();
        app.backend.seed("/v7.2/activity_story/", "{'verb':'run','actor':{'type':'user','id':'" + app.userId + "','title':'Ann Lee'},"
                + "'published':'2026-12-01T08:00:00.000Z','object':{'type':'workout','id':'" + wid + "'},'_links':{'workout':[{'id':'" + wid + "'}]}}");
        // the workout's detail, reached from its story in the feed
        HostActivity detail = WorkoutDetailFragmentTest.open(app, wid);
        Object controller = AnalyticsManagerTest.injected(AppDriver.fragment(detail, WorkoutDetailFragment.class),
                WorkoutDetailFragment.class, "workoutDetailController");
        for (Field field : WorkoutDetailController.class.getDeclaredFields()) {
            if (field.getType() == type) {
                field.setAccessible(true);
                return type.cast(field.get(controller));
            }
        }
        throw new AssertionError("The workout detail screen holds no " + type.getSimpleName());
    }
}
