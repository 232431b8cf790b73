// Stand-in for Google Fit's Fitness entry point: the Sessions API, its Api token and the scopes asked
// for.
package com.google.android.gms.fitness;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Fitness {
    public static final Api SESSIONS_API = new Api();
    public static final Scope SCOPE_ACTIVITY_READ_WRITE = new Scope();
    public static final Scope SCOPE_LOCATION_READ_WRITE = new Scope();
    public static final SessionsApi SessionsApi = new SessionsApi();
}
