/*
 * Supplies Dagger with a way to build PendingWorkoutProcessor. attach looks up one binding per
 * injected field by its key string, and getDependencies reports those bindings for graph checks.
 * get creates the processor with its no-argument constructor and then fills every field through
 * injectMembers. attach must run before get or injectMembers, because the binding fields stay null
 * until it does and each later get() call on them would throw.
 */
package com.velvadex.android.dal.workouts.pending;

import android.content.Context;

import com.velvadex.android.analytics.AnalyticsManager;
import com.velvadex.android.dal.workouts.WorkoutDatabase;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.social.SocialManager;
import com.velvadex.android.sync.googlefit.GoogleFitManager;
import com.velvadex.android.sync.shealth.SHealthSyncManager;
import com.velvadex.android.trainingplan.TrainingPlanManager;
import com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager;
import com.ua.zenvenix.activitytype.ActivityTypeManager;
import com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger;
import com.ua.zenvenix.premium.user.UserManager;
import com.ua.zenvenix.workout.WorkoutManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} for {@link PendingWorkoutProcessor}.
 * <p>
 * No constructor is defined or generated.  Instead, the injection
 * parameter fields are set directly to the {@link PendingWorkoutProcessor}
 * after it is allocated.
 */
public final class PendingWorkoutProcessor$$InjectAdapter extends Binding<PendingWorkoutProcessor> {
  /**
   * Each field holds the linked binding for the processor field of the same name. All fifteen
   * start null and are filled only by attach.
   */
  private Binding<Context> appContext;
  private Binding<WorkoutDatabase> workoutDatabase;
  private Binding<WorkoutManager> workoutManager;
  private Binding<WorkoutConverter> workoutConverter;
  private Binding<SocialManager> socialManager;
  private Binding<EventBus> eventBus;
  private Binding<AnalyticsManager> analytics;
  private Binding<GoogleFitManager> fitManager;
  private Binding<WorkoutRatingManger> workoutRatingManager;
  private Binding<UserManager> userManager;
  private Binding<ActivityTypeManager> activityTypeManager;
  private Binding<TrainingPlanManager> trainingPlanManager;
  private Binding<SHealthSyncManager> sHealthSyncManager;
  private Binding<PendingWorkoutManager> pendingWorkoutManager;
  private Binding<AttachmentCompositionManager> attachmentCompositionManager;

  /**
   * The first key is the provide key and the second the members-injection key, both built from the
   * fully qualified class name. false marks the binding as not a singleton, so each get call
   * builds a new processor.
   */
  public PendingWorkoutProcessor$$InjectAdapter() {
    super("com.velvadex.android.dal.workouts.pending.PendingWorkoutProcessor", "members/com.velvadex.android.dal.workouts.pending.PendingWorkoutProcessor", false, PendingWorkoutProcessor.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
      // A key is the type's fully qualified name, with the qualifier annotation prefixed for the
      // Context. This request therefore only matches a Context bound under ForApplication. Every
      // request names PendingWorkoutProcessor as the requiring class and loads through this
      // adapter's class loader.
      appContext = (Binding<Context>)linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", PendingWorkoutProcessor.class, getClass().getClassLoader());
      socialManager = (Binding<SocialManager>)linker.requestBinding("com.velvadex.android.social.SocialManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
      analytics = (Binding<AnalyticsManager>)linker.requestBinding("com.velvadex.android.analytics.AnalyticsManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
      eventBus = (Binding<EventBus>)linker.requestBinding("com.velvadex.android.event.EventBus", PendingWorkoutProcessor.class, getClass().getClassLoader());
      workoutManager = (Binding<WorkoutManager>)linker.requestBinding("com.ua.zenvenix.workout.WorkoutManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
      workoutConverter = (Binding<WorkoutConverter>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.WorkoutConverter", PendingWorkoutProcessor.class, getClass().getClassLoader());
      fitManager = (Binding<GoogleFitManager>)linker.requestBinding("com.velvadex.android.sync.googlefit.GoogleFitManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
      workoutRatingManager = (Binding<WorkoutRatingManger>)linker.requestBinding("com.ua.zenvenix.internal.workoutrating.WorkoutRatingManger", PendingWorkoutProcessor.class, getClass().getClassLoader());
      userManager = (Binding<UserManager>)linker.requestBinding("com.ua.zenvenix.premium.user.UserManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
      activityTypeManager = (Binding<ActivityTypeManager>)linker.requestBinding("com.ua.zenvenix.activitytype.ActivityTypeManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
      workoutDatabase = (Binding<WorkoutDatabase>)linker.requestBinding("com.velvadex.android.dal.workouts.WorkoutDatabase", PendingWorkoutProcessor.class, getClass().getClassLoader());
      trainingPlanManager = (Binding<TrainingPlanManager>)linker.requestBinding("com.velvadex.android.trainingplan.TrainingPlanManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
      sHealthSyncManager = (Binding<SHealthSyncManager>)linker.requestBinding("com.velvadex.android.sync.shealth.SHealthSyncManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
      pendingWorkoutManager = (Binding<PendingWorkoutManager>)linker.requestBinding("com.velvadex.android.dal.workouts.pending.PendingWorkoutManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
      attachmentCompositionManager = (Binding<AttachmentCompositionManager>)linker.requestBinding("com.ua.zenvenix.activitystory.attachmentcomposition.AttachmentCompositionManager", PendingWorkoutProcessor.class, getClass().getClassLoader());
    }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All fifteen bindings go into the members-injection set and none into getBindings, because
    // the processor takes no constructor arguments and receives every dependency through its
    // fields.
    injectMembersBindings.add(appContext);
    injectMembersBindings.add(socialManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(eventBus);
    injectMembersBindings.add(workoutManager);
    injectMembersBindings.add(workoutConverter);
    injectMembersBindings.add(fitManager);
    injectMembersBindings.add(workoutRatingManager);
    injectMembersBindings.add(userManager);
    injectMembersBindings.add(activityTypeManager);
    injectMembersBindings.add(workoutDatabase);
    injectMembersBindings.add(trainingPlanManager);
    injectMembersBindings.add(sHealthSyncManager);
    injectMembersBindings.add(pendingWorkoutManager);
    injectMembersBindings.add(attachmentCompositionManager);
  }

  @Override
  public PendingWorkoutProcessor get() {
    // Builds a fresh instance on each call and assigns all injected fields before returning it, so
    // a caller never gets a processor whose dependencies are still unset.
    PendingWorkoutProcessor result = new PendingWorkoutProcessor();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(PendingWorkoutProcessor object) {
    // Assigns fields directly, which works because the processor's fields are package-private and
    // this adapter is in the same package. Each value is whatever its own binding returns, so
    // whether a manager is shared across processors is decided by that binding, not here.
    object.appContext = appContext.get();
    object.socialManager = socialManager.get();
    object.analytics = analytics.get();
    object.eventBus = eventBus.get();
    object.workoutManager = workoutManager.get();
    object.workoutConverter = workoutConverter.get();
    object.fitManager = fitManager.get();
    object.workoutRatingManager = workoutRatingManager.get();
    object.userManager = userManager.get();
    object.activityTypeManager = activityTypeManager.get();
    object.workoutDatabase = workoutDatabase.get();
    object.trainingPlanManager = trainingPlanManager.get();
    object.sHealthSyncManager = sHealthSyncManager.get();
    object.pendingWorkoutManager = pendingWorkoutManager.get();
    object.attachmentCompositionManager = attachmentCompositionManager.get();
  }
}
