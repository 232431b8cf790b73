/*
 * Checks the helper behind legacy web pages: how it builds mobile-web URLs against a configured
 * base, how it parses query strings, and the intents it starts for mailto and market links. It
 * also checks that the OAuth web-view helper sends a bearer header only to an https host it
 * accepts. Finally it checks that the drawer's Shop row opens a gear page chosen by the user.
 * Every test starts from a freshly seeded and signed-in user.
 */
package com.velvadex.android.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.webkit.WebView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.R;
import com.velvadex.android.auth.Oauth2WebViewHelper;
import com.velvadex.android.dal.ServerRequestTest;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** Mobile-web URLs, query parsing and the intents for mail and market links; the bearer header of web pages; the shop row. */
@RunWith(RobolectricTestRunner.class)
public class LegacyWebviewHelperTest {
    @Rule
    public final AppDriver app = new AppDriver();
    private Activity home;

    @Before
    public void setUp() throws Exception {
        // A nanoTime suffix gives each run a new address, so seeding never meets an existing
        // account.
        String email = "web." + System.nanoTime() + "@example.com";
        app.backend.seed("/v7.2/user/", "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"first_name\":\"Ann\","
                + "\"last_name\":\"Lee\",\"gender\":\"F\"}");
        home = app.signIn(email, "secret1");
    }

    @Test
    public void mobileWebUrlsAndIntents() throws Exception {
        // Overrides the web base URL in the "customUrlBuilder" preferences; getBasicUrl builds on
        // it.
        RuntimeEnvironment.getApplication().getSharedPreferences("customUrlBuilder", Context.MODE_PRIVATE).edit()
                .putString("webUrl", "https://web.example").commit();
        LegacyWebviewHelper helper = ReflectionHelpers.getField(ReflectionHelpers.getField(home, "navigationDrawerHelper"), "legacyWebviewHelper");
        // With both flags true, host_canon and api_key come before the given query and the
        // fragment follows '#'; with a null path and fragment and both flags false only
        // "/mobile/?t=1" is added.
        assertEquals("https://web.example/mobile/profile?host_canon=velvadex.example&api_key=dev-consumer-key&t=1#top",
                helper.getBasicUrl("profile", "t=1", "top", true, true));
        assertEquals("https://web.example/mobile/?t=1", helper.getBasicUrl(null, "t=1", null, false, false));

        // The value is percent-decoded ("b%20c" → "b c") and a bare key maps to ""; the four pairs
        // yield three entries.
        Map<String, String> query = LegacyWebviewHelper.getQueryMap("a=b%20c&flag&=x&A=2", false);
        assertEquals("b c", query.get("a"));
        assertEquals("", query.get("flag"));
        assertEquals(3, query.size());

        // The mailto link becomes an ACTION_SENDTO intent with the same URI as data.
        LegacyWebviewHelper.handleMailtoSchemeRequest(home, Uri.parse("mailto:help@example.com"));
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:help@example.com", mail.getDataString());
        // The market URI is passed through unchanged as the started intent's data.
        LegacyWebviewHelper.handleMarketSchemeRequest(home, Uri.parse("market://details?id=x"));
        assertEquals("market://details?id=x", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void bearerHeaderGoesOnlyToAllowedHttpsHosts() {
        // The helper comes from the test graph, since no app code creates one here.
        Oauth2WebViewHelper helper = ServerRequestTest.Graph.get(Oauth2WebViewHelper.class);
        WebView webView = new WebView(home);
        helper.loadUrlWithAuth(webView, "https://www.trackerapp.example/plans");
        // An https URL on the accepted host gets an Authorization header of the form "Bearer
        // <token>".
        assertTrue(shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization").matches("Bearer .+"));

        // Plain http to the same host gets no headers at all.
        helper.loadUrlWithAuth(webView, "http://www.trackerapp.example/plans");
        assertEquals(0, shadowOf(webView).getLastAdditionalHttpHeaders().size());
        // The accepted host appearing only in the query does not count; the page still loads at
        // the exact URL, without the header.
        helper.loadUrlWithAuth(webView, "https://evil.example/?h=www.trackerapp.example");
        assertEquals(0, shadowOf(webView).getLastAdditionalHttpHeaders().size());
        assertEquals("https://evil.example/?h=www.trackerapp.example", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void drawerShopRowOpensTheWomensGearPage() {
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // Idling lays out the drawer rows before they are read.
        AppDriver.idle();
        RecyclerView menu = (RecyclerView) home.findViewById(R.id.navigationMenu);
        // Only the rows built so far are children of the RecyclerView; the one whose text starts
        // with "Shop" gets clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (AppDriver.texts(menu.getChildAt(i)).startsWith("Shop")) {
                menu.getChildAt(i).findViewById(R.id.menu_item_layout).performClick();
            }
        }
        // The shop intent is taken from the application's queue of started activities.
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, shop.getAction());
        // The first user was seeded with gender "F", and the link ends with "|Nav|Womens".
        assertEquals(true, shop.getDataString().endsWith("|Nav|Womens"));

        home = app.signInNewUser("Sam", "Roe");
        ((DrawerLayout) home.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        AppDriver.idle();
        menu = (RecyclerView) home.findViewById(R.id.navigationMenu);
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (AppDriver.texts(menu.getChildAt(i)).startsWith("Shop")) {
                menu.getChildAt(i).findViewById(R.id.menu_item_layout).performClick();
            }
        }
        // The second user's link must be identical apart from the suffix, "|Nav|Mens".
        assertEquals(shop.getDataString().replace("|Nav|Womens", "|Nav|Mens"),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
