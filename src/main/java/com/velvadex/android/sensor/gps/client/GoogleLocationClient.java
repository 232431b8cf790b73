/*
 * Streams device locations from the fused location service into the app's recording and
 * location-tracking components. connect registers a fresh MyConnectionCallback with the
 * GoogleApiClient and starts connecting. Once connected, that callback requests high-accuracy
 * updates and forwards each fix to recordHarness and then to locationProvider. disconnect reverses
 * this using the same callback object, which is the state the two methods share.
 */
package com.velvadex.android.sensor.gps.client;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.event.EventBus;
import com.velvadex.android.record.RecordHarness;
import com.velvadex.android.record.hotness.LocationProvider;

import javax.inject.Inject;

public class GoogleLocationClient implements LocationClient
{
    @ForApplication
    @Inject
    Context context;
    @Inject
    EventBus eventBus;
    @Inject
    GoogleApiClient googleApiClient;
    @Inject
    LocationProvider locationProvider;
    @Inject
    RecordHarness recordHarness;

    private MyConnectionCallback myConnectionCallback;

    @Override
    public void connect()
    {
        // The callback is kept in a field so that disconnect can later remove exactly this
        // listener from location updates and from the client's callback lists.
        myConnectionCallback = new MyConnectionCallback();
        googleApiClient.registerConnectionCallbacks(myConnectionCallback);
        googleApiClient.registerConnectionFailedListener(myConnectionCallback);
        googleApiClient.connect();
    }

    @Override
    public void disconnect()
    {
        if (myConnectionCallback != null)
        {
            // Updates are removed only while the client is connected. If the connection never
            // completed, onConnected never ran and no request was made, so there is nothing to
            // remove.
            if (googleApiClient.isConnected())
            {
                LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, myConnectionCallback);
            }
            googleApiClient.unregisterConnectionCallbacks(myConnectionCallback);
            googleApiClient.unregisterConnectionFailedListener(myConnectionCallback);
            myConnectionCallback = null;
        }
        // This runs even when connect was never called, so the client ends up disconnected in
        // either case.
        googleApiClient.disconnect();
    }

    protected class MyConnectionCallback implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener, LocationListener
    {

        @Override
        public void onConnected(Bundle bundle)
        {
            LocationRequest request = LocationRequest.create();
            request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Setting both intervals to 1000 ms asks for about one fix per second and caps
            // delivery at that rate.
            request.setInterval(1000L);
            request.setFastestInterval(1000L);
            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, request, this);
        }

        @Override
        public void onConnectionSuspended(int i)
        {
            // A suspension is only logged here and no updates are re-requested, so location
            // requests resume only if onConnected runs again.
            MmfLogger.error("LocationManager LocationClient onConnectionSuspended");
        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult)
        {
            MmfLogger.error("LocationManager LocationClient onConnectionFailed. " + connectionResult);
        }

        @Override
        public void onLocationChanged(Location location) 
        {
            // Each fix is logged under its provider name before locationProvider receives it.
            recordHarness.logLocation(location.getProvider(), location);
            locationProvider.update(location);  

        }
    }
}
