/*
 * Dagger 1 binding that builds and injects UserChecker. attach resolves bindings for
 * PermissionsManager, UserPreferredLanguageHelper and the members of the Checker superclass. get
 * creates a UserChecker with its no-argument constructor and passes it to injectMembers.
 * injectMembers fills the two fields and then hands the object to the superclass binding. attach
 * must run before get or injectMembers, because the three binding fields are null until then.
 */
package com.velvadex.android.checker;

import com.velvadex.android.common.PermissionsManager;
import com.velvadex.android.user.UserPreferredLanguageHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * The injection adapter for UserChecker
 *
 */
public final class UserChecker$$InjectAdapter extends Binding<UserChecker> {
    private Binding<PermissionsManager> permissionsManager;
    private Binding<UserPreferredLanguageHelper> userPreferredLanguageHelper;
    private Binding<Checker> supertype;

    public UserChecker$$InjectAdapter() {
        // The arguments are the provider key, the members-injection key, false for not singleton,
        // and the class that needs this binding.
        super("com.velvadex.android.checker.UserChecker", "members/com.velvadex.android.checker.UserChecker", false, UserChecker.class);
    }

    @Override
    public void attach(Linker linker) {
        permissionsManager = (Binding<PermissionsManager>) linker.requestBinding("com.velvadex.android.common.PermissionsManager", UserChecker.class, getClass().getClassLoader());
        userPreferredLanguageHelper = (Binding<UserPreferredLanguageHelper>) linker.requestBinding("com.velvadex.android.user.UserPreferredLanguageHelper", UserChecker.class, getClass().getClassLoader());
        // The members/ key asks for a binding that injects Checker's fields into an existing
        // object rather than creating a new Checker.
        supertype = (Binding<Checker>) linker.requestBinding("members/com.velvadex.android.checker.Checker", UserChecker.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All three bindings are members-injection dependencies because the constructor takes no
        // parameters, so getBindings is left empty.
        injectMembersBindings.add(permissionsManager);
        injectMembersBindings.add(userPreferredLanguageHelper);
        injectMembersBindings.add(supertype);
    }

    @Override
    public UserChecker get() {
        UserChecker result = new UserChecker();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UserChecker object) {
        object.permissionsManager = permissionsManager.get();
        object.userPreferredLanguageHelper = userPreferredLanguageHelper.get();
        // The superclass fields are injected after this class's own fields, which finishes the
        // whole object.
        supertype.injectMembers(object);
    }
}
