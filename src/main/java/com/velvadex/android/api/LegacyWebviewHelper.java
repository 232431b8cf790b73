/*
 * Builds mobile web page URLs from the injected base web URL and app config, hands mailto, market
 * and other external Uris to the system through intents, and parses query strings into maps.
 * getBasicUrl is an instance method and needs customUrlBuilder and appConfig injected before it is
 * called. The other methods are static and keep no state.
 */
package com.velvadex.android.api;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.AppConfig;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class LegacyWebviewHelper {

    @Inject
    CustomUrlBuilder customUrlBuilder;

    @Inject
    AppConfig appConfig;

    public static final String SITE_ID_KEY = "host_canon";
    public static final String ENCODING = "UTF-8";

    /**
     * Each query part gets '?' if it is the first part added and '&' otherwise. Example:
     * showSiteFirst false, apiKey true, oauthToken "t=1" and mTag "x" give base + "/mobile/" +
     * redirect + "?api_key=<key>&t=1#x". The token is appended as given, so it must already be in
     * name=value form. An empty but non-null mTag still adds a bare '#'.
     */
    public String getBasicUrl(String mRedirect, String oauthToken, String mTag, boolean showSiteFirst, boolean apiKey) {

        StringBuilder target = new StringBuilder();

        target.append(customUrlBuilder.getBaseWebUrl() + "/mobile/");

        if (!TextUtils.isEmpty(mRedirect))
            target.append(mRedirect);

        if (showSiteFirst) {
            target.append("?");
            target.append(SITE_ID_KEY + "=").append(appConfig.getHostCanon());
        }

        // add consumer key, if requested
        if (apiKey) {
            if (showSiteFirst) {
                target.append("&");
            } else {
                target.append("?");
            }
            target.append("api_key=").append(appConfig.getConsumerKey());
        }

        if (oauthToken != null && oauthToken.length() > 0) {
            if (showSiteFirst || apiKey) {
                target.append("&");
            } else {
                target.append("?");
            }
            target.append(oauthToken);
        }

        if (mTag != null) {
            target.append("#").append(mTag);
        }

        return target.toString();
    }

    /**
     * Each scheme handler starts the activity and returns true. When no app handles the Uri,
     * startActivity throws ActivityNotFoundException, and that exception reaches the caller.
     */
    public static boolean handleMailtoSchemeRequest(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(uri);
        activity.startActivity(intent);
        return true;
    }

    public static boolean handleMarketSchemeRequest(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        return true;
    }

    public static boolean handleExternalSchemeRequest(Activity activity, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
        return true;
    }

    /**
     * Utility method to parse a query string and extract the parameters into a Map object.
     * 
     * @param query
     *            Query string to parse
     * @return Map<String,String> key value pairs
     */
    public static Map<String, String> getQueryMap(String query) {
        return getQueryMap(query, false);
    }

    /**
     * Utility method to parse a query string and extract the parameters into a Map object.
     * 
     * @param query
     *            Query string to parse
     * @param fieldIgnoreCase
     *            Boolean to ignore field casing
     * @return Map<String,String> key value pairs
     */
    public static Map<String, String> getQueryMap(String query, boolean fieldIgnoreCase) {
        // Pairs with an empty name are skipped, and a name without '=' maps to "". Splitting on
        // '=' keeps only the second piece, so "a=b=c" maps a to b. A later duplicate key replaces
        // an earlier one, including names that only match after lowercasing. A pair whose decoding
        // throws UnsupportedEncodingException is logged and dropped.
        Map<String, String> res = new HashMap<String, String>();
        if (query != null) {
            String[] pairs = query.split("&");
            for (int i = 0; i < pairs.length; ++i) {
                String[] keyVal = pairs[i].split("=");
                if (keyVal.length >= 1 && keyVal[0].length() > 0) {
                    try {
                        String key = URLDecoder.decode(keyVal[0], ENCODING);
                        String value = "";
                        if (keyVal.length >= 2) {
                            value = URLDecoder.decode(keyVal[1], ENCODING);
                        }

                        if (fieldIgnoreCase) {
                            key = key.toLowerCase();
                        }

                        res.put(key, value);
                    } catch (UnsupportedEncodingException e) {
                        MmfLogger.error("URL Decoding Error", e);
                    }
                }
            }
        }
        return res;
    }
}
