/*
 * Dagger binding that both provides and injects the singleton GoogleFitManager. attach looks up
 * seven dependency bindings by key, and getDependencies reports them for linking. get builds the
 * manager with its no-arg constructor and fills its fields through injectMembers. Every binding
 * field stays null until attach has run, so get and injectMembers rely on the linker attaching
 * this binding first.
 */
package com.velvadex.android.sync.googlefit;

import android.content.Context;

import com.google.android.gms.common.api.GoogleApiClient;
import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.dal.settings.fit.FitSettingsDao;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.sync.mapper.ActivityMapper;
import com.ua.zenvenix.activitytype.ActivityTypeManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Adapter for GoogleFitManager to allow for dependency injection.
 */
public final class GoogleFitManager$$InjectAdapter extends Binding<GoogleFitManager> {
    private Binding<ActivityMapper> activityMapper;
    private Binding<ActivityTypeManager> activityTypeManager;
    private Binding<Context> appContext;
    private Binding<GoogleApiClient> client;
    private Binding<EventBus> eventBus;
    private Binding<FeatureChecker> featureChecker;
    private Binding<FitSettingsDao> fitSettingsDao;

    /**
     * Create adapter
     */
    public GoogleFitManager$$InjectAdapter() {
        // Registers both a provide key and a members key; true marks the binding as a singleton,
        // in line with the @Singleton annotation on the class.
        super("com.velvadex.android.sync.googlefit.GoogleFitManager", "members/com.velvadex.android.sync.googlefit.GoogleFitManager", true, GoogleFitManager.class);
    }

    /**
     * Attach adapter
     */
    @Override
    public void attach(Linker linker) {
        
        // The key carries the ForApplication qualifier prefix, so it resolves only to the Context
        // bound with that qualifier, not an unqualified Context binding.
        appContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GoogleFitManager.class, getClass().getClassLoader());
        fitSettingsDao = (Binding<FitSettingsDao>) linker.requestBinding("com.velvadex.android.dal.settings.fit.FitSettingsDao", GoogleFitManager.class, getClass().getClassLoader());
        client = (Binding<GoogleApiClient>) linker.requestBinding("com.google.android.gms.common.api.GoogleApiClient", GoogleFitManager.class, getClass().getClassLoader());
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", GoogleFitManager.class, getClass().getClassLoader());
        eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", GoogleFitManager.class, getClass().getClassLoader());
        featureChecker = (Binding<FeatureChecker>) linker.requestBinding("com.velvadex.android.checker.FeatureChecker", GoogleFitManager.class, getClass().getClassLoader());
        activityMapper = (Binding<ActivityMapper>) linker.requestBinding("com.velvadex.android.sync.mapper.ActivityMapper", GoogleFitManager.class, getClass().getClassLoader());
    }

    /**
     * Get dependencies for adapter
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All seven go into injectMembersBindings because they are field injections; getBindings
        // is left empty because the constructor takes no arguments.
        injectMembersBindings.add(appContext);
        injectMembersBindings.add(fitSettingsDao);
        injectMembersBindings.add(client);
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(eventBus);
        injectMembersBindings.add(featureChecker);
        injectMembersBindings.add(activityMapper);
    }

    /**
     * Get GoogleFitManager
     */
    @Override
    public GoogleFitManager get() {
        // Construction comes first, then field injection, so the returned manager is fully
        // populated before any caller sees it.
        GoogleFitManager result = new GoogleFitManager();
        injectMembers(result);
        return result;
    }

    /**
     * Inject members
     */
    @Override
    public void injectMembers(GoogleFitManager object) {
        // Each field gets the instance its binding currently supplies; the assignment order has no
        // effect because the fields are independent.
        object.appContext = appContext.get();
        object.fitSettingsDao = fitSettingsDao.get();
        object.client = client.get();
        object.activityTypeManager = activityTypeManager.get();
        object.eventBus = eventBus.get();
        object.featureChecker = featureChecker.get();
        object.activityMapper = activityMapper.get();
    }
}
