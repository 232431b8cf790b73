package com.velvadex.android.commands.deeplink;

import android.net.Uri;

/**
 * A parsed app deep link, {@code mmapps://<location>[?name=value...]}: the location number names
 * the screen to open, the query holds its parameters.
 */
public class DeepLink {
    public static final String SCHEME = "mmapps";
    public static final int NO_LOCATION = -1;

    private final Uri uri;
    private final int location;

    public DeepLink(String uriString) {
        this.uri = Uri.parse(uriString);
        this.location = parseLocation(uri);
    }

    public Uri getUri() {
        return uri;
    }

    public int getLocation() {
        return location;
    }

    public String getParameter(String name) {
        return uri.isHierarchical() ? uri.getQueryParameter(name) : null;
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
        if (end == start) {
            return NO_LOCATION;
        }
        try {
            return Integer.parseInt(part.substring(start, end));
        } catch (NumberFormatException e) {
            return NO_LOCATION;
        }
    }

    @Override
    public String toString() {
        return uri.toString();
    }
}
