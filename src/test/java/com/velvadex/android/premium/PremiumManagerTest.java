/*
 * Checks how the premium status the backend holds for the signed-in user decides premium features,
 * ads and the weekly upgrade nag, through the HostActivity's PremiumManager read by reflection.
 * signInToSettings stores an optional status under the new user's id, signs in and opens Settings;
 * the nag is aged through its preferences file by weekPasses. One test also grants location and
 * reads the location block of the last status request. Another binds a billing service that
 * reports one subscription, then reads the purchase the app uploads when the user signs in.
 */
package com.velvadex.android.premium;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvadex.android.AppDriver;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.ads.AdViewTest;
import com.velvadex.android.activity.login.CurrentLocationBuilderTest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The premium status the backend reports decides the ads; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp", shadows = CurrentLocationBuilderTest.FixedGeocoder.class)
public class PremiumManagerTest {
    @Rule
    public final AppDriver app = new AppDriver();

    /** Signs a user of this premium status (if given) in and opens the settings. */
    private void signInToSettings(String premiumStatus) {
        // The nanoTime suffix keeps each email unique, so signing in twice in one test creates two
        // separate users.
        String email = "premium." + System.nanoTime() + "@example.com";
        String id = app.createUser(email, "secret1", "Pat", "Kim");
        if (premiumStatus != null) {
            // The status is stored under this user's id; with null, no status is stored for them.
            app.backend.put("/api/0.1/premium_status/" + id + "/", premiumStatus);
        }
        host = (HostActivity) app.signIn(email, "secret1");
        app.openDrawerRow(host, "Settings");
    }

    private HostActivity host;

    /**
     * premiumManager is a field of the current host, so after a second sign-in this reads the new
     * activity's manager.
     */
    private PremiumManager premiumManager() throws Exception {
        return ReflectionHelpers.getField(host, "premiumManager");
    }

    /**
     * Returns the first view of the type in the window, or null when there is none, as the first
     * test expects for PublisherAdView.
     */
    private <T extends View> T ad(Class<T> type) {
        return AdViewTest.find(host.getWindow().getDecorView(), type);
    }

    @Test
    public void premiumAndAdFreeUsersOfTheBackendSeeNoAdsAndTheDevOverrideIsIgnored() throws Exception {
        // A negative days_left with an oauth key counts as premium here; ad_free is false.
        signInToSettings("{\"days_left\":-1,\"oauth_key\":\"k;1\",\"ad_free\":false}");

        assertTrue(premiumManager().isPremiumFeatureEnabled());
        assertFalse(premiumManager().showAds());
        assertEquals(View.GONE, ad(AdView.class).getVisibility());
        assertEquals(null, ad(PublisherAdView.class));

        // Setting the dev override to DISABLED leaves the backend's premium status in force.
        premiumManager().setDevOverride(PremiumManager.DevOverride.DISABLED);
        assertTrue(premiumManager().isPremiumFeatureEnabled());
        weekPasses();
        // Even a nag that is a week overdue stays hidden for a premium user.
        assertFalse(premiumManager().shouldShowUpgradeNag());

        // an ad-free user: no premium features, no ads either
        signInToSettings("{\"days_left\":0,\"ad_free\":true}");
        assertFalse(premiumManager().isPremiumFeatureEnabled());
        assertFalse(premiumManager().showAds());
        assertEquals(View.GONE, ad(AdView.class).getVisibility());
    }

    @Test
    public void unpaidUserSeesAdsGetsTheNagWeeklyAndTheStatusRequestCarriesLocationOnlyWhenPermitted() throws Exception {
        // another user's paid status is not this user's
        app.backend.put("/api/0.1/premium_status/999/", "{\"days_left\":-1}");
        signInToSettings(null);
        assertFalse(premiumManager().isPremiumFeatureEnabled());
        assertTrue(premiumManager().showAds());
        assertEquals(View.VISIBLE, ad(AdView.class).getVisibility());
        // With no location permission the status request still carries a location, but as an empty
        // object.
        assertEquals("{}", lastStatusRequest().get("location").toString());

        // the upgrade nag, once a week until turned off
        assertFalse(premiumManager().shouldShowUpgradeNag());
        // Once lastShown is 8 days old the nag is due; it shows once, and asking again at once
        // returns false because showing it resets the wait.
        weekPasses();
        assertTrue(premiumManager().shouldShowUpgradeNag());
        assertFalse(premiumManager().shouldShowUpgradeNag());

        weekPasses();
        // After disabling, the nag stays hidden even though another 8 days have passed.
        premiumManager().disableNag();
        assertFalse(premiumManager().shouldShowUpgradeNag());

        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(47.6);
        fix.setLongitude(-122.3);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The granted result makes the app send another status request, which now has a location.
        host.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        AppDriver.idle();

        JsonObject location = lastStatusRequest().getAsJsonObject("location");
        // The expected 47.61, -122.33 differ from the fix's 47.6, -122.3, and the 1e-9 tolerance
        // makes the comparison all but exact.
        assertEquals("US", location.get("country_code").getAsString());
        assertEquals(47.61, location.get("latitude").getAsDouble(), 1e-9);
        assertEquals(-122.33, location.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void aSubscriptionHeldByTheStoreMakesTheUserPremiumAndIsUploadedAtSignIn() throws Exception {
        // The app's bind to the store's billing action is answered by the stub below.
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", "Billing"), new IInAppBillingService.Stub() {
                    @Override
                    public Bundle getPurchases(int apiVersion, String packageName, String type, String token) {
                        Bundle owned = new Bundle();
                        owned.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(Collections.singletonList(
                                "{\"orderId\":\"GPA.1\",\"productId\":\"" + type + ".premium\",\"purchaseToken\":\"tok\",\"purchaseTime\":5}")));
                        return owned;
                    }
                });
        // Signing in makes the store purchase count as premium and causes it to be uploaded.
        host = (HostActivity) app.signInNewUser("Pat", "Kim");

        assertTrue(premiumManager().isPremiumFeatureEnabled());
        // The upload renames the store fields: orderId becomes order_id, productId becomes sku and
        // purchaseToken becomes purchase_token.
        JsonObject upload = app.read("/api/0.1/premium_purchase/").getAsJsonObject("_embedded").getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals("GPA.1", upload.get("order_id").getAsString());
        assertEquals("subs.premium", upload.get("sku").getAsString());
        assertEquals("tok", upload.get("purchase_token").getAsString());
    }

    /** Moves the nag's last showing 8 days back. */
    private static void weekPasses() {
        SharedPreferences nag = RuntimeEnvironment.getApplication().getSharedPreferences("premiumNag", Context.MODE_PRIVATE);
        nag.edit().putLong("lastShown", nag.getLong("lastShown", 0) - TimeUnit.DAYS.toMillis(8)).commit();
    }

    /**
     * Takes the last item of the status collection as the newest request.
     */
    private JsonObject lastStatusRequest() throws Exception {
        JsonArray items = app.read("/api/0.1/premium_status/").getAsJsonObject("_embedded").getAsJsonArray("items");
        return items.get(items.size() - 1).getAsJsonObject();
    }
}
