/*
 * Performs field injection for HostActivity. attach() asks the linker for one binding per injected
 * field plus one for BaseActivity's members, and each result is kept in a field. getDependencies()
 * reports all of these bindings so the graph can be linked and checked. injectMembers() then
 * copies each binding's value into the matching HostActivity field and hands the object to the
 * supertype binding. attach() must run before get() or injectMembers(). Until then every binding
 * field is null, and injection would fail with a NullPointerException.
 */
package com.velvadex.android.activity.core;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper;
import com.velvadex.android.ads.AdView;
import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.analytics.AnalyticsToolController;
import com.velvadex.android.analytics.EcommManager;
import com.velvadex.android.analytics.SessionStartedManager;
import com.velvadex.android.api.MfpApiManager;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.ApplicationLifecycle;
import com.velvadex.android.config.BaseActivity;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.notification.inbox.NotificationInboxManager;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.record.ShoeConnectionDrawerController;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code dagger.internal.Binding<HostActivity>} implementation
 * which handles linking members injections
 * and provides access to constructors for
 * {@link HostActivity}.
 *
 */
 public final class HostActivity$$InjectAdapter extends Binding<HostActivity>
 {
    /**
     * Binding for com.velvadex.android.config.ApplicationLifecycle.
     */
    private Binding<ApplicationLifecycle> applicationLifecycle;

    /**
     * Binding for com.velvadex.android.event.EventBus.
     */
    private Binding<EventBus> eventBus;

    /**
     * Binding for com.velvadex.android.config.AppConfig.
     */
    private Binding<AppConfig> appConfig;

    /**
     * Binding for android.view.inputmethod.InputMethodManager.
     */
    private Binding<InputMethodManager> inputMethodManager;

    /**
     * Binding for com.ua.zenvenix.premium.user.UserManager.
     */
    private Binding<UserManager> userManager;

    /**
     * Binding for com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler.
     */
    private Binding<ExternalDeepLinkHandler> externalDeepLinkHandler;

    /**
     * Binding for com.velvadex.android.analytics.AnalyticsManager.
     */
    private Binding<AnalyticsManager> analyticsManager;

    /**
     * Binding for com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper.
     */
    private Binding<NavigationDrawerHelper> navigationDrawerHelper;

    /**
     * Binding for javax.inject.Provider<com.velvadex.android.ads.AdView>.
     */
    private Binding<javax.inject.Provider<com.velvadex.android.ads.AdView>> adViewProvider;

    /**
     * Binding for com.velvadex.android.api.MfpApiManager.
     */
    private Binding<MfpApiManager> mfpApiManager;

    /**
     * Binding for com.velvadex.android.notification.inbox.NotificationInboxManager.
     */
    private Binding<NotificationInboxManager> notificationInboxManager;

    /**
     * Binding for com.velvadex.android.checker.FeatureChecker.
     */
    private Binding<FeatureChecker> featureChecker;

    /**
     * Binding for com.velvadex.android.premium.PremiumManager.
     */
    private Binding<PremiumManager> premiumManager;

    /**
     * Binding for com.velvadex.android.analytics.EcommManager.
     */
    private Binding<EcommManager> ecommManager;

    /**
     * Binding for com.velvadex.android.analytics.AnalyticsToolController.
     */
    private Binding<AnalyticsToolController> analyticsToolController;

    /**
     * Binding for com.velvadex.android.analytics.SessionStartedManager.
     */
    private Binding<SessionStartedManager> sessionStartedManager;

    /**
     * Binding for com.velvadex.android.record.ShoeConnectionDrawerController.
     */
    private Binding<ShoeConnectionDrawerController> shoeConnectionDrawerController;

    /**
     * Binding for com.velvadex.android.activity.core.ShoeConnectionStateController.
     */
    private Binding<ShoeConnectionStateController> shoeConnectionStateController;

    /**
     * Binding for members/com.velvadex.android.config.BaseActivity.
     */
    private Binding<BaseActivity> supertype;

    /**
     * Constructs a new {@code InjectAdapter}.
     */
    public HostActivity$$InjectAdapter()
    {
        // The provide key is the class name, and the members key is the same name with a
        // "members/" prefix, which is the key used for field-only injection. The false flag marks
        // the binding as not a singleton, so each get() call builds a new activity.
        // HostActivity.class is passed as the type that requires this binding.
        super(
                "com.velvadex.android.activity.core.HostActivity", "members/com.velvadex.android.activity.core.HostActivity",

                false, HostActivity.class);
    }

    /**
     * Gets a reference to the various bindings used by this
     * injections.
     */
    @Override
    public void attach(Linker linker)
    {
        // Each lookup is keyed by the fully qualified type name, with HostActivity as the
        // requesting type and this adapter's class loader used to find the target binding. The
        // casts are unchecked. A key the linker cannot satisfy surfaces as a linking error, not
        // here.
        applicationLifecycle = (Binding<ApplicationLifecycle>) linker.requestBinding("com.velvadex.android.config.ApplicationLifecycle", HostActivity.class, this.getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", HostActivity.class, this.getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", HostActivity.class, this.getClass().getClassLoader());
        inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", HostActivity.class, this.getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", HostActivity.class, this.getClass().getClassLoader());
        externalDeepLinkHandler = (Binding<ExternalDeepLinkHandler>) linker.requestBinding("com.velvadex.android.commands.deeplink.ExternalDeepLinkHandler", HostActivity.class, this.getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", HostActivity.class, this.getClass().getClassLoader());
        navigationDrawerHelper = (Binding<NavigationDrawerHelper>) linker.requestBinding("com.velvadex.android.activity.navigationdrawer.NavigationDrawerHelper", HostActivity.class, this.getClass().getClassLoader());
        // The key names Provider<AdView>, so this binding yields a Provider rather than an AdView.
        // The activity can then build banner views on demand later, instead of receiving one at
        // injection time.
        adViewProvider = (Binding<Provider<AdView>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.ads.AdView>", HostActivity.class, this.getClass().getClassLoader());
        mfpApiManager = (Binding<MfpApiManager>) linker.requestBinding("com.velvadex.android.api.MfpApiManager", HostActivity.class, this.getClass().getClassLoader());
        notificationInboxManager = (Binding<NotificationInboxManager>) linker.requestBinding("com.velvadex.android.notification.inbox.NotificationInboxManager", HostActivity.class, this.getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", HostActivity.class, this.getClass().getClassLoader());
        premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", HostActivity.class, this.getClass().getClassLoader());
        ecommManager = (Binding<EcommManager>) linker.requestBinding("com.velvadex.android.analytics.EcommManager", HostActivity.class, this.getClass().getClassLoader());
        analyticsToolController = (Binding<AnalyticsToolController>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsToolController", HostActivity.class, this.getClass().getClassLoader());
        sessionStartedManager = (Binding<SessionStartedManager>) linker.requestBinding("com.velvadex.android.analytics.SessionStartedManager", HostActivity.class, this.getClass().getClassLoader());
        shoeConnectionDrawerController = (Binding<ShoeConnectionDrawerController>) linker.requestBinding("com.velvadex.android.record.ShoeConnectionDrawerController", HostActivity.class, this.getClass().getClassLoader());
        shoeConnectionStateController = (Binding<ShoeConnectionStateController>) linker.requestBinding("com.velvadex.android.activity.core.ShoeConnectionStateController", HostActivity.class, this.getClass().getClassLoader());
        // Requests the members binding of BaseActivity so its own injected fields are filled as
        // well. In Dagger's Linker signature, the two extra flags are mustHaveInjections=false and
        // library=true. With the first, the supertype does not need @Inject fields of its own.
        supertype = (Binding<BaseActivity>) linker.requestBinding(
                "members/com.velvadex.android.config.BaseActivity", HostActivity.class,
                this.getClass().getClassLoader(), false, true);
    }

    /**
     * Adds the transitive dependencies of this injections to the
     * given list. The return value of this method is ignored.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // Every dependency goes into injectMembersBindings. getBindings is left untouched because
        // get() uses the no-argument constructor and has no constructor dependencies. The order of
        // the adds does not matter, since both parameters are sets.
        injectMembersBindings.add(applicationLifecycle);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(inputMethodManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(externalDeepLinkHandler);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(navigationDrawerHelper);
        injectMembersBindings.add(adViewProvider);
        injectMembersBindings.add(mfpApiManager);
        injectMembersBindings.add(notificationInboxManager);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(premiumManager);
        injectMembersBindings.add(ecommManager);
        injectMembersBindings.add(analyticsToolController);
        injectMembersBindings.add(sessionStartedManager);
        injectMembersBindings.add(shoeConnectionDrawerController);
        injectMembersBindings.add(shoeConnectionStateController);
        // The supertype binding is listed too, so the dependencies of BaseActivity's fields become
        // part of this graph's validation.
        injectMembersBindings.add(supertype);
    }

    /**
     * Returns a fully injected instance of {@link HostActivity}.
     *
     * @return fully injected {@link HostActivity}.
     */
    @Override
    public HostActivity get()
    {
        // Creates a new instance each time, because the binding is not a singleton. It then fills
        // the fields exactly as member injection of an existing object would.
        HostActivity result = new HostActivity();
        injectMembers(result);
        return result;
    }

    /**
     * Injects any member fields on the given instance.
     *
     * @param object object to inject members on
     */
    @Override
    public void injectMembers(HostActivity object)
    {
        // Each assignment calls get() on its binding, so each value follows that binding's own
        // scoping. If any get() throws, the fields after it stay unassigned, and the supertype is
        // not injected.
        object.applicationLifecycle = applicationLifecycle.get();
        object.eventBus = eventBus.get();
        object.appConfig = appConfig.get();
        object.inputMethodManager = inputMethodManager.get();
        object.userManager = userManager.get();
        object.externalDeepLinkHandler = externalDeepLinkHandler.get();
        object.analyticsManager = analyticsManager.get();
        object.navigationDrawerHelper = navigationDrawerHelper.get();
        // Stores the Provider itself. setAds in HostActivity later calls get() on it to create the
        // banner AdView.
        object.adViewProvider = adViewProvider.get();
        object.mfpApiManager = mfpApiManager.get();
        object.notificationInboxManager = notificationInboxManager.get();
        object.featureChecker = featureChecker.get();
        object.premiumManager = premiumManager.get();
        object.ecommManager = ecommManager.get();
        object.analyticsToolController = analyticsToolController.get();
        object.sessionStartedManager = sessionStartedManager.get();
        object.shoeConnectionDrawerController = shoeConnectionDrawerController.get();
        object.shoeConnectionStateController = shoeConnectionStateController.get();
        // Runs last, so BaseActivity's injected fields are set after all of HostActivity's own
        // fields.
        supertype.injectMembers(object);
    }

}
