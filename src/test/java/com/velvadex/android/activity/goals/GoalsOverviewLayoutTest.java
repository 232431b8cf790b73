package com.velvadex.android.activity.goals;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class GoalsOverviewLayoutTest {

    @Test
    public void theAddButtonLeavesTheLastGoalUncovered() throws Exception {
        AppDriver app = AppDriver.start();
        Activity home = app.signInNewUser("Ann", "Lee");
        for (int i = 1; i <= 20; i++) {
            GoalsFragmentTest.goal(app, app.userId, "sessions_sum", i, "2020-01-06T00:00:00.000Z");
        }
        Activity goals = app.openDrawerRow(home, "Goals");
        RecyclerView list = goals.findViewById(R.id.goals_list);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppDriver.idle();

        View last = list.getChildAt(list.getChildCount() - 1);
        View fab = goals.findViewById(R.id.add_goal);
        int[] row = new int[2];
        int[] button = new int[2];
        last.getLocationInWindow(row);
        fab.getLocationInWindow(button);
        assertTrue(AppDriver.texts(last), row[1] + last.getHeight() <= button[1]);
        app.stop();
    }
}
