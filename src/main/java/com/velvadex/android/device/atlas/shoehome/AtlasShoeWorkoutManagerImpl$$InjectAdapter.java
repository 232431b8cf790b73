/*
 * Builds AtlasShoeWorkoutManagerImpl for a Dagger object graph and fills its ten injected fields.
 * The linker first calls attach, which looks up one binding per dependency by its string key;
 * getDependencies then reports those bindings so the graph can link them. get creates the manager
 * with its no-argument constructor and hands it to injectMembers, which copies each binding's
 * current value into the matching field. attach must run before get or injectMembers, because
 * every binding field stays null until then.
 */
package com.velvadex.android.device.atlas.shoehome;

import android.content.Context;

import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.user.UserGearManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs AtlasShoeWorkoutManagerImpl and injects its members.
 */
public final class AtlasShoeWorkoutManagerImpl$$InjectAdapter extends Binding<AtlasShoeWorkoutManagerImpl> {
	private Binding<ActivityTypeManager> activityManager;
	private Binding<UserGearManager> userGearManager;
	private Binding<WorkoutManager> workoutManager;
	private Binding<WorkoutConverter> workoutConverter;
	private Binding<UserManager> userManager;
	private Binding<PendingWorkoutManager> pendingWorkoutManager;
	private Binding<Provider<AtlasFetchWorkoutsTask>> atlasFetchWorkoutsTaskProvider;
	private Binding<EventBus> eventBus;
	private Binding<Context> applicationContext;
	private Binding<DeviceManagerWrapper> deviceManagerWrapper;

	public AtlasShoeWorkoutManagerImpl$$InjectAdapter() {
		// The arguments are the key used to provide the type, the key used to inject members into
		// an existing instance, true to mark the binding as a singleton (matching the class's
		// @Singleton), and the class named in errors when a dependency can't be found.
		super("com.velvadex.android.device.atlas.shoehome.AtlasShoeWorkoutManagerImpl", "members/com.velvadex.android.device.atlas.shoehome.AtlasShoeWorkoutManagerImpl", true, AtlasShoeWorkoutManagerImpl.class);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void attach(Linker linker) {
		// Each key is the dependency's fully qualified type name, and a key must match the one its
		// providing module declares exactly. The class loader passed in is the one that loads
		// binding classes for the key.
		activityManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
		userGearManager = (Binding<UserGearManager>) linker.requestBinding("com.ua.zenvenix.gear.user.UserGearManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
		workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
		workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
		pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
		// The key asks for a Provider of tasks rather than a single task, so the manager receives
		// a factory it can call each time it needs a task.
		atlasFetchWorkoutsTaskProvider = (Binding<Provider<AtlasFetchWorkoutsTask>>) linker.requestBinding("javax.inject.Provider<com.velvadex.android.device.atlas.shoehome.AtlasFetchWorkoutsTask>", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>) linker.requestBinding("com.velvadex.android.event.EventBus", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
		// The qualifier prefix in the key means only a Context bound with @ForApplication
		// satisfies this field, not just any Context.
		applicationContext = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
		deviceManagerWrapper = (Binding<DeviceManagerWrapper>) linker.requestBinding("com.velvadex.android.device.DeviceManagerWrapper", AtlasShoeWorkoutManagerImpl.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// Every dependency goes into the members set and none into getBindings, because the
		// manager's constructor takes no arguments and all ten values are set on its fields.
		injectMembersBindings.add(activityManager);
		injectMembersBindings.add(userGearManager);
		injectMembersBindings.add(workoutManager);
		injectMembersBindings.add(workoutConverter);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(pendingWorkoutManager);
		injectMembersBindings.add(atlasFetchWorkoutsTaskProvider);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(applicationContext);
		injectMembersBindings.add(deviceManagerWrapper);
	}

	@Override
	public AtlasShoeWorkoutManagerImpl get() {
		// Building the object and injecting it are separate steps, so an instance built elsewhere
		// can still be filled by injectMembers.
		AtlasShoeWorkoutManagerImpl result = new AtlasShoeWorkoutManagerImpl();
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(AtlasShoeWorkoutManagerImpl object) {
		// Each field is set from a get() call made at injection time, so the manager holds
		// whatever each binding returns at that moment.
		object.activityManager = activityManager.get();
		object.userGearManager = userGearManager.get();
		object.workoutManager = workoutManager.get();
		object.workoutConverter = workoutConverter.get();
		object.userManager = userManager.get();
		object.pendingWorkoutManager = pendingWorkoutManager.get();
		object.atlasFetchWorkoutsTaskProvider = atlasFetchWorkoutsTaskProvider.get();
		object.eventBus = eventBus.get();
		object.applicationContext = applicationContext.get();
		object.deviceManagerWrapper = deviceManagerWrapper.get();
	}

}
