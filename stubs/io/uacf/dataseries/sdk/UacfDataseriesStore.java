// Stand-in for the dataseries SDK's store (its server can't be had): the datapoints are kept in the app's
// SharedPreferences, one JSON list per user and type; sync (run by DataseriesOp) reloads the in-memory copy.
package io.uacf.dataseries.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import io.uacf.core.auth.UacfAuthProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UacfDataseriesStore {

    private static final String PREFS = "UacfDataseries";

    /** prefs key (user and type) -> datapoints as JSON */
    private static Map<String, JsonArray> cache;
    private static SharedPreferences cachedFrom;

    private final SharedPreferences prefs;
    private final UacfAuthProvider authProvider;
    private final Gson gson = new Gson();

    UacfDataseriesStore(Context context, UacfAuthProvider authProvider) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.authProvider = authProvider;
        synchronized (UacfDataseriesStore.class) {
            if (cache == null || cachedFrom != prefs) {
                cache = read();
                cachedFrom = prefs;
            }
        }
    }

    public <T> void insert(T datapoint) {
        String key = key(datapoint.getClass());
        synchronized (UacfDataseriesStore.class) {
            JsonArray points = cache.get(key);
            if (points == null) {
                points = new JsonArray();
                cache.put(key, points);
            }
            points.add(gson.toJsonTree(datapoint));
            prefs.edit().putString(key, points.toString()).commit();
        }
    }

    /** The signed-in user's datapoints of this type, oldest first. */
    public <T> List<T> getAll(Class<T> type) {
        List<T> result = new ArrayList<>();
        synchronized (UacfDataseriesStore.class) {
            JsonArray points = cache.get(key(type));
            if (points != null) {
                for (JsonElement point : points) {
                    result.add(gson.fromJson(point, type));
                }
            }
        }
        return result;
    }

    /** Removes the signed-in user's datapoints of every type. */
    public void clear() {
        String prefix = userKey() + ":";
        synchronized (UacfDataseriesStore.class) {
            SharedPreferences.Editor editor = prefs.edit();
            for (String key : new ArrayList<>(cache.keySet())) {
                if (key.startsWith(prefix)) {
                    cache.remove(key);
                    editor.remove(key);
                }
            }
            editor.commit();
        }
    }

    public void sync() {
        synchronized (UacfDataseriesStore.class) {
            cache = read();
        }
    }

    private Map<String, JsonArray> read() {
        Map<String, JsonArray> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), JsonParser.parseString((String) entry.getValue()).getAsJsonArray());
            }
        }
        return result;
    }

    private String key(Class<?> type) {
        return userKey() + ":" + type.getName();
    }

    private String userKey() {
        String userId = authProvider != null ? authProvider.getUacfUserId() : null;
        return userId != null ? userId : "";
    }
}
