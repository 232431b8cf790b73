package com.velvadex.android.api;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Locale helpers for API requests and web pages.
 */
public class LocaleUtils {
    private static final String DEFAULT_WEB_SITE_LANGUAGE = "en";
    private static final List<String> WEB_SITE_LANGUAGES = Arrays.asList(
            "en", "de", "es", "fr", "it", "ja", "ko", "nl", "pt", "ru", "zh");

    /**
     * @return the ISO 639 language code of the device locale, e.g. "en"
     */
    public static String getDefaultLocaleToIsoLanguageCode() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * @return the language of the web site pages for the device locale, "en" when the site does not
     * have the device's language
     */
    public static String getWebSiteLanguageFromDeviceLocale(Locale deviceLocale) {
        if (deviceLocale == null) {
            return DEFAULT_WEB_SITE_LANGUAGE;
        }
        String language = deviceLocale.getLanguage();
        return WEB_SITE_LANGUAGES.contains(language) ? language : DEFAULT_WEB_SITE_LANGUAGE;
    }
}
