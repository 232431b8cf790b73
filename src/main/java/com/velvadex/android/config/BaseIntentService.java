package com.velvadex.android.config;

import android.app.IntentService;

/**
 * Base of the app's intent services: injects the service through the application graph when it is
 * created.
 */
public abstract class BaseIntentService extends IntentService {

    public BaseIntentService(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ((Injector) getApplication()).getObjectGraph().inject(this);
    }
}
