package com.velvadex.android.record.popups;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import com.squareup.otto.Subscribe;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
    private PlusAppDeprecationPopup plusAppPopup() {
        PlusAppDeprecationPopup popup = ReflectionHelpers.getField(AppDriver.fragment(record, RecordFragment.class),
                "plusAppDeprecationPopup");
        popup.appConfig = new AppConfig() {
            @Override
            public boolean getHasAds() {
                return false;
            }
        };
        return popup;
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
    public void plusAppShowsTheDeprecationDialogOnceWhenTheRolloutSaysSo() {
        signIn();
        plusAppPopup();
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
    public void noDialogForAnotherVariantNorForTheEditionWithAds() {
        signIn();
        PlusAppDeprecationPopup popup = ReflectionHelpers.getField(AppDriver.fragment(record, RecordFragment.class),
                "plusAppDeprecationPopup");
        assign(RolloutVariantKeys.PLUS_APP_DEPRECATION_VARIANT);
        assertFalse(popup.shouldShow());
        plusAppPopup();
        assign("control");
        assertFalse(popup.shouldShow());
    }

    public static class Added {
        final List<PopupAddedEvent> events = new ArrayList<>();

        @Subscribe
        public void onPopupAdded(PopupAddedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void theCommunityMetricsCheckAfterSignInAsksForItsPopupAndEachFlagIsPendingUntilShown() {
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
        settings.setCommunityMetricsPopupShown();
        Added added = new Added();
        settings.eventBus.register(added);
        Runnable[] request = {settings::setShouldShowLocationPopup, settings::setShouldShowRecordIntroCarouselPopup,
                settings::setShouldShowTrainingPlanTodayDialog, settings::setShouldShowShoeConnectionDrawerPopup,
                settings::setShouldShowAtlasAutoDetectPopup, settings::setShouldShowCommunityMetrics};
        Runnable[] shown = {settings::setLocationPopupShown, settings::setRecordIntroCarouselPopupShown,
                settings::setTrainingPlanTodayDialogShown, settings::setShoeConnectionDrawerPopupShown,
                settings::setAtlasAutoDetectPopupShown, settings::setCommunityMetricsPopupShown};
        for (int i = 0; i < request.length; i++) {
            boolean[] expected = new boolean[request.length];
            request[i].run();
            expected[i] = true;
            assertEquals(Arrays.toString(expected), pending(settings));
            assertEquals(i + 1, added.events.size());
            shown[i].run();
            assertEquals(Arrays.toString(new boolean[request.length]), pending(settings));
        }
        assertEquals(request.length, added.events.size());
    }

    private static String pending(PopupSettings s) {
        return Arrays.toString(new boolean[]{s.shouldShowLocationPopup(), s.shouldShowRecordIntroCarouselPopup(),
                s.shouldShowTrainingPlanTodayPopup(), s.shouldShowShoeConnectionDrawerPopup(),
                s.shouldShowAtlasAutoDetectPopup(), s.shouldShowCommunityMetrics()});
    }
}
