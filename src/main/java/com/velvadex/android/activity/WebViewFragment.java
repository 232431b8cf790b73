/*
 * Shows one web page in a WebView under a title from resources. The static show helpers resolve a
 * URL string resource, pack it with the title resource id and a login-flow flag into arguments,
 * and ask the host activity to show this fragment. The flag then decides whether the fragment
 * requires a signed-in user and whether it counts as part of the login flow. onCreateViewSafe
 * loads the URL, and each resume sets the title.
 */
package com.velvadex.android.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.velvadex.android.R;
import com.velvadex.android.activity.core.HostActivity;
import com.velvadex.android.config.BaseFragment;

/**
 * Shows a page of the app's site (privacy policy, terms, shop ...) under the given title.
 */
public class WebViewFragment extends BaseFragment {
    private static final String ARG_URL = "url";
    private static final String ARG_TITLE = "title";
    private static final String ARG_FROM_LOGIN_FLOW = "fromLoginFlow";

    public static Bundle createArgs(String url, int titleResId, boolean fromLoginFlow) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putInt(ARG_TITLE, titleResId);
        args.putBoolean(ARG_FROM_LOGIN_FLOW, fromLoginFlow);
        return args;
    }

    public static void showPrivacyPolicyIntent(HostActivity hostActivity, boolean fromLoginFlow) {
        show(hostActivity, R.string.web_url_privacy_policy, R.string.web_title_privacy_policy, fromLoginFlow);
    }

    public static void showTermsOfUseIntent(HostActivity hostActivity, boolean fromLoginFlow) {
        show(hostActivity, R.string.web_url_terms_of_use, R.string.web_title_terms_of_use, fromLoginFlow);
    }

    /**
     * The shop helpers pass false, so these pages require a signed-in user.
     */
    public static void showBuyGearMale(HostActivity hostActivity) {
        show(hostActivity, R.string.web_url_buy_gear_male, R.string.web_title_shop, false);
    }

    public static void showBuyGearFemale(HostActivity hostActivity) {
        show(hostActivity, R.string.web_url_buy_gear_female, R.string.web_title_shop, false);
    }

    public static void showLearnMoreAtlasShoes(HostActivity hostActivity) {
        show(hostActivity, R.string.web_url_connected_shoes, R.string.web_title_connected_shoes, false);
    }

    private static void show(HostActivity hostActivity, int urlResId, int titleResId, boolean fromLoginFlow) {
        // The URL is resolved to a string here, while the title stays a resource id until it is
        // set.
        hostActivity.show(WebViewFragment.class, createArgs(hostActivity.getString(urlResId), titleResId, fromLoginFlow));
    }

    @Override
    public String getAnalyticsKey() {
        return "web_view";
    }

    @Override
    public boolean isAuthRequired() {
        // The opposite of isLoginFlowFragment: the privacy policy opened with fromLoginFlow true
        // needs no sign-in, while any page opened with false does.
        return !getArguments().getBoolean(ARG_FROM_LOGIN_FLOW);
    }

    @Override
    public boolean isLoginFlowFragment() {
        return getArguments().getBoolean(ARG_FROM_LOGIN_FLOW);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView webView = (WebView) inflater.inflate(R.layout.web_view_fragment, container, false);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getArguments().getString(ARG_URL));
        return webView;
    }

    @Override
    public void onResumeSafe() {
        // Set on each resume rather than at creation, so the title returns when the fragment comes
        // back to the front.
        getHostActivity().setContentTitle(getArguments().getInt(ARG_TITLE));
    }
}
