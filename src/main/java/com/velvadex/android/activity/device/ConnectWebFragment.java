/*
 * Shows a remote app's connect page in a WebView with JavaScript on, loaded from the link that
 * createArgs stores in the arguments. MyWebViewClient watches the page's navigation, and when the
 * page heads to an mmapps: address the screen closes instead of loading it. A null link, or one
 * not starting with http, closes the screen at once with a toast.
 */
package com.velvadex.android.activity.device;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;

/**
 * Connects a remote app: its connect page (link from the apps and devices card) in a WebView. On
 * the page's mmapps: link back, the connection is made and the list, which re-reads them, shows.
 */
public class ConnectWebFragment extends BaseFragment {

    /**
     * The bundle is read back in onCreateViewSafe under ARG_LINK.
     */
    public static Bundle createArgs(String remoteConnectionType, String connectLink) {
        Bundle args = new Bundle();
        args.putString(ARG_LINK, connectLink);
        return args;
    }

    private static final String ARG_LINK = "connectLink";

    @Override
    public String getAnalyticsKey() {
        return "connect_app";
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view_fragment, container, false);
        String link = getArguments().getString(ARG_LINK);
        if (link == null || !link.startsWith("http")) {
            Toast.makeText(getContext(), R.string.connect_web_no_link, Toast.LENGTH_LONG).show();
            finish();
            // The inflated view is still returned, because onCreateViewSafe has to give one back
            // even when the screen is already closing.
            return view;
        }
        WebView webView = (WebView) view.findViewById(R.id.web_view_main);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new MyWebViewClient());
        webView.loadUrl(link);
        return view;
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the mmapps: address itself; any other
            // URL returns false and loads in place.
            if (url.startsWith("mmapps:")) {
                finish();
                return true;
            }
            return false;
        }
    }
}
