package com.velvadex.android.gcm;

import com.velvadex.android.auth.login.RegisterNotificationsProcess;
import com.velvadex.android.dal.ExecutorTask;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Registers the signed-in user for push notifications in the background. The location names the
 * place in the app that started the registration, for analytics.
 */
public class GcmRegisterTask extends ExecutorTask<Void, Void, Void> {

    @Inject
    Provider<RegisterNotificationsProcess> registerNotificationsProcessProvider;

    private String location;

    @Inject
    public GcmRegisterTask() {
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    protected Void onExecute(Void... params) {
        registerNotificationsProcessProvider.get().process(location);
        return null;
    }
}
