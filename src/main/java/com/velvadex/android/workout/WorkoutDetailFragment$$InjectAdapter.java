/*
 * Lets the dependency graph create a WorkoutDetailFragment and fill its injected fields. The graph
 * must call attach first, which resolves one binding per field from a string key. getDependencies
 * then reports those bindings so the graph can check them. Only after that can get or
 * injectMembers run, because until attach the binding fields are null. get builds a fresh fragment
 * and passes it to injectMembers, which fills the fragment's own fields and then hands the object
 * to BaseFragment's members binding.
 */
package com.velvadex.android.workout;

import android.content.Context;

import com.velvadex.android.activity.feed.ModerationHelper;
import com.velvadex.android.activity.feed.PopupMenuHelper;
import com.velvadex.android.api.ShopNavigationHelper;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.social.SocialWorkoutShareProcess;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.moderation.ModerationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} from {@link dagger.ObjectGraph} to a {@link WorkoutDetailFragment}
 * instance. Not intended for direct use; this type is exposed to simplify reflection-based dependency injection frameworks.
 */
public final class WorkoutDetailFragment$$InjectAdapter extends Binding<WorkoutDetailFragment> {
    /**
     * Holds one resolved binding per injected fragment field, plus supertype for BaseFragment's
     * members; all stay null until attach runs.
     */
    private Binding<ActivityStoryManager> activityStoryManager;
    private Binding<Context> context;
    private Binding<DeviceManagerWrapper> deviceManagerWrapper;
    private Binding<ModerationHelper> moderationHelper;
    private Binding<ModerationManager> moderationManager;
    private Binding<PopupMenuHelper> popupMenuHelper;
    private Binding<ShopNavigationHelper> shopNavigationHelper;
    private Binding<SocialWorkoutShareProcess> socialShareHelper;
    private Binding<BaseFragment> supertype;
    private Binding<UserManager> userManager;
    private Binding<WorkoutDetailController> workoutDetailController;
    private Binding<WorkoutManager> workoutManager;

    /**
     * The provide key is the plain class name and the members key carries the "members/" prefix.
     * The false flag makes the binding non-singleton, so each get call returns a new fragment.
     */
    public WorkoutDetailFragment$$InjectAdapter() {
        super("com.velvadex.android.workout.WorkoutDetailFragment", "members/com.velvadex.android.workout.WorkoutDetailFragment", false,
                WorkoutDetailFragment.class);
    }

    /**
     * Used internally to link bindings/providers together at run time according to their dependency graph.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each lookup names its key as a string, records the fragment class as the type requiring
        // it, and loads through this adapter's class loader.
        workoutDetailController = (Binding<WorkoutDetailController>) linker.requestBinding("com.velvadex.android.workout.WorkoutDetailController",
                WorkoutDetailFragment.class, getClass().getClassLoader());
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutDetailFragment.class,
                getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutDetailFragment.class,
                getClass().getClassLoader());
        deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper",
                WorkoutDetailFragment.class, getClass().getClassLoader());
        activityStoryManager = (Binding<ActivityStoryManager>) linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager",
                WorkoutDetailFragment.class, getClass().getClassLoader());
        moderationHelper = (Binding<ModerationHelper>) linker.requestBinding("com.velvadex.android.activity.feed.ModerationHelper",
                WorkoutDetailFragment.class, getClass().getClassLoader());
        moderationManager = (Binding<ModerationManager>) linker.requestBinding("com.ua.zenvenix.moderation.ModerationManager", WorkoutDetailFragment.class,
                getClass().getClassLoader());
        socialShareHelper = (Binding<SocialWorkoutShareProcess>) linker.requestBinding("com.velvadex.android.social.SocialWorkoutShareProcess",
                WorkoutDetailFragment.class, getClass().getClassLoader());
        popupMenuHelper = (Binding<PopupMenuHelper>) linker.requestBinding("com.velvadex.android.activity.feed.PopupMenuHelper", WorkoutDetailFragment.class,
                getClass().getClassLoader());
        shopNavigationHelper = (Binding<ShopNavigationHelper>) linker.requestBinding("com.velvadex.android.api.ShopNavigationHelper", WorkoutDetailFragment.class,
                getClass().getClassLoader());
        // The key starts with the ForActivity qualifier, so it resolves to the qualified Context
        // binding rather than an unqualified Context. It has to match the qualifier on the
        // fragment's context field.
        context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForActivity()/android.content.Context",
                WorkoutDetailFragment.class, getClass().getClassLoader());
        // Uses the "members/" key, so this binding only injects BaseFragment's fields and never
        // constructs one; the extra false and true flags are also passed to the linker.
        supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.velvadex.android.config.BaseFragment", WorkoutDetailFragment.class,
                getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All twelve bindings are listed as members-injection dependencies and none as provision
        // dependencies, because the fragment is built with its no-arg constructor rather than with
        // injected arguments.
        injectMembersBindings.add(workoutDetailController);
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(deviceManagerWrapper);
        injectMembersBindings.add(activityStoryManager);
        injectMembersBindings.add(moderationHelper);
        injectMembersBindings.add(moderationManager);
        injectMembersBindings.add(socialShareHelper);
        injectMembersBindings.add(popupMenuHelper);
        injectMembersBindings.add(shopNavigationHelper);
        injectMembersBindings.add(context);
        injectMembersBindings.add(supertype);
    }

    @Override
    public WorkoutDetailFragment get() {
        // Each call makes a new instance through the no-arg constructor, which also sets an empty
        // arguments bundle, and then fills it.
        WorkoutDetailFragment result = new WorkoutDetailFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(WorkoutDetailFragment object) {
        // Each field takes whatever its binding's get returns, in the same order the bindings were
        // requested in attach.
        object.workoutDetailController = workoutDetailController.get();
        object.workoutManager = workoutManager.get();
        object.userManager = userManager.get();
        object.deviceManagerWrapper = deviceManagerWrapper.get();
        object.activityStoryManager = activityStoryManager.get();
        object.moderationHelper = moderationHelper.get();
        object.moderationManager = moderationManager.get();
        object.socialShareHelper = socialShareHelper.get();
        object.popupMenuHelper = popupMenuHelper.get();
        object.shopNavigationHelper = shopNavigationHelper.get();
        object.context = context.get();
        // BaseFragment's injected fields are filled after this class's own fields.
        supertype.injectMembers(object);
    }
}
