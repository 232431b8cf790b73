/*
 * Connects WorkoutDetailModelManager to the Dagger object graph through field injection. The
 * linker first calls attach, which looks up a binding for each of the fourteen dependencies by its
 * fully qualified class name. getDependencies then reports all of them as members-injection
 * dependencies. When an instance is needed, get builds one with the no-argument constructor, and
 * injectMembers copies each binding's value into the matching package-private field. Because of
 * this, attach must run before either of those two methods.
 */
package com.velvadex.android.workout;

import com.velvadex.android.checker.FeatureChecker;
import com.velvadex.android.dal.workouts.WorkoutManager;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.velvadex.android.event.EventBus;
import com.ua.zenvenix.activitystory.ActivityStoryManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.gear.GearManager;
import com.ua.zenvenix.internal.weather.WeatherManager;
import com.ua.zenvenix.internal.weather.association.WeatherAssociationManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.route.RouteManager;
import com.ua.jalriro.api.routeCourses.RouteCoursesManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@link WorkoutDetailModelManager} that uses field injection
 * to obtain instances.
 *
 */
public final class WorkoutDetailModelManager$$InjectAdapter extends Binding<WorkoutDetailModelManager>
{
	/**
	 * One binding per injected field of the manager, each null until attach fills it. Two of them
	 * hold different WorkoutManager types that are told apart only by the package in their key
	 * strings.
	 */
	private Binding<WorkoutManager> legacyWorkoutManager;
	private Binding<com.ua.zenvenix.workout.WorkoutManager> workoutManager;
	private Binding<PendingWorkoutManager> pendingWorkoutManager;
	private Binding<UserManager> userManager;
	private Binding<RouteManager> routeManager;
	private Binding<ActivityStoryManager> activityStoryManager;
	private Binding<ActivityTypeManager> activityTypeManager;
	private Binding<GearManager> gearManager;
	private Binding<EventBus> eventBus;
	private Binding<WorkoutConverter> workoutConverter;
	private Binding<WeatherAssociationManager> weatherAssociationManager;
	private Binding<WeatherManager> weatherManager;
	private Binding<RouteCoursesManager> routeCoursesManager;
	private Binding<FeatureChecker> featureChecker;

	public WorkoutDetailModelManager$$InjectAdapter()
	{
		// Registers the provide key and the members key under the manager's class name. The third
		// argument marks the binding as a singleton, so the graph hands out one shared manager,
		// matching the @Singleton annotation on the class.
		super("com.velvadex.android.workout.WorkoutDetailModelManager", "members/com.velvadex.android.workout.WorkoutDetailModelManager", true, WorkoutDetailModelManager.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void attach(Linker linker)
	{
		// Each lookup uses a fully qualified class name as the key and names the manager class as
		// the requester, so a missing binding is reported against it. The order of these lookups
		// differs from the field order, which has no effect because each result lands in its own
		// field.
		workoutManager = (Binding<com.ua.zenvenix.workout.WorkoutManager>)linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		legacyWorkoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		pendingWorkoutManager = (Binding<PendingWorkoutManager>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		routeManager = (Binding<RouteManager>)linker.requestBinding("com.ua.zenvenix.route.RouteManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		activityStoryManager = (Binding<ActivityStoryManager>)linker.requestBinding("com.ua.zenvenix.activitystory.ActivityStoryManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		activityTypeManager = (Binding<ActivityTypeManager>)linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		gearManager = (Binding<GearManager>)linker.requestBinding("com.ua.zenvenix.gear.GearManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", WorkoutDetailModelManager.class, getClass().getClassLoader());
		workoutConverter = (Binding<WorkoutConverter>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", WorkoutDetailModelManager.class, getClass().getClassLoader());
		weatherAssociationManager =(Binding<WeatherAssociationManager>)linker.requestBinding("com.ua.zenvenix.internal.weather.association.WeatherAssociationManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		weatherManager =(Binding<WeatherManager>)linker.requestBinding("com.ua.zenvenix.internal.weather.WeatherManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		routeCoursesManager = (Binding<RouteCoursesManager>)linker.requestBinding("com.ua.jalriro.api.routeCourses.RouteCoursesManager", WorkoutDetailModelManager.class, getClass().getClassLoader());
		featureChecker = (Binding<FeatureChecker>)linker.requestBinding("com.velvadex.android.checker.FeatureChecker", WorkoutDetailModelManager.class, getClass().getClassLoader());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
	{
		// All fourteen bindings go into the members-injection set and none into getBindings,
		// because the manager takes nothing through its constructor. A binding left out here would
		// be hidden from the linker's dependency checks, even though injectMembers still reads it.
		injectMembersBindings.add(workoutManager);
		injectMembersBindings.add(legacyWorkoutManager);
		injectMembersBindings.add(pendingWorkoutManager);
		injectMembersBindings.add(userManager);
		injectMembersBindings.add(routeManager);
		injectMembersBindings.add(activityStoryManager);
		injectMembersBindings.add(activityTypeManager);
		injectMembersBindings.add(gearManager);
		injectMembersBindings.add(eventBus);
		injectMembersBindings.add(workoutConverter);
		injectMembersBindings.add(weatherAssociationManager);
		injectMembersBindings.add(weatherManager);
		injectMembersBindings.add(routeCoursesManager);
		injectMembersBindings.add(featureChecker);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public WorkoutDetailModelManager get()
	{
		// Construction and injection are separate steps. The empty constructor leaves every
		// dependency null, and the manager is returned only after injectMembers has filled all
		// fourteen.
		WorkoutDetailModelManager result = new WorkoutDetailModelManager();
		injectMembers(result);
		return result;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void injectMembers(WorkoutDetailModelManager object)
	{
		// Direct assignment works because the target fields are package-private and this adapter
		// is in the same package. Each value comes from its binding's get(), so a null binding
		// here means attach was never called.
		object.workoutManager = workoutManager.get();
		object.legacyWorkoutManager = legacyWorkoutManager.get();
		object.pendingWorkoutManager = pendingWorkoutManager.get();
		object.userManager = userManager.get();
		object.routeManager = routeManager.get();
		object.activityStoryManager = activityStoryManager.get();
		object.activityTypeManager = activityTypeManager.get();
		object.gearManager = gearManager.get();
		object.eventBus = eventBus.get();
		object.workoutConverter = workoutConverter.get();
		object.weatherAssociationManager = weatherAssociationManager.get();
		object.weatherManager = weatherManager.get();
		object.routeCoursesManager = routeCoursesManager.get();
		object.featureChecker = featureChecker.get();
	}
}
