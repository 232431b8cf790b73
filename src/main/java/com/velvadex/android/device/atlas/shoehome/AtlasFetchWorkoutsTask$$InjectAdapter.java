/*
 * Builds AtlasFetchWorkoutsTask instances for Dagger and fills their six injected fields. The
 * linker must call attach first, which looks up one binding per field plus a members-only binding
 * for the ExecutorTask superclass. getDependencies reports all of these as member-injection
 * dependencies. get then creates the task with its no-argument constructor and hands it to
 * injectMembers, which assigns each field from its binding and finally lets the superclass binding
 * inject the inherited members.
 */
package com.velvadex.android.device.atlas.shoehome;

import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper;
import com.velvadex.android.dal.workouts.pending.PendingWorkoutManager;
import com.velvadex.android.dal.workouts.pending.WorkoutConverter;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger binding that injects the members of {@link AtlasFetchWorkoutsTask}.
 */
public final class AtlasFetchWorkoutsTask$$InjectAdapter extends Binding<AtlasFetchWorkoutsTask>
  {
    /**
     * Each field holds the binding that supplies the task field of the same name. It stays null
     * until attach runs, so get and injectMembers must not be called before linking.
     */
    private Binding<WorkoutManager> workoutManager;
    private Binding<WorkoutConverter> workoutConverter;
    private Binding<ActivityTypeManagerHelper> activityTypeManagerHelper;
    private Binding<ActivityTypeManager> activityTypeManager;
    private Binding<PendingWorkoutManager> pendingWorkoutManager;
    private Binding<UserManager> userManager;
    private Binding<ExecutorTask> supertype;

    public AtlasFetchWorkoutsTask$$InjectAdapter()
      {
        // The first key lets the task be provided and the second lets it be member-injected. The
        // false flag marks the binding as non-singleton, so every get call returns a new task.
        super("com.velvadex.android.device.atlas.shoehome.AtlasFetchWorkoutsTask", "members/com.velvadex.android.device.atlas.shoehome.AtlasFetchWorkoutsTask", false, AtlasFetchWorkoutsTask.class);
      }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
      {
        // Keys are fully qualified type names, so each string must match the declared type exactly
        // or the lookup fails.
        workoutManager = (Binding<WorkoutManager>) linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", AtlasFetchWorkoutsTask.class, getClass().getClassLoader());
        workoutConverter = (Binding<WorkoutConverter>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", AtlasFetchWorkoutsTask.class, getClass().getClassLoader());
        activityTypeManagerHelper = (Binding<ActivityTypeManagerHelper>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.ActivityTypeManagerHelper", AtlasFetchWorkoutsTask.class, getClass().getClassLoader());
        activityTypeManager = (Binding<ActivityTypeManager>) linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", AtlasFetchWorkoutsTask.class, getClass().getClassLoader());
        pendingWorkoutManager = (Binding<PendingWorkoutManager>) linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", AtlasFetchWorkoutsTask.class, getClass().getClassLoader());
        userManager = (Binding<UserManager>) linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", AtlasFetchWorkoutsTask.class, getClass().getClassLoader());
        // The members/ key asks only for field injection of ExecutorTask, not for a way to
        // construct it. This lets the inherited fields be filled on the same object.
        supertype = (Binding<ExecutorTask>) linker.requestBinding("members/com.velvadex.android.dal.ExecutorTask", AtlasFetchWorkoutsTask.class, getClass().getClassLoader(), false, true);
      }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
      {
        // Every dependency goes into the member-injection set because the task receives all of
        // them through fields and none through its constructor.
        injectMembersBindings.add(workoutManager);
        injectMembersBindings.add(workoutConverter);
        injectMembersBindings.add(activityTypeManagerHelper);
        injectMembersBindings.add(activityTypeManager);
        injectMembersBindings.add(pendingWorkoutManager);
        injectMembersBindings.add(userManager);
        injectMembersBindings.add(supertype);
      }

    @Override
    public AtlasFetchWorkoutsTask get()
      {
        AtlasFetchWorkoutsTask result = new AtlasFetchWorkoutsTask();
        injectMembers(result);
        return result;
      }

    @Override
    public void injectMembers(AtlasFetchWorkoutsTask object)
      {
        object.workoutManager = workoutManager.get();
        object.workoutConverter = workoutConverter.get();
        object.activityTypeManagerHelper = activityTypeManagerHelper.get();
        object.activityTypeManager = activityTypeManager.get();
        object.pendingWorkoutManager = pendingWorkoutManager.get();
        object.userManager = userManager.get();
        // Superclass injection runs after the subclass fields are set, on the same object.
        supertype.injectMembers(object);
      }
  }
