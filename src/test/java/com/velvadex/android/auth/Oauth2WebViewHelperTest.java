package com.velvadex.android.auth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.velvadex.android.AppDriver;
import com.velvadex.android.analytics.ServicesModule;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Web pages get the bearer header only on the allowed https hosts. */
@RunWith(RobolectricTestRunner.class)
public class Oauth2WebViewHelperTest {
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
    public void bearerHeaderGoesOnlyToAllowedHttpsHosts() {
        Oauth2WebViewHelper helper = ServicesModule.get(Oauth2WebViewHelper.class);
        WebView webView = new WebView(home);
        helper.loadUrlWithAuth(webView, "https://www.trackerapp.example/plans");
        String bearer = shadowOf(webView).getLastAdditionalHttpHeaders().get("Authorization");
        assertEquals(true, bearer.matches("Bearer .+"));

        helper.loadUrlWithAuth(webView, "http://www.trackerapp.example/plans");
        assertEquals(0, shadowOf(webView).getLastAdditionalHttpHeaders().size());
        helper.loadUrlWithAuth(webView, "https://evil.example/?h=www.trackerapp.example");
        assertEquals(0, shadowOf(webView).getLastAdditionalHttpHeaders().size());
        assertEquals("https://evil.example/?h=www.trackerapp.example", shadowOf(webView).getLastLoadedUrl());
    }
}
