package com.velvadex.android.record.popups;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;

import com.squareup.otto.Subscribe;
import com.velvadex.android.AppDriver;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.activity.record.RecordFragment;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.rollout.RolloutVariantKeys;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.uacf.rollouts.sdk.UacfVariantSdkFactory;

/**
 * The record screen's popups: nothing in the program shows them yet (the record screen is a placeholder),
 * so they are taken from the record screen's object graph and asked directly.
 */
@RunWith(RobolectricTestRunner.class)
public class PlusAppDeprecationPopupTest {
    private AppDriver app;
    private HostActivity record;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        String email = "popups." + System.nanoTime() + "@example.com";
        app.createUser(email, "secret1", "Ann", "Lee");
        app.signIn(email, "secret1");
        record = app.show(RecordFragment.class, null);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private <T> T get(Class<T> type) {
        return record.getObjectGraph().plus(new PopupsModule()).get(type);
    }

    /** The popup as the Plus edition (the build without ads) has it. */
    private PlusAppDeprecationPopup plusAppPopup() {
        PlusAppDeprecationPopup popup = get(PlusAppDeprecationPopup.class);
        popup.appConfig = new AppConfig() {
            @Override
            public boolean getHasAds() {
                return false;
            }
        };
        return popup;
    }

    private static void assign(String variant) {
        String rollout = RolloutVariantKeys.PLUS_APP_DEPRECATION_ROLLOUT;
        RuntimeEnvironment.getApplication().getSharedPreferences("UacfVariants", Context.MODE_PRIVATE).edit()
                .putString(rollout, "{\"rolloutName\":\"" + rollout + "\",\"rolloutVersion\":1,\"variantName\":\""
                        + variant + "\",\"variantIndex\":1}").commit();
        new UacfVariantSdkFactory().newSdkInstance().fetchVariants();
    }

    @Test
    public void plusAppShowsTheDeprecationDialogOnceWhenTheRolloutSaysSo() {
        assign(RolloutVariantKeys.PLUS_APP_DEPRECATION_VARIANT);
        PlusAppDeprecationPopup popup = plusAppPopup();
        assertTrue(popup.shouldShow());

        popup.showPopup();
        AppDriver.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(AppDriver.texts(dialog.getWindow().getDecorView()).startsWith("This app is retired\n"));
        assertFalse(popup.shouldShow());
    }

    @Test
    public void noDialogForAnotherVariantNorForTheEditionWithAds() {
        assertFalse(plusAppPopup().shouldShow());
        assign("control");
        assertFalse(plusAppPopup().shouldShow());
        assign(RolloutVariantKeys.PLUS_APP_DEPRECATION_VARIANT);
        assertFalse(get(PlusAppDeprecationPopup.class).shouldShow());
    }

    public static class Added {
        final List<PopupAddedEvent> events = new ArrayList<>();

        @Subscribe
        public void onPopupAdded(PopupAddedEvent event) {
            events.add(event);
        }
    }

    @Test
    public void eachPopupFlagIsPendingFromItsRequestUntilShownAndTheRequestIsAnnounced() {
        PopupSettings settings = get(PopupSettings.class);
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
