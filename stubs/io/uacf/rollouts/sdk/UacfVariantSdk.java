// Stand-in for the rollouts SDK (its server can't be had): the variants are kept in the app's SharedPreferences
// "UacfVariants", one JSON entry per rollout name ({"rolloutName","rolloutVersion","variantName","variantIndex"});
// fetchVariants (run by RolloutsOp in each sync) reloads the in-memory copy.
package io.uacf.rollouts.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import io.uacf.rollouts.sdk.model.UacfVariant;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UacfVariantSdk {

    static final String PREFS = "UacfVariants";

    private static Map<String, UacfVariant> variants;
    private static SharedPreferences cachedFrom;

    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    UacfVariantSdk(Context context) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        synchronized (UacfVariantSdk.class) {
            if (variants == null || cachedFrom != prefs) {
                variants = read();
                cachedFrom = prefs;
            }
        }
    }

    public void fetchVariants() {
        synchronized (UacfVariantSdk.class) {
            variants = read();
        }
    }

    /** The variant of the named rollout, or null when this user is in none. */
    public UacfVariant getVariant(String rolloutName) {
        synchronized (UacfVariantSdk.class) {
            return variants.get(rolloutName);
        }
    }

    public List<UacfVariant> getVariants() {
        synchronized (UacfVariantSdk.class) {
            return new ArrayList<>(variants.values());
        }
    }

    private Map<String, UacfVariant> read() {
        Map<String, UacfVariant> result = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            if (entry.getValue() instanceof String) {
                result.put(entry.getKey(), gson.fromJson((String) entry.getValue(), UacfVariant.class));
            }
        }
        return result;
    }
}
