/*
 * Dagger members-injection binding that fills the two injected fields of BaseSyncEngineCallback.
 * attach resolves each dependency's binding by key through the Linker, and getDependencies reports
 * those bindings to the graph. injectMembers then copies each binding's instance into the
 * callback's package-private fields. attach must run before injectMembers, because until then both
 * binding fields are null.
 */
package com.velvadex.android.sync.engine;

import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.rollout.RolloutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter for BaseSyncEngineCallback to allow for dependency injection.
 */
public final class BaseSyncEngineCallback$$InjectAdapter extends Binding<BaseSyncEngineCallback> {
    private Binding<NotificationInboxManager> notificationInboxManager;
    private Binding<RolloutManager> rolloutManager;

    /**
     * Create adapter
     */
    public BaseSyncEngineCallback$$InjectAdapter() {
        // A null provide key means only the members key is registered. The class is abstract, so
        // this binding has no get() and can only inject into instances that already exist; false
        // marks it as not a singleton.
        super(null, "members/com.velvadex.android.sync.engine.BaseSyncEngineCallback", false, BaseSyncEngineCallback.class);
    }

    /**
     * Attach adapter
     */
    @Override
    public void attach(Linker linker) {

        rolloutManager = (Binding<RolloutManager>) linker.requestBinding("com.velvadex.android.rollout.RolloutManager", BaseSyncEngineCallback.class, getClass().getClassLoader());
        notificationInboxManager = (Binding<NotificationInboxManager>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxManager", BaseSyncEngineCallback.class, getClass().getClassLoader());
    }

    /**
     * Get dependencies for adapter
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both bindings go into injectMembersBindings, not getBindings, because they feed field
        // injection rather than constructor arguments.
        injectMembersBindings.add(rolloutManager);
        injectMembersBindings.add(notificationInboxManager);
    }

    /**
     * Inject members
     */
    @Override
    public void injectMembers(BaseSyncEngineCallback object) {
        object.rolloutManager = rolloutManager.get();
        object.notificationInboxManager = notificationInboxManager.get();
    }
}
