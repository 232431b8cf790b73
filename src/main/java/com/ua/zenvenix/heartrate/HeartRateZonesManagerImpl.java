/*
 * Computes heart-rate zones locally, and reads or saves them on the server. The calculation turns
 * each percentage in BOUNDS into a zone edge, so the zones run end to start from 0 up to the
 * maximum. The fetch and create calls run inside the client's fetch and create and identify the
 * user by id.
 */
package com.ua.zenvenix.heartrate;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.EntityList;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.Request;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.user.UserRef;

public class HeartRateZonesManagerImpl implements HeartRateZonesManager {

    /**
     * These are percentages of the maximum, and each one ends a zone; four bounds yield five
     * zones.
     */
    private static final int[] BOUNDS = {60, 70, 80, 90};
    private static final String HEART_RATE_ZONES_URL = "/v7.2/heart_rate_zones/";

    private final UaApiClient client;

    public HeartRateZonesManagerImpl(UaApiClient client) {
        this.client = client;
    }

    @Override
    public HeartRateZones calculateHeartRateZonesWithMaxHeartRate(int maxHeartRate) {
        HeartRateZones zones = new HeartRateZonesImpl();
        int start = 0;
        for (int i = 0; i < BOUNDS.length; i++) {
            // Integer math truncates. With a maximum of 185, the edges are 11100/100 = 111,
            // 12950/100 = 129, 148 and 16650/100 = 166.
            int end = maxHeartRate * BOUNDS[i] / 100;
            zones.add(new HeartRateZone("zone " + (i + 1), start, end));
            // The next zone starts where this one ended, so neighbouring zones share an edge, such
            // as 0–111 and 111–129.
            start = end;
        }
        // The last zone runs from the final edge to the maximum itself, 166 to 185 in the example
        // above.
        zones.add(new HeartRateZone("zone " + (BOUNDS.length + 1), start, maxHeartRate));
        return zones;
    }

    @Override
    public Request fetchHeartRateZones(final UserRef user, FetchCallback<HeartRateZones> callback) {
        return client.fetch(new UaApiClient.Call<HeartRateZones>() {
            @Override
            public HeartRateZones run() throws UaException {
                EntityList<HeartRateZones> saved = client.getList(client.url(HEART_RATE_ZONES_URL + "?user=%s", user.getId()),
                        HeartRateZonesImpl.class);
                // Takes the final element of the answer, and an empty answer yields null rather
                // than an error.
                return saved.isEmpty() ? null : saved.get(saved.getSize() - 1);
            }
        }, callback);
    }

    @Override
    public Request createHeartRateZones(final UserRef user, final HeartRateZones zones, CreateCallback<HeartRateZones> callback) {
        return client.create(new UaApiClient.Call<HeartRateZones>() {
            @Override
            public HeartRateZones run() throws UaException {
                ((HeartRateZonesImpl) zones).user = user.getId();
                return client.post(client.url(HEART_RATE_ZONES_URL), zones, HeartRateZonesImpl.class);
            }
        }, callback);
    }
}
