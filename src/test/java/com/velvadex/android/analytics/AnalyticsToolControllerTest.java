package com.velvadex.android.analytics;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.storage.UserInfo;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * The analytics debug tool: release builds have none; where the host has one, the debug flags show each
 * analytics log line in its overlay or a snackbar that opens the tool screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AnalyticsToolControllerTest {
    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void overlayThenSnackbarFollowTheDebugFlags() throws Exception {
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.DEBUG_KEY, true);
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.CLIENT_EVENTS_DEBUG_KEY, true);
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.OVERLAY_KEY, true);
        HostActivity host = (HostActivity) app.signInNewUser("Ann", "Lee");
        app.openDrawerRow(host, "Settings");
        assertNull(ReflectionHelpers.getField(host, "analyticsToolView"));

        AnalyticsToolController controller = ReflectionHelpers.getField(host, "analyticsToolController");
        AnalyticsManager analytics = ReflectionHelpers.getField(host, "analyticsManager");
        AnalyticsToolView view = new AnalyticsToolView(host);
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(view);
        controller.setAnalyticsToolView(view);

        analytics.trackView("tool_check");
        AppDriver.idle();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertTrue(AppDriver.texts(view), AppDriver.texts(view).matches("(?s).* - view : tool_check \\{screen_name=tool_check\\}\n\n"));

        UserInfo.setUserInfoDataBoolean(AnalyticsManager.OVERLAY_KEY, false);
        UserInfo.setUserInfoDataBoolean(AnalyticsManager.SNACKBAR_KEY, true);
        analytics.trackGenericEvent("tool_event");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView action = (TextView) view.getRootView().findViewById(android.support.design.R.id.snackbar_action);
        TextView text = (TextView) view.getRootView().findViewById(android.support.design.R.id.snackbar_text);
        assertTrue(text.getText().toString(), text.getText().toString().endsWith(" - event : tool_event "));
        action.performClick();
        assertEquals(AnalyticsToolFragment.class.getName(), shadowOf(host).getNextStartedActivity().getStringExtra("fragmentClass"));

        UserInfo.setUserInfoDataBoolean(AnalyticsManager.DEBUG_KEY, false);
        controller.updateOverlay();
        assertEquals(View.GONE, view.getVisibility());
    }
}
