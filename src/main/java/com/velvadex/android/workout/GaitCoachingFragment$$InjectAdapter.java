/*
 * Builds GaitCoachingFragment instances for Dagger's object graph and fills their injected fields.
 * attach must run first. It asks the Linker for one binding per @Inject field of the fragment,
 * plus the members binding of BaseFragment, and stores them in the fields below. getDependencies
 * then reports every one of them as a members-injection dependency. Finally get or injectMembers
 * copies each binding's current value into the fragment.
 */
package com.velvadex.android.workout;

import android.content.Context;

import com.velvadex.android.activity.format.CadenceFormat;
import com.velvadex.android.activity.format.DateTimeFormat;
import com.velvadex.android.activity.format.StrideLengthFormat;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.workout.coaching.GaitCoachingHelper;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A Dagger injector for GaitCoachingFragment.
 */
public final class GaitCoachingFragment$$InjectAdapter extends Binding<GaitCoachingFragment> {
    /**
     * Each field holds the resolved binding for the fragment field of the same name; all stay null
     * until attach runs, so get and injectMembers can only be used after linking.
     */
    private Binding<CadenceFormat> cadenceFormat;
    private Binding<Context> context;
    private Binding<DateTimeFormat> dateTimeFormat;
    private Binding<GaitCoachingHelper> coachingHelper;
    private Binding<StrideLengthFormat> strideLengthFormat;
    private Binding<UserManager> userManager;
    private Binding<BaseFragment> supertype;

    public GaitCoachingFragment$$InjectAdapter() {
        // The first key is the provision key this binding is looked up by and the second the
        // members-injection key; false marks it as not a singleton, so each get builds a new
        // fragment.
        super("com.velvadex.android.workout.GaitCoachingFragment", "members/com.velvadex.android.workout.GaitCoachingFragment", false, GaitCoachingFragment.class);
    }

    @SuppressWarnings("synthetic-access")
    @Override
    public void attach(Linker linker) {
        // The key carries the ForApplication qualifier prefix, so it resolves to the qualified
        // application Context binding and matches the annotated field in the fragment.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GaitCoachingFragment.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", GaitCoachingFragment.class, getClass().getClassLoader());
        dateTimeFormat = (Binding<DateTimeFormat>) linker.requestBinding("com.velvadex.android.activity.format.DateTimeFormat", GaitCoachingFragment.class, getClass().getClassLoader());
        coachingHelper = (Binding<GaitCoachingHelper>) linker.requestBinding("com.velvadex.android.workout.coaching.GaitCoachingHelper", GaitCoachingFragment.class, getClass().getClassLoader());
        strideLengthFormat = (Binding<StrideLengthFormat>) linker.requestBinding("com.velvadex.android.activity.format.StrideLengthFormat", GaitCoachingFragment.class, getClass().getClassLoader());
        cadenceFormat = (Binding<CadenceFormat>) linker.requestBinding("com.velvadex.android.activity.format.CadenceFormat", GaitCoachingFragment.class, getClass().getClassLoader());
        // Requested by its members key, so only field injection of BaseFragment is bound here, not
        // construction of one.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", GaitCoachingFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings because the fragment is built with its no-argument
        // constructor; every dependency is needed only for field injection.
        injectMembersBindings.add(context);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(dateTimeFormat);
        injectMembersBindings.add(coachingHelper);
        injectMembersBindings.add(strideLengthFormat);
        injectMembersBindings.add(cadenceFormat);
        injectMembersBindings.add(supertype);
    }

    @Override
    public GaitCoachingFragment get() {
        // Construction and injection are separate steps, so the injected fields are still null
        // inside the fragment's constructor.
        GaitCoachingFragment result = new GaitCoachingFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(GaitCoachingFragment object) {
        // The subclass fields are set first and BaseFragment's injected fields last, through the
        // supertype binding.
        object.context = context.get();
        object.userManager = userManager.get();
        object.dateTimeFormat = dateTimeFormat.get();
        object.coachingHelper = coachingHelper.get();
        object.strideLengthFormat = strideLengthFormat.get();
        object.cadenceFormat = cadenceFormat.get();
        supertype.injectMembers(object);
    }
}
