package com.velvadex.android.workout.coaching;

import android.content.Context;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code binding} for GaitCoachingHelper (used internally by Dagger).
 */
public final class GaitCoachingHelper$$InjectAdapter extends Binding<GaitCoachingHelper> {
  private Binding<Context> context;

  public GaitCoachingHelper$$InjectAdapter() {
    // The first key is the provision key and the second is the members-injection key. false marks
    // the binding as not a singleton.
    super("com.velvadex.android.workout.coaching.GaitCoachingHelper", "members/com.velvadex.android.workout.coaching.GaitCoachingHelper", false, GaitCoachingHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at runtime
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // The key must match the @ForApplication qualifier on the field, or a different Context
    // binding is linked.
    context = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", GaitCoachingHelper.class, getClass().getClassLoader());
  }

  /**
   * Visits the classes that are the dependencies of T
   * with the specified {@code visitor}.
   *
   * @param getBindings a {@link Set} of {@link Binding <T>} instances
   *     to be visited.
   * @param injectMembersBindings a {@link Set} of {@link Binding <T>}
   *     instances to be visited.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Context is only a members-injection dependency, because the constructor takes no arguments.
    injectMembersBindings.add(context);
  }

  /**
   * Returns a new GaitCoachingHelper with its dependencies injected.
   */
  @Override
  public GaitCoachingHelper get() {
    // context stays null until injectMembers runs, so the instance is injected before it is
    // returned.
    GaitCoachingHelper result = new GaitCoachingHelper();
    injectMembers(result);
    return result;
  }

  /**
   * Injects any {@code @Inject} annotated fields in the given instance,
   * satisfying its dependencies.
   *
   * @param object An object of GaitCoachingHelper.
   */
  @Override
  public void injectMembers(GaitCoachingHelper object) {
    object.context = context.get();
  }
}
