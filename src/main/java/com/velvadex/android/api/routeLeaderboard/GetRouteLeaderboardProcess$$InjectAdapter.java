package com.velvadex.android.api.routeLeaderboard;

import com.velvadex.android.api.AuthenticatedRetrofitClient;
import com.velvadex.android.api.CustomUrlBuilder;
import com.velvadex.android.api.LegacyApiHelper;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@link Binding} implementation which injects annotated fields for
 * {@link GetRouteLeaderboardProcess} objects.
 */
public final class GetRouteLeaderboardProcess$$InjectAdapter extends Binding<GetRouteLeaderboardProcess> {
  private Binding<AuthenticatedRetrofitClient> retrofitClient;
  private Binding<CustomUrlBuilder> customUrlBuilder;
  private Binding<LegacyApiHelper> legacyApiHelper;

  public GetRouteLeaderboardProcess$$InjectAdapter() {
    // The last two arguments make this binding non-singleton, so each get() creates a new
    // GetRouteLeaderboardProcess for GetRouteLeaderboardProcess.class.
    super("com.velvadex.android.api.routeLeaderboard.GetRouteLeaderboardProcess", "members/com.velvadex.android.api.routeLeaderboard.GetRouteLeaderboardProcess", false, GetRouteLeaderboardProcess.class);
  }

  /** Used internally to link bindings/providers together at run time
    * according to their dependency graph. */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // These keys are the fully qualified class names of the bound types. Renaming or moving one of
    // those classes requires changing the matching string.
    retrofitClient = (Binding<AuthenticatedRetrofitClient>) linker.requestBinding("com.velvadex.android.api.AuthenticatedRetrofitClient", GetRouteLeaderboardProcess.class, getClass().getClassLoader());
    customUrlBuilder = (Binding<CustomUrlBuilder>) linker.requestBinding("com.velvadex.android.api.CustomUrlBuilder", GetRouteLeaderboardProcess.class, getClass().getClassLoader());
    legacyApiHelper = (Binding<LegacyApiHelper>) linker.requestBinding("com.velvadex.android.api.LegacyApiHelper", GetRouteLeaderboardProcess.class, getClass().getClassLoader());
  }

  /** Used internally gather dependencies for a binding in order
    * to report the full dependency graph. */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three dependencies are field injections, so they go into injectMembersBindings.
    // getBindings receives none because the constructor takes no arguments.
    injectMembersBindings.add(retrofitClient);
    injectMembersBindings.add(customUrlBuilder);
    injectMembersBindings.add(legacyApiHelper);
  }

  /** Used internally to inject dependencies. */
  @Override
  public GetRouteLeaderboardProcess get() {
    // The no-argument constructor runs first and the fields are filled afterwards, so the process
    // is unusable until injectMembers returns.
    GetRouteLeaderboardProcess result = new GetRouteLeaderboardProcess();
    injectMembers(result);
    return result;
  }

  /** Used internally to inject dependencies. */
  @Override
  public void injectMembers(GetRouteLeaderboardProcess object) {
    // The fields are assigned directly, so they must stay visible from this package. Whether
    // instances are shared depends on each dependency's own binding.
    object.retrofitClient = retrofitClient.get();
    object.customUrlBuilder = customUrlBuilder.get();
    object.legacyApiHelper = legacyApiHelper.get();
  }

}
