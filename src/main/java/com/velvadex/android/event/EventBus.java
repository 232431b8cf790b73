package com.velvadex.android.event;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app-wide event bus: {@link #register} subscribers get events on the main thread,
 * {@link #registerAsync} ones on a background thread.
 */
@Singleton
public class EventBus extends Bus {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Bus asyncBus = new Bus(ThreadEnforcer.ANY, "async");
    private final ExecutorService asyncExecutor = Executors.newSingleThreadExecutor();

    @Inject
    public EventBus() {
        super(ThreadEnforcer.ANY, "main");
    }

    /**
     * Main-thread subscribers get the event at once when posted on the main thread, else via the
     * main thread; background subscribers on their own thread.
     */
    @Override
    public void post(final Object event) {
        postToAsyncBus(event);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.super.post(event);
                }
            });
        }
    }

    /**
     * Posts the event later: main-thread subscribers get it on the next turn of the main loop.
     */
    public void postAsync(final Object event) {
        postToAsyncBus(event);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.super.post(event);
            }
        });
    }

    public void registerAsync(Object object) {
        asyncBus.register(object);
    }


    private void postToAsyncBus(final Object event) {
        asyncExecutor.execute(new Runnable() {
            @Override
            public void run() {
                asyncBus.post(event);
            }
        });
    }
}
