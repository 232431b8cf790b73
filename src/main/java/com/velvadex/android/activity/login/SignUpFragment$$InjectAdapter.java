/*
 * Wires dependencies into a SignUpFragment for the Dagger runtime. attach looks up one binding per
 * injected field by its key, and getDependencies reports those bindings to the linker.
 * injectMembers copies each binding's current value into the fragment's package-visible fields,
 * then passes the same instance to the BaseFragment members binding. attach must run before get or
 * injectMembers, because every binding field stays null until then. get builds a fragment with its
 * no-argument constructor and injects it the same way.
 */
package com.velvadex.android.activity.login;

import com.velvadex.android.activity.format.EmailFormat;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.registration.UserCreateProcess;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.user.UserPreferredLanguageHelper;
import com.ua.zenvenix.premium.user.UserManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binder for the fields of {@link SignUpFragment} annotated {@code @Inject}.
 */
public final class SignUpFragment$$InjectAdapter extends Binding<SignUpFragment>
    {
    /**
     * One binding per injected field of SignUpFragment, plus the superclass binding below; each is
     * null until attach runs.
     */
    private Binding<UserManager> userManager;
    private Binding<UserPreferredLanguageHelper> userPreferredLanguageHelper;
    private Binding<SocialManager> socialManager;
    private Binding<UaExceptionHandler> uaExceptionHandler;
    private Binding<UserCreationAndLoginHelper> userCreationAndLoginHelper;
    /**
     * The key in attach names the Provider type itself, so the fragment receives a Provider and
     * calls get() on it when it needs a UserCreateProcess, not at injection time.
     */
    private Binding<Provider<UserCreateProcess>> userCreateProcessProvider;
    private Binding<Provider<GcmRegisterTask>> gcmRegisterTaskProvider;
    private Binding<EmailFormat> emailFormat;
    /**
     * Members-only binding of BaseFragment, used to fill the superclass's injected fields after
     * this class's own.
     */
    private Binding<BaseFragment> supertype;

    public SignUpFragment$$InjectAdapter()
        {
        // The first key lets the fragment be provided, and the second lets an existing instance be
        // member-injected. false marks the binding as not a singleton, so each get builds a new
        // fragment.
        super("com.velvadex.android.activity.login.SignUpFragment", "members/com.velvadex.android.activity.login.SignUpFragment", false, SignUpFragment.class);
        }
        
    @SuppressWarnings("unchecked")
    @Override public void attach(Linker linker) 
        {
        // Each request names the key the object graph must satisfy and records SignUpFragment as
        // the class that needs it.
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", SignUpFragment.class, getClass().getClassLoader());
        userPreferredLanguageHelper = (Binding<UserPreferredLanguageHelper>) linker.requestBinding("com.velvadex.android.user.UserPreferredLanguageHelper", SignUpFragment.class, getClass().getClassLoader());
        socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", SignUpFragment.class, getClass().getClassLoader());
        uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", SignUpFragment.class, getClass().getClassLoader());
        userCreationAndLoginHelper = (Binding<UserCreationAndLoginHelper>) linker.requestBinding("com.velvadex.android.activity.login.UserCreationAndLoginHelper", SignUpFragment.class, getClass().getClassLoader());
        userCreateProcessProvider = (Binding<Provider<UserCreateProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.registration.UserCreateProcess>", SignUpFragment.class, getClass().getClassLoader());
        gcmRegisterTaskProvider = (Binding<Provider<GcmRegisterTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.gcm.GcmRegisterTask>", SignUpFragment.class, getClass().getClassLoader());
        emailFormat = (Binding<EmailFormat>) linker.requestBinding("com.velvadex.android.activity.format.EmailFormat", SignUpFragment.class, getClass().getClassLoader());
        // The two extra flags ask for the members binding of BaseFragment; false lets it link even
        // if BaseFragment has no injectable members of its own.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", SignUpFragment.class, getClass().getClassLoader(), false, true);
        }
        
    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) 
        {
        // All nine bindings go into the members-injection set because each one feeds a field
        // assignment in injectMembers; none is a constructor argument, so getBindings is left
        // untouched.
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(userPreferredLanguageHelper);
        injectMembersBindings.add(socialManager);
        injectMembersBindings.add(uaExceptionHandler);
        injectMembersBindings.add(userCreationAndLoginHelper);
        injectMembersBindings.add(userCreateProcessProvider);
        injectMembersBindings.add(gcmRegisterTaskProvider);
        injectMembersBindings.add(emailFormat);
        injectMembersBindings.add(supertype);
        }

    @Override public SignUpFragment get() 
        {
        SignUpFragment result = new SignUpFragment();
        injectMembers(result);
        return result;
        }

    @Override public void injectMembers(SignUpFragment object) 
        {
        // For the two Provider bindings, get() yields the Provider itself, not the object it
        // provides.
        object.userManager = userManager.get();
        object.userPreferredLanguageHelper = userPreferredLanguageHelper.get();
        object.socialManager = socialManager.get();
        object.uaExceptionHandler = uaExceptionHandler.get();
        object.userCreationAndLoginHelper = userCreationAndLoginHelper.get();
        object.userCreateProcessProvider = userCreateProcessProvider.get();
        object.gcmRegisterTaskProvider = gcmRegisterTaskProvider.get();
        object.emailFormat = emailFormat.get();
        // Superclass fields are filled last, after every field declared on SignUpFragment.
        supertype.injectMembers(object);
        }
        
    }
