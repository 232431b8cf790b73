/*
 * Dagger binding that builds WorkoutSettingsHelper and fills its six injected fields. attach looks
 * up each dependency's binding from the linker by key, and getDependencies reports them all as
 * members-injection dependencies. get constructs a helper and then calls injectMembers, which
 * reads a value from each binding. attach must run before get or injectMembers, because the
 * binding fields stay null until it does.
 */
package com.velvadex.android.record;

import android.content.Context;

import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.activity.format.DurationFormat;
import com.velvadex.android.activity.format.PaceSpeedFormat;
import com.velvadex.android.premium.PremiumManager;
import com.velvadex.android.sponsorship.SponsorshipManager;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code javax.inject.Provider} implementation for {@link com.velvadex.android.record.WorkoutSettingsHelper}.
 */
public final class WorkoutSettingsHelper$$InjectAdapter extends Binding<WorkoutSettingsHelper> {
  private Binding<PremiumManager> premiumManager;
  private Binding<DurationFormat> durationFormat;
  private Binding<DistanceFormat> distanceFormat;
  private Binding<PaceSpeedFormat> paceSpeedFormat;
  private Binding<SponsorshipManager> sponsorshipManager;
  private Binding<Context> context;

  public WorkoutSettingsHelper$$InjectAdapter() {
    // Uses the class name as the provide key and a members/-prefixed key for member injection. The
    // false flag marks the binding as not a singleton, so each get returns a new helper.
    super("com.velvadex.android.record.WorkoutSettingsHelper", "members/com.velvadex.android.record.WorkoutSettingsHelper", false, WorkoutSettingsHelper.class);
  }

  @Override
  public void attach(Linker linker) {
    premiumManager = (Binding<PremiumManager>) linker.requestBinding("com.velvadex.android.premium.PremiumManager", WorkoutSettingsHelper.class, getClass().getClassLoader());
    durationFormat = (Binding<DurationFormat>) linker.requestBinding("com.velvadex.android.activity.format.DurationFormat", WorkoutSettingsHelper.class, getClass().getClassLoader());
    distanceFormat = (Binding<DistanceFormat>) linker.requestBinding("com.velvadex.android.activity.format.DistanceFormat", WorkoutSettingsHelper.class, getClass().getClassLoader());
    paceSpeedFormat = (Binding<PaceSpeedFormat>) linker.requestBinding("com.velvadex.android.activity.format.PaceSpeedFormat", WorkoutSettingsHelper.class, getClass().getClassLoader());
    sponsorshipManager = (Binding<SponsorshipManager>) linker.requestBinding("com.velvadex.android.sponsorship.SponsorshipManager", WorkoutSettingsHelper.class, getClass().getClassLoader());
    // The Context key carries the ForApplication qualifier, so it resolves to the qualified
    // Context binding rather than an unqualified one.
    context = (Binding<Context>) linker.requestBinding("@com.velvadex.android.config.qualifier.ForApplication()/android.content.Context", WorkoutSettingsHelper.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All six are listed only as members-injection dependencies, because the helper has a
    // no-argument constructor and receives everything through fields.
    injectMembersBindings.add(premiumManager);
    injectMembersBindings.add(durationFormat);
    injectMembersBindings.add(distanceFormat);
    injectMembersBindings.add(paceSpeedFormat);
    injectMembersBindings.add(sponsorshipManager);
    injectMembersBindings.add(context);
  }

  @Override
  public WorkoutSettingsHelper get() {
    WorkoutSettingsHelper result = new WorkoutSettingsHelper();
    // The public no-argument constructor leaves every field null, so injectMembers must fill them
    // before the helper is returned.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(WorkoutSettingsHelper object) {
    object.premiumManager = premiumManager.get();
    object.durationFormat = durationFormat.get();
    object.distanceFormat = distanceFormat.get();
    object.paceSpeedFormat = paceSpeedFormat.get();
    object.sponsorshipManager = sponsorshipManager.get();
    object.context = context.get();
  }
}
