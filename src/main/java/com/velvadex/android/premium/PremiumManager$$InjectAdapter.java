package com.velvadex.android.premium;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.checker.PremiumChecker;
import com.velvadex.android.checker.UserLocationChecker;
import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.dal.user.PremiumRetriever;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<PremiumManager>} implementation which satisfies Dagger's
 * infrastructure requirements including: - Injecting the annotated constructors,
 * methods or fields - Copying values between generated instances in methods
 * such as {@link Binding#attach}, {@link Binding#get()},
 * {@link Binding#injectMembers}, {@link Binding#getDependencies}, and
 * {@link Binding#getDependencies}
 */
public final class PremiumManager$$InjectAdapter extends Binding<PremiumManager> {
    private Binding<Context> context;
    private Binding<AppConfig> appConfig;
    private Binding<Provider<PremiumRetriever>> premiumRetrieverProvider;
    private Binding<EventBus> eventBus;
    private Binding<PremiumNagManager> premiumNagManager;
    private Binding<AnalyticsManager> analytics;
    private Binding<UserManager> userManager;
    private Binding<PremiumManagerPreferences> preferences;
    private Binding<PermissionsManager> permissionsManager;
    private Binding<Provider<PremiumChecker>> premiumCheckerProvider;
    private Binding<Provider<UserLocationChecker>> userLocationCheckerProvider;

    /**
     * Creates a new {@code Binding<PremiumManager>} to inject members of {@code
     * PremiumManager} and its supertypes. If necessary, this binding will also inject
     * the annotated constructors, methods or fields of {@code PremiumManager}.
     */
    public PremiumManager$$InjectAdapter() {
        // The first key serves provision and the second serves members injection. The true flag
        // makes the binding a singleton, matching @Singleton on PremiumManager.
        super("com.velvadex.android.premium.PremiumManager", "members/com.velvadex.android.premium.PremiumManager", true, PremiumManager.class);
    }

    /**
     * Used internally to link bindings/providers together at run time
     * according to their dependencies. This method is invoked by the
     * Injector framework and should not be invoked by application code.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // The key includes the ForApplication qualifier, so it resolves only to the application
        // Context binding. A plain Context key would request a different binding.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PremiumManager.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", PremiumManager.class, getClass().getClassLoader());
        // The Provider itself is injected, so PremiumRetriever instances are obtained on each
        // get() call and not at injection time.
        premiumRetrieverProvider = (Binding<Provider<PremiumRetriever>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.dal.user.PremiumRetriever>", PremiumManager.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", PremiumManager.class, getClass().getClassLoader());
        premiumNagManager = (Binding<PremiumNagManager>) linker.requestBinding("com.velvadex.android.premium.PremiumNagManager", PremiumManager.class, getClass().getClassLoader());
        analytics = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", PremiumManager.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PremiumManager.class, getClass().getClassLoader());
        preferences = (Binding<PremiumManagerPreferences>) linker.requestBinding("com.velvadex.android.premium.PremiumManagerPreferences", PremiumManager.class, getClass().getClassLoader());
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", PremiumManager.class, getClass().getClassLoader());
        premiumCheckerProvider = (Binding<Provider<PremiumChecker>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.checker.PremiumChecker>", PremiumManager.class, getClass().getClassLoader());
        userLocationCheckerProvider = (Binding<Provider<UserLocationChecker>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.checker.UserLocationChecker>", PremiumManager.class, getClass().getClassLoader());
    }

    /**
     * Used internally to get dependencies at run time.
     * This method is invoked by the Injector framework and should not be
     * invoked by application code.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Everything goes into injectMembersBindings and nothing into getBindings, because the
        // constructor takes no arguments.
        injectMembersBindings.add(context);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(premiumRetrieverProvider);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(premiumNagManager);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(preferences);
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(premiumCheckerProvider);
        injectMembersBindings.add(userLocationCheckerProvider);
    }

    /**
     * Returns the fully provisioned instance satisfying the contract for
     * {@code Provider<PremiumManager>}.
     */
    @Override
    public PremiumManager get() {
        // The no-argument constructor runs before any field is set, so PremiumManager cannot use
        // its dependencies while it is being constructed.
        PremiumManager result = new PremiumManager();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any {@code @Inject} annotated fields in the given instance,
     * satisfying the contract for {@code Provider<PremiumManager>}.
     */
    @Override
    public void injectMembers(PremiumManager object) {
        // Assigns the fields directly. This only compiles while they are not private and the
        // adapter stays in PremiumManager's package.
        object.context = context.get();
        object.appConfig = appConfig.get();
        object.premiumRetrieverProvider = premiumRetrieverProvider.get();
        object.eventBus = eventBus.get();
        object.premiumNagManager = premiumNagManager.get();
        object.analytics = analytics.get();
        object.userManager = userManager.get();
        object.preferences = preferences.get();
        object.permissionsManager = permissionsManager.get();
        object.premiumCheckerProvider = premiumCheckerProvider.get();
        object.userLocationCheckerProvider = userLocationCheckerProvider.get();
    }
}
