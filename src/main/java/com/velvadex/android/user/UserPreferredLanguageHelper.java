package com.velvadex.android.user;

import com.ua.zenvenix.user.PreferredLanguage;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Maps a device locale to one of the languages the app supports for the user's preferred language.
 */
public class UserPreferredLanguageHelper {

    /**
     * The supported locales; the first one of a language is its default.
     */
    private static final String[] SUPPORTED_LOCALES = {
            "en-US", "en-GB", "en-AU", "en-CA",
            "es-ES", "es-MX",
            "fr-FR", "fr-CA",
            "de-DE", "it-IT", "nl-NL",
            "pt-BR", "pt-PT",
            "ja-JP", "ko-KR",
            "zh-CN", "zh-TW",
            "ru-RU", "sv-SE", "da-DK", "nb-NO"
    };

    @Inject
    public UserPreferredLanguageHelper() {
    }

    /**
     * @return the supported language of the locale, its exact locale if supported, else the
     *         language's default locale; null when the language is not supported
     */
    public PreferredLanguage findPreferredLanguage(Locale locale) {
        String language = locale.getLanguage();
        String tag = language + "-" + locale.getCountry();
        String languageDefault = null;
        for (String supported : SUPPORTED_LOCALES) {
            if (supported.equalsIgnoreCase(tag)) {
                return new PreferredLanguage(language, supported);
            }
            if (languageDefault == null && supported.startsWith(language + "-")) {
                languageDefault = supported;
            }
        }
        if (languageDefault == null) {
            return null;
        }
        return new PreferredLanguage(language, languageDefault);
    }
}
