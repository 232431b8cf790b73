/*
 * Checks which sponsor campaigns appear as a Sponsored by line in the navigation drawer.
 * drawerTexts creates a backend user in a given country and optionally sets a premium status for
 * it. It then signs in and relaunches the default host, so the drawer fetches campaigns. It opens
 * the drawer and scrolls to the last row before collecting the texts. campaign seeds a campaign
 * for a sponsor, country and date range, and each test seeds its campaigns before calling
 * drawerTexts.
 */
package com.velvadex.android.sponsorship;

import static org.junit.Assert.*;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Active sponsor campaigns of the user's country show in the drawer's training plan row. */
@RunWith(RobolectricTestRunner.class)
public class SponsorshipManagerTest {
    @Rule
    public final AppDriver app = new AppDriver();

    private RecyclerView menu;

    private String drawerTexts(String country, String premiumStatus) {
        // System.nanoTime makes each email unique, so every call registers a new user rather than
        // clashing with an earlier seed.
        String email = "sponsor." + System.nanoTime() + "@example.com";
        String id = app.backend.seed("/v7.2/user/", "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"first_name\":\"Sam\","
                + "\"last_name\":\"Ortiz\",\"location\":{\"country\":\"" + country + "\",\"locality\":\"Austin\"}}").get("id").getAsString();
        if (premiumStatus != null) {
            app.backend.put("/api/0.1/premium_status/" + id + "/", premiumStatus);
        }
        app.signIn(email, "secret1");
        // The drawer asks for campaigns when it is built: on the next start of the app.
        Activity home = app.launch(HostActivity.createDefaultHostActivityIntent(RuntimeEnvironment.getApplication()));
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppDriver.idle();
        menu = (RecyclerView) home.findViewById(R.id.navigationMenu);
        // Scrolling to the last item makes the RecyclerView bind the rows near the end before the
        // texts are collected.
        menu.scrollToPosition(menu.getAdapter().getItemCount() - 1);
        AppDriver.idle();
        return AppDriver.texts(menu);
    }

    private void campaign(String sponsor, String country, String start, String end) {
        app.backend.seed("/v7.2/sponsor/campaign/", "{\"sponsor_name\":\"" + sponsor + "\",\"name\":\"Spring plan\",\"country\":\""
                + country + "\",\"start_date\":\"" + start + "\",\"end_date\":\"" + end + "\"}");
    }

    @Test
    public void campaignOfTheUsersCountryShowsUntilItsLastDay() {
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        // Of the three campaigns only Acme should show. Other is for another country, and Old
        // ended in the past. Acme ends today, so its last day still counts.
        campaign("Acme", "US", "2020-01-01", today);
        campaign("Other", "DE", "2020-01-01", "2099-01-01");
        campaign("Old", "US", "2020-01-01", "2020-02-01");
        String texts = drawerTexts("US", null);
        // Splitting on the phrase gives one more piece than there are occurrences: one Sponsored
        // by yields two pieces, and 2 - 1 = 1.
        assertEquals(texts, 1, texts.split("Sponsored by").length - 1);
        assertEquals(true, texts.contains("Sponsored by Acme"));
        // the row grows to show the sponsor line whole
        for (int i = 0; i < menu.getChildCount(); i++) {
            android.widget.TextView sponsor = menu.getChildAt(i).findViewById(R.id.nav_menu_sub_text);
            // Only sponsor lines that are shown are measured, and each must be at least one line
            // tall.
            if (sponsor != null && sponsor.isShown()) {
                assertTrue(sponsor.getHeight() + " px", sponsor.getHeight() >= sponsor.getLineHeight());
            }
        }
    }

    @Test
    public void premiumUserGetsNoCampaign() {
        campaign("Acme", "US", "2020-01-01", "2099-01-01");
        // The country matches and the campaign is still running, but the premium status given to
        // this user must keep the sponsor line out.
        assertEquals(false, drawerTexts("US", "{\"days_left\":-1}").contains("Sponsored by"));
    }
}
