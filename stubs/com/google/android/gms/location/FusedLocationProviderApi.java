// Stand-in for Google Play services' fused location provider: hands the device's own location
// providers' fixes (GPS, and network for requests that allow it) on to the listener.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class FusedLocationProviderApi {
    private final Map<LocationListener, android.location.LocationListener> listeners = new HashMap<>();

    FusedLocationProviderApi() {
    }

    public synchronized PendingResult<Status> requestLocationUpdates(final GoogleApiClient client, LocationRequest request,
                                                                     final LocationListener listener) {
        LocationManager manager = locationManager(client);
        removeLocationUpdates(client, listener);
        android.location.LocationListener platformListener = new android.location.LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // A client's requests end when it disconnects.
                if (client.isConnected()) {
                    listener.onLocationChanged(location);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        listeners.put(listener, platformListener);
        // Only the fastest interval becomes the platform's minimum time here; the setInterval
        // value is dropped, whereas Play services aims for that interval.
        long interval = Math.max(request.getFastestInterval(), 0L);
        if (manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
                && request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            manager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0f, platformListener, Looper.getMainLooper());
        }
        // With PRIORITY_NO_POWER neither provider is asked, so no fix arrives, while Play services
        // still passes on fixes that other apps request.
        if (manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                && request.getPriority() != LocationRequest.PRIORITY_NO_POWER) {
            manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0f, platformListener, Looper.getMainLooper());
        }
        return success();
    }

    public synchronized PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        android.location.LocationListener platformListener = listeners.remove(listener);
        if (platformListener != null) {
            locationManager(client).removeUpdates(platformListener);
        }
        return success();
    }

    private static LocationManager locationManager(GoogleApiClient client) {
        return (LocationManager) client.getContext().getSystemService(Context.LOCATION_SERVICE);
    }

    private static PendingResult<Status> success() {
        Callable<Status> ok = new Callable<Status>() {
            @Override
            public Status call() {
                return new Status(Status.SUCCESS);
            }
        };
        return new PendingResult<>(ok, ok);
    }
}
