package com.velvadex.android.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper;
import com.velvadex.android.analytics.AnalyticsManagerTest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** Mobile-web URLs, query parsing and the intents for mail and market links. */
@RunWith(RobolectricTestRunner.class)
public class LegacyWebviewHelperTest {
    private AppDriver app;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "web." + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Ann", "Lee");
        home = app.signIn(email, "secret1");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void mobileWebUrlsAndIntents() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("customUrlBuilder", Context.MODE_PRIVATE).edit()
                .putString("webUrl", "https://web.example").commit();
        LegacyWebviewHelper helper = (LegacyWebviewHelper) AnalyticsManagerTest.injected(
                AnalyticsManagerTest.injected(home, HostActivity.class, "navigationDrawerHelper"), NavigationDrawerHelper.class, "legacyWebviewHelper");
        assertEquals("https://web.example/mobile/profile?host_canon=velvadex.example&api_key=dev-consumer-key&t=1#top",
                helper.getBasicUrl("profile", "t=1", "top", true, true));
        assertEquals("https://web.example/mobile/?t=1", helper.getBasicUrl(null, "t=1", null, false, false));

        Map<String, String> query = LegacyWebviewHelper.getQueryMap("a=b%20c&flag&=x&A=2", false);
        assertEquals("b c", query.get("a"));
        assertEquals("", query.get("flag"));
        assertEquals(3, query.size());

        LegacyWebviewHelper.handleMailtoSchemeRequest(home, Uri.parse("mailto:help@example.com"));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        LegacyWebviewHelper.handleMarketSchemeRequest(home, Uri.parse("market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(home).getNextStartedActivity().getDataString());
    }

}
