package com.velvadex.android.auth.login;

import android.content.Context;

import com.ua.zenvenix.internal.gcm.GcmManager;
import com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link dagger.internal.Binding} for {@link RegisterNotificationsProcess}
 *
 */
public final class RegisterNotificationsProcess$$InjectAdapter extends Binding<RegisterNotificationsProcess>  {

    private Binding<Context> context;
    private Binding<GcmManager> gcmManager;
    private Binding<NotificationRegistrationManager> notificationRegistrationManager;
    private Binding<UserManager> userManager;

    /**
     * Creates a new injector adapter for RegisterNotificationsProcess for use by the injector.
     */
    public RegisterNotificationsProcess$$InjectAdapter() {
        // The arguments are the provide key and the members key. false marks the binding as not a
        // singleton, so each get() builds a new instance.
        super("com.velvadex.android.auth.login.RegisterNotificationsProcess", "members/com.velvadex.android.auth.login.RegisterNotificationsProcess", false, RegisterNotificationsProcess.class);
    }

    /**
     * Attaches this binding adapter to the injector.
     *
     * @param linker the linker to resolve bindings with.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key string must match how the dependency is provided. The context key carries the
        // ForApplication qualifier, so an unqualified Context binding does not satisfy it.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", RegisterNotificationsProcess.class, getClass().getClassLoader());
        gcmManager = (Binding<GcmManager>) linker.requestBinding("com.ua.zenvenix.internal.gcm.GcmManager", RegisterNotificationsProcess.class, getClass().getClassLoader());
        notificationRegistrationManager = (Binding<NotificationRegistrationManager>) linker.requestBinding("com.ua.zenvenix.internal.notifications.registration.NotificationRegistrationManager", RegisterNotificationsProcess.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", RegisterNotificationsProcess.class, getClass().getClassLoader());
    }

    /**
     * Adds this binding's dependencies to the given sets.
     *
     * @param getBindings a {@link java.util.Set} of {@link dagger.internal.Binding} values to be expanded
     * with all of the binding's dependencies.
     * @param injectMembersBindings a {@link java.util.Set} of {@link dagger.internal.Binding} values
     * to be expanded with all of the binding's dependencies.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All four are member injections, not constructor arguments, because the class has only a
        // no-argument constructor and injects fields.
        injectMembersBindings.add(context);
        injectMembersBindings.add(gcmManager);
        injectMembersBindings.add(notificationRegistrationManager);
        injectMembersBindings.add(userManager);
    }

    /**
     * Returns a new, injected instance of RegisterNotificationsProcess.
     *
     * @return the injected instance.
     */
    @Override
    public RegisterNotificationsProcess get() {
        // The fields stay null until injectMembers runs, so the constructor cannot use them.
        RegisterNotificationsProcess result = new RegisterNotificationsProcess();
        injectMembers(result);
        return result;
    }

    /**
     * Injects members on the provided instance.
     *
     * @param object The instance to be injected.
     */
    @Override
    public void injectMembers(RegisterNotificationsProcess object) {
        // attach must have run first. Otherwise these bindings are null and get() throws
        // NullPointerException.
        object.context = context.get();
        object.gcmManager = gcmManager.get();
        object.notificationRegistrationManager = notificationRegistrationManager.get();
        object.userManager = userManager.get();
    }

}
