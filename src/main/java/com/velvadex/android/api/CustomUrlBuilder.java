package com.velvadex.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvadex.android.R;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

/**
 * The app's URL builder. The API and web hosts can be overridden (developer settings, tests) in
 * preferences ("customUrlBuilder": "apiUrl", "webUrl"), read for every URL built.
 */
public class CustomUrlBuilder extends UrlBuilderInternalImpl {
    private static final String PREFS_NAME = "customUrlBuilder";
    private static final String KEY_API_URL = "apiUrl";
    private static final String KEY_WEB_URL = "webUrl";

    private final SharedPreferences prefs;
    private final String defaultWebUrl;

    public CustomUrlBuilder(Context context) {
        super();
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String site = context.getString(R.string.site);
        defaultWebUrl = site.startsWith("http") ? site : "https://" + site;
    }

    @Override
    public String getBaseUrl() {
        String apiUrl = emptyToNull(prefs.getString(KEY_API_URL, null));
        return apiUrl != null ? apiUrl : super.getBaseUrl();
    }

    public boolean hasBaseUrlOverride() {
        return emptyToNull(prefs.getString(KEY_API_URL, null)) != null;
    }

    public String getBaseWebUrl() {
        String webUrl = emptyToNull(prefs.getString(KEY_WEB_URL, null));
        return webUrl != null ? webUrl : defaultWebUrl;
    }

    public boolean hasBaseWebUrlOverride() {
        return emptyToNull(prefs.getString(KEY_WEB_URL, null)) != null;
    }

    /**
     * Sets the API host override; null or blank removes it.
     */
    public void setApiUrl(String url) {
        prefs.edit().putString(KEY_API_URL, emptyToNull(url)).apply();
    }

    /**
     * Sets the web host override; null or blank removes it.
     */
    public void setWebUrl(String url) {
        prefs.edit().putString(KEY_WEB_URL, emptyToNull(url)).apply();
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
