// Stand-in for Google Play services' Api: one Play services API a client connects to.
package com.google.android.gms.common.api;

public final class Api {
}
