// Stand-in for the client-events SDK's delivery service (the client-events server can't be had): reported events
// wait in a queue in the app's SharedPreferences; sending hands them to the log, tagged with the user and device
// they came from, and empties the queue.
package io.uacf.clientevents.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.uacf.core.auth.UacfAuthProvider;
import io.uacf.core.interfaces.UacfDeviceIdProvider;

import java.util.Date;

public class ClientEventsService {

    private static final String TAG = "UacfClientEvents";
    private static final String PREFS = "UacfClientEvents";
    private static final String KEY_QUEUE = "queue";

    private final SharedPreferences prefs;
    private final UacfDeviceIdProvider deviceIdProvider;
    private final UacfAuthProvider authProvider;
    private final Gson gson = new Gson();

    public ClientEventsService(Context context, UacfDeviceIdProvider deviceIdProvider, UacfAuthProvider authProvider) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.deviceIdProvider = deviceIdProvider;
        this.authProvider = authProvider;
    }

    public synchronized void enqueue(String eventName, Object payload, Date timestamp) {
        JsonObject event = new JsonObject();
        event.addProperty("name", eventName);
        event.addProperty("timestamp", (timestamp != null ? timestamp : new Date()).getTime());
        if (payload != null) {
            event.add("payload", gson.toJsonTree(payload));
        }
        JsonArray queue = readQueue();
        queue.add(event);
        prefs.edit().putString(KEY_QUEUE, queue.toString()).commit();
    }

    public synchronized void sendEventsToBackend() {
        JsonArray queue = readQueue();
        String userId = authProvider != null ? authProvider.getUacfUserId() : null;
        String deviceId = deviceIdProvider != null ? deviceIdProvider.get() : null;
        for (JsonElement event : queue) {
            Log.i(TAG, "user=" + userId + " device=" + deviceId + " event=" + event);
        }
        prefs.edit().remove(KEY_QUEUE).commit();
    }

    private JsonArray readQueue() {
        String json = prefs.getString(KEY_QUEUE, null);
        return json != null ? JsonParser.parseString(json).getAsJsonArray() : new JsonArray();
    }
}
