/*
 * Gson fills these four fields from a connection type's JSON. There are no setters, and any field
 * missing from the JSON stays null.
 */
package com.ua.zenvenix.remoteconnection;

import com.google.gson.annotations.SerializedName;

public class RemoteConnectionTypeImpl implements RemoteConnectionType {

    @SerializedName("type")
    private String type;
    @SerializedName("name")
    private String name;
    @SerializedName("logo_link")
    private String logoLink;
    /**
     * The link is kept as a raw string and is not parsed into a URL.
     */
    @SerializedName("connect_link")
    private String connectLink;

    @Override
    public String getType() {
        return type;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getLogoLink() {
        return logoLink;
    }

    @Override
    public String getConnectLink() {
        return connectLink;
    }
}
