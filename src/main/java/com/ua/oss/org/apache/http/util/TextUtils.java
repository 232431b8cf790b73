/*
 * True for null or zero length; text made only of spaces counts as non-empty.
 */
package com.ua.oss.org.apache.http.util;

public final class TextUtils {

    public static boolean isEmpty(final CharSequence s) {
        return s == null || s.length() == 0;
    }
}
