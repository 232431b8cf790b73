package com.velvadex.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

/**
 * The app's URL builder for the UA API. The API and web hosts can be overridden (developer settings,
 * tests); the overrides are kept in preferences and used for every URL built after they are set.
 */
public class CustomUrlBuilder extends UrlBuilderInternalImpl {
    private static final String PREFS_NAME = "customUrlBuilder";
    private static final String KEY_API_URL = "apiUrl";
    private static final String KEY_WEB_URL = "webUrl";

    private final SharedPreferences prefs;
    private final String defaultWebUrl;
    private String apiUrl;
    private String webUrl;

    public CustomUrlBuilder(Context context) {
        super();
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String site = context.getString(R.string.site);
        defaultWebUrl = site.startsWith("http") ? site : "https://" + site;
        apiUrl = emptyToNull(prefs.getString(KEY_API_URL, null));
        webUrl = emptyToNull(prefs.getString(KEY_WEB_URL, null));
    }

    @Override
    public String getBaseUrl() {
        return apiUrl != null ? apiUrl : super.getBaseUrl();
    }

    public boolean hasBaseUrlOverride() {
        return apiUrl != null;
    }

    public String getBaseWebUrl() {
        return webUrl != null ? webUrl : defaultWebUrl;
    }

    public boolean hasBaseWebUrlOverride() {
        return webUrl != null;
    }

    /**
     * Sets the API host override; null or blank removes it.
     */
    public void setApiUrl(String url) {
        apiUrl = emptyToNull(url);
        prefs.edit().putString(KEY_API_URL, apiUrl).apply();
    }

    /**
     * Sets the web host override; null or blank removes it.
     */
    public void setWebUrl(String url) {
        webUrl = emptyToNull(url);
        prefs.edit().putString(KEY_WEB_URL, webUrl).apply();
    }

    private static String emptyToNull(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        while (trimmed.endsWith("/")) {
            trimmed = trimmed.substring(0, trimmed.length() - 1);
        }
        return trimmed.length() == 0 ? null : trimmed;
    }
}
