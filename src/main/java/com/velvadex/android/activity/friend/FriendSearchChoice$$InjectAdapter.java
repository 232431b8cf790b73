/*
 * A Dagger binding that builds FriendSearchChoice and fills its four injected fields. attach must
 * run first, because it resolves one binding per dependency from the Linker. getDependencies then
 * reports those bindings. get calls the no-argument constructor and passes the new object to
 * injectMembers. That method copies each dependency's value into the fragment's package-visible
 * fields and then hands the object to the BaseFragment members binding.
 */
package com.velvadex.android.activity.friend;

import android.view.inputmethod.InputMethodManager;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.config.AppConfig;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.social.SocialManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link FriendSearchChoice}
 */
public final class FriendSearchChoice$$InjectAdapter extends Binding<FriendSearchChoice>
{
    /**
     * Each field stays null until attach runs. get and injectMembers dereference them, so calling
     * those first would fail.
     */
    private Binding<InputMethodManager> inputMethodManager;
    private Binding<SocialManager> socialManager;
    private Binding<AppConfig> appConfig;
    private Binding<AnalyticsManager> analyticsManager;
    private Binding<BaseFragment> supertype;

    /**
     * Constructor
     */
    public FriendSearchChoice$$InjectAdapter()
    {
        // The first key is used for providing instances and the "members/" key for member
        // injection. false means each get creates a new fragment.
        super("com.velvadex.android.activity.friend.FriendSearchChoice", "members/com.velvadex.android.activity.friend.FriendSearchChoice", false, FriendSearchChoice.class);
    }

    /**
     * Attach annotated classes
     */
    @Override
    public void attach(Linker linker)
    {
        // Each dependency is looked up by its fully qualified class name, with FriendSearchChoice
        // given as the class that requires it.
        inputMethodManager = (Binding<InputMethodManager>) linker.requestBinding("android.view.inputmethod.InputMethodManager", FriendSearchChoice.class, getClass().getClassLoader());
        socialManager = (Binding<SocialManager>) linker.requestBinding("com.velvadex.android.social.SocialManager", FriendSearchChoice.class, getClass().getClassLoader());
        appConfig = (Binding<AppConfig>) linker.requestBinding("com.velvadex.android.config.AppConfig", FriendSearchChoice.class, getClass().getClassLoader());
        analyticsManager = (Binding<AnalyticsManager>) linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", FriendSearchChoice.class, getClass().getClassLoader());
        // This uses the BaseFragment members key rather than a provide key, because only the
        // superclass's fields are injected and no BaseFragment is constructed.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", FriendSearchChoice.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Bind annotated classes
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        // All five go into the members-injection set and none into getBindings, because the
        // constructor takes no arguments.
        injectMembersBindings.add(inputMethodManager);
        injectMembersBindings.add(socialManager);
        injectMembersBindings.add(appConfig);
        injectMembersBindings.add(analyticsManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Provide instance of annotated base object
     * @return  Base instance
     */
    @Override
    public FriendSearchChoice get()
    {
        FriendSearchChoice result = new FriendSearchChoice();
        injectMembers(result);
        return result;
    }

    /**
     * Inject dagger annotations
     * @param object -> Base object annotation reference
     */
    @Override
    public void injectMembers(FriendSearchChoice object)
    {
        object.inputMethodManager = inputMethodManager.get();
        object.socialManager = socialManager.get();
        object.appConfig = appConfig.get();
        object.analyticsManager = analyticsManager.get();
        // The subclass fields are set first, then BaseFragment's own injected fields through the
        // supertype binding.
        supertype.injectMembers(object);
    }
}
