/*
 * Shows a web-hosted workout guide page inside a WebView. Callers build the address with
 * getLocalizedUrl, which joins the base URL, a language segment taken from the device locale, the
 * page path and an optional anchor. They pass it in through createArgs, and onCreateSafe reads it
 * back from the arguments. Then onCreateViewSafe inflates the layout and setUpCacheableWebView
 * configures the WebView and loads the page. Leaving through the Up button or through back sends
 * the same "dismissed" analytics event before the base class handles the navigation.
 */
package com.velvadex.android;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.api.LocaleUtils;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.config.qualifier.ForApplication;

import java.util.Locale;

import javax.inject.Inject;

public class ShoeGuideWebFragment extends BaseFragment {

    private WebView webview;

    public static final String SHOE_GUIDE_BASE_URL = "https://uarun-mobile-static.mapmyrun.com/connected-workout-guide/";
    public static final String SHOE_GUIDE_END_URL = "/wkoGuide.html";
    public static final String SHOE_GUIDE_STRIDE_URL_TAG = "#stride";
    public static final String SHOE_GUIDE_CADENCE_URL_TAG = "#cadence";
    public static final String SHOE_GUIDE_URL_TAG = "ShoeGuideUrlTag";

    /**
     * Used as the load target only when the fragment has no arguments Bundle; otherwise
     * onCreateSafe replaces it with the value stored by createArgs.
     */
    private String shoeGuideUrlToLoad = SHOE_GUIDE_BASE_URL;

    /**
     * Selects the anchor that getLocalizedUrl appends. DEFAULT adds none, as does null or any
     * value other than CADENCE or STRIDE.
     */
    public enum ContentAnchorType {
        CADENCE,
        STRIDE,
        DEFAULT
    }

    @ForApplication
    @Inject Context context;

    @Override
    public String getAnalyticsKey() {
        return "workout_guide";
    }

    public static Bundle createArgs(String shoeGuideUrlToLoad) {
        Bundle args = new Bundle();
        args.putString(SHOE_GUIDE_URL_TAG, shoeGuideUrlToLoad);
        return args;
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            shoeGuideUrlToLoad = args.getString(SHOE_GUIDE_URL_TAG);
        }
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater,
                                      ViewGroup container,
                                      Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view_fragment, container, false);

        webview = (WebView) view.findViewById(R.id.web_view_main);
        HostActivity hostActivity = getHostActivity();
        // The logo and Up button are set only when a host activity is present; the page still
        // loads without one.
        if (hostActivity != null) {
            hostActivity.setContentLogo(R.drawable.ua_logo_black_record_equipped);
            hostActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            hostActivity.getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Must run after webview is assigned above, because setUpCacheableWebView dereferences it
        // and the injected context straight away.
        setUpCacheableWebView();

        return view;
    }

    /**
     * Every setting is applied before loadUrl so the first request already uses them.
     * LOAD_CACHE_ELSE_NETWORK serves cached content even when it is stale and goes to the network
     * only when nothing is cached. The plain WebViewClient keeps link navigation inside this
     * WebView.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void setUpCacheableWebView() {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setAppCacheEnabled(true);
        webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webview.setWebChromeClient(new WebChromeClient());
        webview.setWebViewClient(new WebViewClient());
        // The app cache lives under the app's cache directory, read through the injected
        // application context.
        webview.getSettings().setAppCachePath(context.getCacheDir().getPath());
        webview.getSettings().setDefaultTextEncodingName("utf-8");
        webview.loadUrl(shoeGuideUrlToLoad);
    }

    @Override
    public boolean onOptionsItemSelectedSafe(MenuItem item) {
        // Only Up is logged here. Every item, Up included, is still passed to the base class,
        // whose return value decides whether the item was consumed.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                analytics.trackGenericEvent("dismissed", AnalyticsManager.mapOf("screen_name", "workout_guide"));
                break;
        }
        return super.onOptionsItemSelectedSafe(item);
    }

    @Override
    public boolean onBackPressed() {
        analytics.trackGenericEvent("dismissed", AnalyticsManager.mapOf("screen_name", "workout_guide"));
        return super.onBackPressed();
    }

    /**
     * For STRIDE and a language segment L, the result is the base URL followed by L, then
     * /wkoGuide.html, then #stride. For DEFAULT or null it ends at /wkoGuide.html.
     */
    public static String getLocalizedUrl(Locale deviceLocale, ContentAnchorType contentAnchorType) {
        String url = SHOE_GUIDE_BASE_URL;
        String locale = LocaleUtils.getWebSiteLanguageFromDeviceLocale(deviceLocale);
        url += locale + SHOE_GUIDE_END_URL;

        if (ContentAnchorType.CADENCE.equals(contentAnchorType)) {
            url += SHOE_GUIDE_CADENCE_URL_TAG;
        } else if (ContentAnchorType.STRIDE.equals(contentAnchorType)) {
            url += SHOE_GUIDE_STRIDE_URL_TAG;
        }
        return url;
    }
}
