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
 * The app-wide event bus. Subscribers registered with {@link #register} get their events on the main
 * thread; subscribers registered with {@link #registerAsync} get them on a background thread.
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
     * Posts the event to the main-thread subscribers at once when called on the main thread, otherwise
     * hands it to the main thread. Background subscribers get it on their own thread.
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

    /**
     * Registers an object whose subscribers run on the background thread.
     */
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
