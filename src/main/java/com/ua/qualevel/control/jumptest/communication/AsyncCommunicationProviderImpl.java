package com.ua.qualevel.control.jumptest.communication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs each task in turn on one background thread.
 */
public class AsyncCommunicationProviderImpl implements CommunicationProvider {

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
