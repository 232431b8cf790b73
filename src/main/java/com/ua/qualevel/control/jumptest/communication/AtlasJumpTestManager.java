package com.ua.qualevel.control.jumptest.communication;

import io.uacf.dataseries.sdk.UacfDataseriesStore;

/**
 * Holds the dataseries store that jump tests are kept in and the provider their store work runs
 * on.
 */
public class AtlasJumpTestManager {

    private static AtlasJumpTestManager instance;

    private UacfDataseriesStore store;
    private CommunicationProvider communicationProvider;

    public static synchronized AtlasJumpTestManager getInstance() {
        if (instance == null) {
            instance = new AtlasJumpTestManager();
        }
        return instance;
    }

    public void setStore(UacfDataseriesStore store) {
        this.store = store;
    }

    public UacfDataseriesStore getStore() {
        return store;
    }

    public void setCommunicationProvider(CommunicationProvider communicationProvider) {
        this.communicationProvider = communicationProvider;
    }

    public CommunicationProvider getCommunicationProvider() {
        return communicationProvider;
    }
}
