// Stand-in for Google Play services' LocationServices: the entry point to the fused location provider.
package com.google.android.gms.location;

public final class LocationServices {
    public static final FusedLocationProviderApi FusedLocationApi = new FusedLocationProviderApi();
}
