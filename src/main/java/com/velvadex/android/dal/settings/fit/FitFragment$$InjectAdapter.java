/*
 * Binding that builds and member-injects FitFragment. attach looks up the GoogleFitManager binding
 * and BaseFragment's members binding, and getDependencies reports both. injectMembers sets
 * fitManager and then lets the BaseFragment binding fill inherited fields. attach must run before
 * get or injectMembers, since both read the bindings it stores.
 */
package com.velvadex.android.dal.settings.fit;

import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.sync.googlefit.GoogleFitManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class FitFragment$$InjectAdapter extends Binding<FitFragment> {
    private Binding<GoogleFitManager> fitManager;
    private Binding<BaseFragment> supertype;

    public FitFragment$$InjectAdapter() {
        // Passes the provide key, the members key and false for singleton, so each get builds a
        // new fragment.
        super("com.velvadex.android.dal.settings.fit.FitFragment", "members/com.velvadex.android.dal.settings.fit.FitFragment", false, FitFragment.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
        fitManager = (Binding<GoogleFitManager>) linker.requestBinding("com.velvadex.android.sync.googlefit.GoogleFitManager", FitFragment.class, getClass().getClassLoader());
        // The members/ prefix requests member injection of the superclass. False lets BaseFragment
        // have no injections, and true marks it as a library binding.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", FitFragment.class, getClass().getClassLoader(), /*mustHaveInjections=*/ false, /*library=*/ true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(fitManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FitFragment get() {
        FitFragment result = new FitFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(FitFragment object) {
        object.fitManager = fitManager.get();
        supertype.injectMembers(object);
    }
}
