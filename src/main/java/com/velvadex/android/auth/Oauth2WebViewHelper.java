package com.velvadex.android.auth;

import android.webkit.WebView;

import com.velvadex.android.common.MmfLogger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * A bearer token is attached only for https URLs whose host equals one of ALLOW_HOSTS. Every other
 * URL loads without extra headers.
 */
public class Oauth2WebViewHelper {

    private static final String ALLOW_PROTOCOL = "https";
    private static final List<String> ALLOW_HOSTS = Arrays.asList(
            "trackerapp.example",
            "www.trackerapp.example",
            "record.apparelco.example",
            "test.trackerapp.example",
            "staging.trackerapp.example");

    @Inject
    AuthenticationManager authManager;

    /**
     * load the url in a webview by adding a auth header
     * @param url
     * @param webView
     */
    public void loadUrlWithAuth(WebView webView, String url){
            webView.loadUrl(url, getAuthHeaders(url));
    }


    /**
     * Gets the authentication headers for the given URL.
     *
     * @param urlStr The URL for which authorization headers should be set up.
     * @return A map of header keys to header values.
     */
    private Map<String, String> getAuthHeaders(String urlStr) {
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            MmfLogger.error("WebView url error", e);
        }

        final Map<String, String> headers;

        // A malformed URL leaves url null and lands in the else branch. The host match is an
        // exact, case-sensitive equals, so unlisted subdomains get no token.
        if(url != null && url.getProtocol().equals(ALLOW_PROTOCOL) && ALLOW_HOSTS.contains(url.getHost())){
            headers = new HashMap<>();

            final String accessToken = authManager.getOAuth2Credentials().getAccessToken();

            headers.put("Authorization", "Bearer " + accessToken);
        } else {
            MmfLogger.warn("Oauth2WebViewHelper Url is not allowed. Auth header suppressed. url=" + urlStr);
            // An empty map, never null, is returned, so loadUrl still loads the page.
            headers = new HashMap<>();
        }

        return headers;
    }
}
