package com.ua.zenvenix;

import com.google.gson.annotations.SerializedName;

/**
 * Where a story came from when another site or app made it.
 */
public class Source {

    @SerializedName("site_name")
    private String siteName;
    @SerializedName("url")
    private String url;

    public String getSiteName() {
        return siteName;
    }

    public String getUrl() {
        return url;
    }
}
