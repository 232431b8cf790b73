package com.velvadex.android.record.popups;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.activity.record.RecordFragmentTest;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.rollout.RolloutVariantKeys;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

/**
 * The record screen's popups: the first one that wants to show is shown as the screen comes to the front.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusAppDeprecationPopupTest {
    private AppDriver app;
    private HostActivity record;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void signIn() {
        record = (HostActivity) RecordFragmentTest.home(app);
    }

    /** The record screen's popup, made the Plus edition's (the build without ads). */
    private void plusAppPopup() {
        PlusAppDeprecationPopup popup = ReflectionHelpers.getField(AppDriver.fragment(record, RecordFragment.class),
                "plusAppDeprecationPopup");
        popup.appConfig = new AppConfig() {
            @Override
            public boolean getHasAds() {
                return false;
            }
        };
    }

    /** The user leaves the record screen and comes back to it. */
    private void comeBack() {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(record);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(record);
        AppDriver.idle();
    }

    private static void assign(String variant) {
        assign(RolloutVariantKeys.PLUS_APP_DEPRECATION_ROLLOUT, variant);
    }

    private static void assign(String rollout, String variant) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UacfVariants", Context.MODE_PRIVATE).edit()
                .putString(rollout, "{\"rolloutName\":\"" + rollout + "\",\"rolloutVersion\":1,\"variantName\":\""
                        + variant + "\",\"variantIndex\":1}").commit();
        new UacfVariantSdkFactory().newSdkInstance().fetchVariants();
    }

    @Test
    public void onlyThePlusEditionShowsTheDeprecationDialogOnceWhenTheRolloutSaysSo() {
        signIn();
        assign(RolloutVariantKeys.PLUS_APP_DEPRECATION_VARIANT);
        comeBack();
        assertEquals(null, ShadowDialog.getLatestDialog());

        plusAppPopup();
        assign("control");
        comeBack();
        assertEquals(null, ShadowDialog.getLatestDialog());

        assign(RolloutVariantKeys.PLUS_APP_DEPRECATION_VARIANT);
        comeBack();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).startsWith("This app is retired\n"));
        dialog.dismiss();
        comeBack();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void theCommunityMetricsCheckAfterSignInAsksForItsPopup() {
        assign(RolloutVariantKeys.COMMUNITY_METRICS_ROLLOUT, RolloutVariantKeys.ENABLED_V1);
        app.backend.put("/v7.2/community_metric/", "{'metrics':[{'name':'community_total_distance','aggregate':12.5,'updated_at':'2026-12-01T10:00:00'}]}");
        signIn();
        // The checks of a ready host (ApplicationLifecycle.onHostFragmentReady) run when a screen is hosted on a started
        // host: after sign-in, as the user opens a drawer row.
        record = (HostActivity) app.openDrawerRow(record, "Record Workout");
        Object lifecycle = ReflectionHelpers.getField(RuntimeEnvironment.getApplication(), "applicationLifecycle");
        PopupSettings settings = ReflectionHelpers.getField(ReflectionHelpers.getField(lifecycle, "communityMetricsChecker"),
                "popupSettings");
        assertTrue(settings.shouldShowCommunityMetrics());
    }
}
