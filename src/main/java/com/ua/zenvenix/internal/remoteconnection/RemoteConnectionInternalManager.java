/*
 * Blocking wrappers over the API client for the remote-connection endpoints: a GET of a list and a
 * POST of a new connection. Both pass JSON through without mapping it to types. URLs come from the
 * UrlBuilderInternal given at construction, and client errors surface as UaException.
 */
package com.ua.zenvenix.internal.remoteconnection;

import com.google.gson.JsonElement;
import com.ua.zenvenix.Reference;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.internal.net.UrlBuilderInternal;

/**
 * Reads and creates the user's connections to partner services (the internal view, with their
 * tokens).
 */
public class RemoteConnectionInternalManager {

    private final UaApiClient apiClient;
    private final UrlBuilderInternal urlBuilder;

    public RemoteConnectionInternalManager(UaApiClient apiClient, UrlBuilderInternal urlBuilder) {
        this.apiClient = apiClient;
        this.urlBuilder = urlBuilder;
    }

    public JsonElement fetchRemoteConnectionInternalList(Reference listRef) throws UaException {
        return apiClient.get(urlBuilder.buildGetRemoteConnectionInternalListUrl(listRef));
    }

    public JsonElement createRemoteConnectionInternal(JsonElement remoteConnection) throws UaException {
        // Sends remoteConnection as the POST body and returns the response JSON unchanged.
        return apiClient.execute("POST", urlBuilder.buildCreateRemoteConnectionInternalUrl(), remoteConnection);
    }
}
