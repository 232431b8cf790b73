/*
 * Rewrites each outgoing request with three headers; header replaces any value of the same name
 * the caller already set. The user agent is built once, in the constructor, while the language is
 * read from the default locale on every request.
 */
package com.velvadex.android.api;

import android.content.Context;
import android.os.Build;

import com.velvadex.android.config.AppConfig;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's standard headers to every request: the API key (client id), a user agent naming
 * the app, its version and the device, and the device language.
 */
public class RequestHeadersHttpInterceptor implements Interceptor {
    private final String clientId;
    private final String userAgent;

    public RequestHeadersHttpInterceptor(Context context, String clientId, AppConfig appConfig) {
        this.clientId = clientId;
        // Build values and the app name may hold characters outside printable ASCII, which OkHttp
        // rejects in header values, so those characters are replaced before use.
        this.userAgent = toAsciiHeaderValue(appConfig.getAppName() + "/" + appConfig.getVersionName()
                + " (Android " + Build.VERSION.RELEASE + "; " + Build.MANUFACTURER + " " + Build.MODEL + "; "
                + context.getPackageName() + ")");
    }

    private static String toAsciiHeaderValue(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Keeps only 0x20 through 0x7e, so "é" or a tab becomes "?".
            sb.append(c >= 0x20 && c < 0x7f ? c : '?');
        }
        return sb.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The locale "en_US" is sent as "en-US".
        Request.Builder builder = chain.request().newBuilder()
                .header("Api-Key", clientId)
                .header("User-Agent", userAgent)
                .header("Accept-Language", Locale.getDefault().toString().replace('_', '-'));
        return chain.proceed(builder.build());
    }
}
