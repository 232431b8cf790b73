/*
 * Wires LoginFragment's injected dependencies into Dagger's binding graph. attach runs first and
 * asks the Linker for one binding per injected field, plus a fields-only binding for BaseFragment.
 * getDependencies then reports all nine as members-injection dependencies. get builds a fragment
 * with its no-argument constructor and passes it to injectMembers, which copies each binding's
 * value into the fragment's package-visible fields and then lets the superclass binding fill
 * BaseFragment's fields. injectMembers needs attach to have run first, since every binding field
 * starts null.
 */
package com.velvadex.android.activity.login;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.auth.login.UserLoginProcess;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.gcm.GcmRegisterTask;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.premium.google.GoogleConfig;
import com.velvadex.android.social.SocialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment> {
   private Binding<SocialManager> socialManager;
   private Binding<PremiumManager> premiumManager;
   private Binding<GoogleConfig> googleConfig;
   private Binding<UaExceptionHandler> uaExceptionHandler;
   private Binding<Provider<UserLoginProcess>> userLoginProcessProvider;
   private Binding<Provider<GcmRegisterTask>> gcmRegisterTaskProvider;
   private Binding<UserCreationAndLoginHelper> userCreationAndLoginHelper;
   private Binding<InputMethodManager> inputMethodManager;
   /**
    * Binding that only injects the superclass's fields; it never constructs a BaseFragment.
    */
   private Binding<BaseFragment> supertype;

   public LoginFragment$$InjectAdapter() {
      // The first key provides the type and the second, with the members/ prefix, injects its
      // fields; false marks the binding as not a singleton, so each get call builds a new
      // fragment.
      super("com.velvadex.android.activity.login.LoginFragment", "members/com.velvadex.android.activity.login.LoginFragment", false, LoginFragment.class);
   }

   /**
    * Used internally to link bindings/providers together at run time
    * according to their dependencies (includes entry point classes and their
    * non-static injected members).
    */
   @Override
   public void attach(Linker linker) {
      // Each key is the fully qualified type name, with LoginFragment given as the requester and
      // this class's loader used to find the classes.
      socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", LoginFragment.class, getClass().getClassLoader());
      premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", LoginFragment.class, getClass().getClassLoader());
      googleConfig = (Binding<GoogleConfig>) linker.requestBinding("com.velvadex.android.premium.google.GoogleConfig", LoginFragment.class, getClass().getClassLoader());
      uaExceptionHandler = (Binding<UaExceptionHandler>) linker.requestBinding("com.velvadex.android.common.UaExceptionHandler", LoginFragment.class, getClass().getClassLoader());
      // Provider keys keep their generic form, so the fragment receives the Provider itself and
      // can ask it for an instance at each use instead of at injection time.
      userLoginProcessProvider = (Binding<Provider<UserLoginProcess>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.auth.login.UserLoginProcess>", LoginFragment.class, getClass().getClassLoader());
      gcmRegisterTaskProvider = (Binding<Provider<GcmRegisterTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.gcm.GcmRegisterTask>", LoginFragment.class, getClass().getClassLoader());
      userCreationAndLoginHelper = (Binding<UserCreationAndLoginHelper>) linker.requestBinding("com.velvadex.android.activity.login.UserCreationAndLoginHelper", LoginFragment.class, getClass().getClassLoader());
      inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", LoginFragment.class, getClass().getClassLoader());
      // The members/ prefix requests field injection only; the false flag lets BaseFragment have
      // no @Inject members of its own.
      supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", LoginFragment.class, getClass().getClassLoader(), false, true);
   }

   /**
    * Used internally to retrieve dependencies for staticly injected and
    * instance injected members.
    */
   @Override
   public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // The get set stays empty because construction needs no dependencies; every binding is
      // consumed only by injectMembers.
      injectMembersBindings.add(socialManager);
      injectMembersBindings.add(premiumManager);
      injectMembersBindings.add(googleConfig);
      injectMembersBindings.add(uaExceptionHandler);
      injectMembersBindings.add(userLoginProcessProvider);
      injectMembersBindings.add(gcmRegisterTaskProvider);
      injectMembersBindings.add(userCreationAndLoginHelper);
      injectMembersBindings.add(inputMethodManager);
      injectMembersBindings.add(supertype);
   }

   /**
    * Returns a newly-created instance of the class with dependencies
    * supplied. Must be annotated with {@code @Inject}.
    */
   @Override
   public LoginFragment get() {
      // The constructor takes no arguments, so all dependencies arrive through field injection on
      // the next line.
      LoginFragment result = new LoginFragment();
      injectMembers(result);
      return result;
   }

   /**
    * Resolves dependencies on the given class' instance members
    * (including superclass members). Must be annotated with {@code @Inject}.
    */
   @Override
   public void injectMembers(LoginFragment object) {
      // Each binding's get runs once per injection; the two Provider fields receive a Provider,
      // not a built instance.
      object.socialManager = socialManager.get();
      object.premiumManager = premiumManager.get();
      object.googleConfig = googleConfig.get();
      object.uaExceptionHandler = uaExceptionHandler.get();
      object.userLoginProcessProvider = userLoginProcessProvider.get();
      object.gcmRegisterTaskProvider = gcmRegisterTaskProvider.get();
      object.userCreationAndLoginHelper = userCreationAndLoginHelper.get();
      object.inputMethodManager = inputMethodManager.get();
      // Superclass fields are filled last, after this class's own fields.
      supertype.injectMembers(object);
   }
}
