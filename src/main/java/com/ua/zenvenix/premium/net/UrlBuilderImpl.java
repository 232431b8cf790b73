package com.ua.zenvenix.premium.net;

import com.ua.zenvenix.Reference;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Builds the API's URLs under one base URL: a reference's href when it has one, else the path
 * template filled with the format arguments or followed by the reference's id.
 */
public class UrlBuilderImpl {

    public static final String DEFAULT_BASE_URL = "https://api.company.example";
    public static final String GET_REMOTE_CONNECTION_TYPE_LIST_URL = "/v7.2/remoteconnectiontype/";
    public static final String GET_REMOTE_CONNECTION_LIST_URL = "/v7.2/remoteconnection/?user=%s";

    private final String baseUrl;

    public UrlBuilderImpl() {
        this(DEFAULT_BASE_URL);
    }

    public UrlBuilderImpl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The URL of a reference's href, under the current base URL.
     */
    public URL buildUrl(Reference ref) {
        return getUrl(ref, getBaseUrl(), null);
    }

    /**
     * The URL of a path template under the current base URL.
     */
    public URL buildUrl(String template, Object... args) {
        return getUrl(null, getBaseUrl(), template, args);
    }

    public URL buildGetRemoteConnectionTypeListUrl() {
        return getUrl(null, getBaseUrl(), GET_REMOTE_CONNECTION_TYPE_LIST_URL);
    }

    /**
     * The connections of the user the reference names.
     */
    public URL buildGetRemoteConnectionListUrl(Reference userRef) {
        return getUrl(null, getBaseUrl(), GET_REMOTE_CONNECTION_LIST_URL, userRef.getId());
    }

    public URL getUrl(Reference ref, String baseUrl, String template, Object... args) {
        String path;
        if (ref != null && ref.getHref() != null && ref.getHref().length() > 0) {
            path = ref.getHref();
        } else if (template == null) {
            path = "";
        } else if (args != null && args.length > 0) {
            path = String.format(template, args);
        } else if (ref != null && ref.getId() != null) {
            path = template + ref.getId() + "/";
        } else {
            path = template;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return toUrl(path);
        }
        String base = baseUrl;
        if (base.endsWith("/") && path.startsWith("/")) {
            base = base.substring(0, base.length() - 1);
        } else if (!base.endsWith("/") && !path.startsWith("/") && path.length() > 0) {
            base = base + "/";
        }
        return toUrl(base + path);
    }

    private static URL toUrl(String spec) {
        try {
            return new URL(spec);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Bad URL " + spec, e);
        }
    }
}
