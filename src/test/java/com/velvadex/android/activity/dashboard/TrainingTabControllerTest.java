package com.velvadex.android.activity.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.trainingplan.calendar.SessionDetailsFragment;
import com.velvadex.android.premium.PremiumUpgradeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class TrainingTabControllerTest {

    private HostActivity host;

    private View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view; gives the screen the app opens, its class and args. */
    private String tap(View view) {
        view.performClick();
        AppDriver.idle();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next.getStringExtra(HostActivity.EXTRA_FRAGMENT_CLASS) + " " + next.getBundleExtra(HostActivity.EXTRA_FRAGMENT_ARGS);
    }

    @Test
    public void theMonthsSessionsOrThePlansOnOfferForAFreeUser() throws Exception {
        AppDriver app = AppDriver.start();
        Activity home = app.signInNewUser("Ann", "Lee");
        String userId = app.userId;
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        app.backend.seed("/v7.2/training/session/", "{\"date\":\"" + today + "\",\"plan_type\":\"dynamic\",\"plan_id\":\"42\","
                + "\"title\":\"Easy run\",\"duration\":1800,\"_links\":{\"user\":[{\"id\":\"" + userId + "\"}]}}");
        // the drawer's Training Plans row, scrolled into view, opens the dashboard on its plan tab
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppDriver.idle();
        RecyclerView menu = home.findViewById(R.id.navigationMenu);
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        AppDriver.idle();
        host = (HostActivity) app.openDrawerRow(home, "Training Plans");
        View tab = AppDriver.fragment(host, DashboardFragment.class).getView();

        // This month's calendar, today selected, with today's session under it.
        assertTrue(AppDriver.texts(tab).endsWith(today + "\nEasy run\n" + today + "  30:00\n"));
        String details = tap((View) find(tab, "Easy run").getParent());
        assertTrue(details, details.startsWith(SessionDetailsFragment.class.getName()));
        assertTrue(details, details.contains("planHref=/v7.2/training/dynamic_plan/42/"));
        assertTrue(tap(host.getFab()).startsWith("com.velvadex.android.activity.trainingplan.TrainingPlanEntryPointCreateFragment"));

        // The month away from today's week has no sessions: the plans on offer; a free user is sent to the upgrade.
        find(tab, Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 15 ? "<" : ">").performClick();
        AppDriver.idle();
        assertEquals("5K plan\n10K plan\nHalf marathon plan\nMarathon plan\nPlan for a distance in kilometers\n"
                + "Create your own weekly plan\n", AppDriver.texts(tab));
        String upgrade = tap(find(tab, "5K plan"));
        assertTrue(upgrade, upgrade.startsWith(PremiumUpgradeFragment.class.getName()));
        assertTrue(upgrade, upgrade.contains("entryPoint=training_plan_5k"));
        assertTrue(tap(find(tab, "Create your own weekly plan")).startsWith(
                "com.velvadex.android.activity.trainingplan.recurring.RecurringPlanCreateFragment"));
        app.stop();
    }
}
