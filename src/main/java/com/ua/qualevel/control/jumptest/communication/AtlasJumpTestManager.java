/*
 * Keeps one process-wide manager that reads and saves jump tests through a dataseries store. The
 * app sets the store and, optionally, a communication provider before use. Until the store is set,
 * reads return an empty list and saves are dropped with an error log.
 */
package com.ua.qualevel.control.jumptest.communication;

import com.ua.dalnelia.DeviceLog;

import java.util.Collections;
import java.util.List;

import io.uacf.dataseries.sdk.UacfDataseriesStore;
import io.uacf.dataseries.sdk.datapoint.generated.JumpTest;

/**
 * Holds the dataseries store that jump tests are kept in and the provider their store work runs
 * on.
 */
public class AtlasJumpTestManager {

    private static AtlasJumpTestManager instance;

    private UacfDataseriesStore store;
    private CommunicationProvider communicationProvider;

    /**
     * Synchronized so two threads asking at the same first moment cannot create two instances.
     */
    public static synchronized AtlasJumpTestManager getInstance() {
        if (instance == null) {
            instance = new AtlasJumpTestManager();
        }
        return instance;
    }

    public void setStore(UacfDataseriesStore store) {
        this.store = store;
    }

    public void setCommunicationProvider(CommunicationProvider communicationProvider) {
        this.communicationProvider = communicationProvider;
    }

    /**
     * The user's stored jump tests, oldest first.
     */
    public List<JumpTest> getJumpTests() {
        // With no store yet, the caller gets an immutable empty list.
        return store == null ? Collections.<JumpTest>emptyList() : store.getAll(JumpTest.class);
    }

    public void saveJumpTest(final JumpTest jumpTest) {
        if (store == null) {
            DeviceLog.error("No dataseries store, jump test not saved");
            return;
        }
        Runnable insert = new Runnable() {
            @Override
            public void run() {
                store.insert(jumpTest);
            }
        };
        // With a provider, the insert runs on the provider's thread and this method returns at
        // once; without one, the insert runs on the caller's thread.
        if (communicationProvider != null) {
            communicationProvider.execute(insert);
        } else {
            insert.run();
        }
    }
}
