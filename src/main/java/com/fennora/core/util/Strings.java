package com.fennora.core.util;

public final class Strings {

    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }

    public static boolean notEmpty(CharSequence value) {
        return !isEmpty(value);
    }

    /**
     * The object's text, or "" for null.
     */
    public static String toString(Object value) {
        return value == null ? "" : value.toString();
    }
}
