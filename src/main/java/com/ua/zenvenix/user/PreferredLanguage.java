/*
 * Holds a language and locale pair read by Gson. Equality and hashing cover both fields, and
 * either field may be null.
 */
package com.ua.zenvenix.user;

import com.google.gson.annotations.SerializedName;

/**
 * A language the user reads, as a language code and a locale (e.g. "en", "en-US").
 */
public class PreferredLanguage {

    @SerializedName("language")
    private final String language;

    @SerializedName("locale")
    private final String locale;

    public PreferredLanguage(String language, String locale) {
        this.language = language;
        this.locale = locale;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PreferredLanguage)) {
            return false;
        }
        PreferredLanguage other = (PreferredLanguage) o;
        return eq(language, other.language) && eq(locale, other.locale);
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes as language times 31 plus locale, counting null as 0, so it
        // matches equals.
        return (language == null ? 0 : language.hashCode()) * 31 + (locale == null ? 0 : locale.hashCode());
    }

    @Override
    public String toString() {
        // Prefers the locale. The language is shown only when the locale is null, and the result
        // is null when both are.
        return locale != null ? locale : language;
    }
}
