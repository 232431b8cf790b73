/*
 * Checks the ad views the app puts on its screens, using a fake backend and Robolectric shadows to
 * inspect ad requests, dialogs and toasts. setUp seeds a user with a unique e-mail and signs in,
 * keeping the user id for targeting checks and the home activity from which settings and goals are
 * opened. PlaceholderAd.UNFILLED is a static set of ad unit ids treated as unfilled; a test adds
 * to it and tearDown empties it so later tests get filled ads. find walks view trees to reach the
 * ad views, and offer replays an ad's campaign_config event to open the e-mail offer dialog.
 */
package com.velvadex.android.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.PlaceholderAd;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.dal.GsonFactory;

import java.lang.reflect.Method;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Ads on the screens that set them, for a signed-in user who is neither premium nor ad-free; an ad's e-mail offer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class AdViewTest {
    /**
     * The campaign JSON an ad sends: the dialog's title, message and two button labels, and the
     * campaign id that a positive answer posts to the backend.
     */
    private static final String OFFER = "{\"dialogTitle\":\"Free socks\",\"dialogMessage\":\"Get the offer by e-mail?\","
            + "\"buttonPositive\":\"Send it\",\"buttonNegative\":\"No thanks\",\"campaignId\":\"c42\"}";

    @Rule
    public final AppDriver app = new AppDriver();
    private String userId;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // nanoTime keeps each test's e-mail distinct, so seeding a user never reuses one from an
        // earlier test.
        String email = "ads." + System.nanoTime() + "@example.com";
        userId = app.backend.seed("/v7.2/user/", "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"first_name\":\"Ann\","
                + "\"last_name\":\"Lee\",\"gender\":\"F\",\"birthdate\":\"1990-04-15\"}").get("id").getAsString();
        home = app.signIn(email, "secret1");
    }

    private HostActivity settings() {
        // Each call opens settings again from the stored home activity.
        return (HostActivity) app.openDrawerRow(home, "Settings");
    }

    @After
    public void tearDown() {
        PlaceholderAd.UNFILLED.clear();
    }

    @Test
    public void settingsShowsTheBannerOfItsAdUnitWithTheUsersTargeting() {
        HostActivity host = settings();
        PublisherAdView banner = find(host.getWindow().getDecorView(), PublisherAdView.class);

        assertEquals("/17729925/UACF_M/velvadex/settings_bottom", banner.getAdUnitId());
        assertEquals("Advertisement\n", AppDriver.texts(find(host.getWindow().getDecorView(), AdView.class)));
        // Targeting is read from the AdMob network extras of the banner's last request, so it
        // checks what was actually requested.
        Bundle extras = banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class);
        assertEquals(userId, extras.getString("user_id"));
        assertEquals("female", extras.getString("gender"));
        assertEquals("35to44", extras.getString("age_group"));
    }

    @Test
    public void interstitialComesFirstAndAnUnfilledOneFallsBackToTheBanner() throws Exception {
        HostActivity host = settings();
        AdView ad = find(host.getWindow().getDecorView(), AdView.class);
        // settings gets an interstitial beside its banner
        Method config = PublisherAdController.class.getDeclaredMethod("getDfpConfig");
        config.setAccessible(true);
        ((AdUnitConfigurations) config.invoke(ReflectionHelpers.getField(ad, "publisherAdController")))
                .getAdUnitConfigurations().add(GsonFactory.getInstance().fromJson("{\"screenName\":\"settings\","
                        + "\"position\":\"interstitial\",\"adUnitId\":\"settings_interstitial\",\"frequency\":1}", AdUnitItem.class));

        // With the new item in place, re-applying the settings ads shows the interstitial.
        host.setAds("settings", null);
        AppDriver.idle();
        Dialog interstitial = ShadowDialog.getLatestDialog();
        assertTrue(AppDriver.texts(interstitial.getWindow().getDecorView()).startsWith("Advertisement"));
        // While the interstitial shows, the banner has sent no request.
        assertNull(find(ad, PublisherAdView.class).getLastRequest());
        interstitial.dismiss();

        // Marking the interstitial unit unfilled makes the next setAds fall back to the banner.
        PlaceholderAd.UNFILLED.add("/17729925/UACF_M/velvadex/settings_interstitial");
        host.setAds("settings", null);
        AppDriver.idle();
        // No new dialog opens: the latest is still the dismissed first one.
        assertSame(interstitial, ShadowDialog.getLatestDialog());
        assertEquals("/17729925/UACF_M/velvadex/settings_bottom", find(ad, PublisherAdView.class).getAdUnitId());
        assertEquals(View.VISIBLE, ad.getVisibility());
        assertEquals("Advertisement\n", AppDriver.texts(ad));
    }

    @Test
    public void goalDetailAdCarriesTheGoalsCode() {
        String goalId = app.backend.seed("/v7.2/user_goal/", "{\"user_id\":\"" + userId + "\",\"start_datetime\":\"2020-01-06T00:00:00.000Z\","
                + "\"end_datetime\":\"2099-01-01T00:00:00.000Z\",\"state\":\"active\",\"criteria\":[{\"threshold_metrics\":[[{\"data_field\":\""
                + "sessions_duration_sum\",\"value\":3600}]]}]}").get("id").getAsString();
        app.backend.seed("/v7.2/user_goal_progress/", "{\"user_goal_id\":\"" + goalId + "\",\"start_datetime\":\"2026-12-14T12:00:00.000Z\","
                + "\"end_datetime\":\"2026-12-21T12:00:00.000Z\",\"values\":{},\"percent_complete\":50}");
        HostActivity overview = (HostActivity) app.openDrawerRow(home, "Goals");
        ((RecyclerView) overview.findViewById(R.id.goals_list)).getChildAt(1).performClick();
        // Robolectric only records the started intent, so the detail screen is launched from it by
        // hand.
        Activity detail = app.launch(shadowOf(overview).getNextStartedActivity());

        PublisherAdView banner = find(detail.getWindow().getDecorView(), PublisherAdView.class);
        assertEquals("/17729925/UACF_M/velvadex/goal_detail_embedded", banner.getAdUnitId());
        // The goal's code rides in the pg network extra of the detail banner's request.
        assertEquals("tdur", banner.getLastRequest().getNetworkExtrasBundle(AdMobAdapter.class).getString("pg"));
    }

    private AlertDialog offer(HostActivity host, String json) {
        PublisherAdView banner = find(host.getWindow().getDecorView(), PublisherAdView.class);
        // Calls the banner's app event listener directly, as the ad would when it sends a
        // campaign_config event.
        banner.getAppEventListener().onAppEvent("campaign_config", json);
        AppDriver.idle();
        // Returns the newest dialog of the test, so if the event opens none, an earlier dialog or
        // null comes back.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void offerEventShowsTheDialogAndOkSubscribesTheUser() throws Exception {
        HostActivity host = settings();
        AlertDialog dialog = offer(host, OFFER);
        // The dialog text reads title, message, then the negative button before the positive one.
        assertEquals("Free socks\nGet the offer by e-mail?\nNo thanks\nSend it\n", AppDriver.texts(dialog.getWindow().getDecorView()));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(host.getString(R.string.email_ad_offer_success_toast), ShadowToast.getTextOfLatestToast());
        // The first stored transaction is the one the tap posted, carrying OFFER's campaign id.
        JsonObject sent = app.read("/v7.2/silverpop_email_transaction/").getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("c42", sent.get("campaign_id").getAsString());
    }

    @Test
    public void brokenOfferShowsNothingAndAFailedSubscriptionSaysSo() {
        HostActivity host = settings();
        // Malformed JSON opens no dialog; null holds because no dialog has opened yet in this
        // test.
        assertEquals(null, offer(host, "{not json"));

        AlertDialog dialog = offer(host, OFFER);
        // The failure is set after the dialog opens and before the tap, so the subscription post
        // gets the 503.
        app.backend.fail("/v7.2/silverpop_email_transaction/", 503, 1);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(host.getString(R.string.email_ad_offer_failure_toast), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search that checks v itself, then each child in order, stopping at the first
     * match; gives null when no view of the type is in the tree.
     */
    public static <T extends View> T find(View v, Class<T> type) {
        T found = type.isInstance(v) ? type.cast(v) : null;
        for (int i = 0; found == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            found = find(((ViewGroup) v).getChildAt(i), type);
        }
        return found;
    }
}
