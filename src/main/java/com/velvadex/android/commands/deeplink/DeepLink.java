package com.velvadex.android.commands.deeplink;

import android.net.Uri;

/**
 * A parsed app deep link, {@code mmapps://<location>[?name=value...]} (or the location as a
 * {@code location} parameter): the location number names the screen to open, the query holds its
 * parameters.
 */
public class DeepLink {
    public static final int NO_LOCATION = -1;

    private final Uri uri;
    private final int location;

    public DeepLink(String uriString) {
        this.uri = Uri.parse(uriString);
        this.location = parseLocation(uri);
    }

    public int getLocation() {
        return location;
    }

    private static int parseLocation(Uri uri) {
        String part = uri.getSchemeSpecificPart();
        if (part == null) {
            return NO_LOCATION;
        }
        int start = 0;
        while (start < part.length() && part.charAt(start) == '/') {
            start++;
        }
        int end = start;
        while (end < part.length() && Character.isDigit(part.charAt(end))) {
            end++;
        }
        String number = part.substring(start, end);
        if (number.isEmpty() && uri.isHierarchical()) {
            number = uri.getQueryParameter("location");
        }
        if (number == null || number.isEmpty()) {
            return NO_LOCATION;
        }
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return NO_LOCATION;
        }
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
