/*
 * Dagger binding that creates WorkoutDetailWeatherModule with its no-argument constructor. It then
 * injects members through the member binding for WorkoutDetailModule, which it obtains from the
 * linker in attach.
 */
package com.velvadex.android.workout.adapter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class WorkoutDetailWeatherModule$$InjectAdapter extends Binding<WorkoutDetailWeatherModule> {
  private Binding<WorkoutDetailModule> supertype;

  public WorkoutDetailWeatherModule$$InjectAdapter() {
    // Gives Dagger the provide key, the members key, no singleton scope, and the class that
    // requires the binding.
    super("com.velvadex.android.workout.adapter.WorkoutDetailWeatherModule", "members/com.velvadex.android.workout.adapter.WorkoutDetailWeatherModule", false, com.velvadex.android.workout.adapter.WorkoutDetailWeatherModule.class);
  }

  @Override
  public void attach(Linker linker) {
    // attach must run before get or injectMembers, because supertype stays null until the linker
    // returns the superclass member binding here.
    supertype = (Binding<WorkoutDetailModule>) linker.requestBinding("members/com.velvadex.android.workout.adapter.WorkoutDetailModule", com.velvadex.android.workout.adapter.WorkoutDetailWeatherModule.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Declares only a members-injection dependency, since the constructor takes no arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public WorkoutDetailWeatherModule get() {
    WorkoutDetailWeatherModule result = new WorkoutDetailWeatherModule();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutDetailWeatherModule object) {
    supertype.injectMembers(object);
  }

}
