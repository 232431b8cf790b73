package com.velvadex.android.ads;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** An ad's campaign_config event offers an e-mail subscription; OK subscribes the user on the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class EmailAdConfirmationDialogTest {
    private static final String OFFER = "{\"dialogTitle\":\"Free socks\",\"dialogMessage\":\"Get the offer by e-mail?\","
            + "\"buttonPositive\":\"Send it\",\"buttonNegative\":\"No thanks\",\"campaignId\":\"c42\"}";

    private AppDriver app;
    private HostActivity home;

    @Before
    public void setUp() throws Exception {
        app = AppDriver.start();
        home = (HostActivity) app.signInNewUser("Ann", "Lee");
    }

    @After
    public void tearDown() {
        try {
            app.stop();
        } catch (IllegalStateException alreadyStopped) {
            // the failure test stops the backend itself
        }
    }

    private AlertDialog offer(HostActivity host, String json) {
        PublisherAdView banner = AdViewTest.find(host.getWindow().getDecorView(), PublisherAdView.class);
        banner.getAppEventListener().onAppEvent("campaign_config", json);
        AppDriver.idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void offerEventShowsTheDialogAndOkSubscribesTheUser() throws Exception {
        HostActivity host = (HostActivity) app.openDrawerRow(home, "Settings");
        AlertDialog dialog = offer(host, OFFER);
        assertEquals("Free socks\nGet the offer by e-mail?\nNo thanks\nSend it\n", AppDriver.texts(dialog.getWindow().getDecorView()));

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(host.getString(R.string.email_ad_offer_success_toast), ShadowToast.getTextOfLatestToast());
        JsonObject sent = app.read("/v7.2/silverpop_email_transaction/").getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("c42", sent.get("campaign_id").getAsString());
    }

    @Test
    public void brokenOfferShowsNothingAndAFailedSubscriptionSaysSo() {
        HostActivity host = (HostActivity) app.openDrawerRow(home, "Settings");
        assertEquals(null, offer(host, "{not json"));

        AlertDialog dialog = offer(host, OFFER);
        app.backend.stop();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.idle();
        assertEquals(host.getString(R.string.email_ad_offer_failure_toast), ShadowToast.getTextOfLatestToast());
    }
}
