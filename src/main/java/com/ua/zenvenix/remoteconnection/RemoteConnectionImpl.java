/*
 * A Gson-filled value that holds only the connected service's key, which is null when the JSON
 * lacks it.
 */
package com.ua.zenvenix.remoteconnection;

import com.google.gson.annotations.SerializedName;

public class RemoteConnectionImpl implements RemoteConnection {

    @SerializedName("type")
    private String type;

    @Override
    public String getType() {
        return type;
    }
}
