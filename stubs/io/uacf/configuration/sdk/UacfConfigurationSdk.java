// Stand-in for the remote-configuration SDK (its server can't be had): configurations and their metadata are
// kept in the app's SharedPreferences; forceFetchConfiguration (run by ConfigurationOp in each sync) reloads
// the in-memory copy. Each write bumps the version and records the signed-in user and the time.
package io.uacf.configuration.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import com.fennora.core.constants.DateTime;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.uacf.configuration.sdk.exception.UacfRequestedIncorrectTypeException;
import io.uacf.configuration.sdk.model.UacfConfiguration;
import io.uacf.core.api.UacfApiException;
import io.uacf.core.auth.UacfAuthProvider;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class UacfConfigurationSdk {

    private static final String PREFS = "UacfConfiguration";
    private static final String KEY_CONFIGURATIONS = "configurations";
    private static final String KEY_VERSION = "version";
    private static final String KEY_UPDATED_BY = "updated_by";
    private static final String KEY_UPDATED_AT = "updated_at";
    private static final Type MAP_TYPE = new TypeToken<LinkedHashMap<String, UacfConfiguration>>() {}.getType();

    private final SharedPreferences prefs;
    private final UacfAuthProvider authProvider;
    private final Gson gson = new Gson();
    private static Map<String, UacfConfiguration> configurations;
    /** The store the cache was read from; another one (a new app process) is read afresh. */
    private static SharedPreferences cachedFrom;

    UacfConfigurationSdk(Context context, UacfAuthProvider authProvider) {
        this.prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        this.authProvider = authProvider;
        synchronized (UacfConfigurationSdk.class) {
            if (configurations == null || cachedFrom != prefs) {
                configurations = read();
                cachedFrom = prefs;
            }
        }
    }

    public void forceFetchConfiguration() throws UacfApiException {
        synchronized (UacfConfigurationSdk.class) {
            configurations = read();
        }
    }

    public Map<String, UacfConfiguration> getAllConfigurations() {
        synchronized (UacfConfigurationSdk.class) {
            return new LinkedHashMap<>(configurations);
        }
    }

    public int getIntegerForKey(String key, int defaultValue) throws UacfRequestedIncorrectTypeException {
        UacfConfiguration configuration;
        synchronized (UacfConfigurationSdk.class) {
            configuration = configurations.get(key);
        }
        if (configuration == null) {
            return defaultValue;
        }
        if (configuration.getIntValue() == null) {
            throw new UacfRequestedIncorrectTypeException("Configuration " + key + " does not hold an integer.");
        }
        return configuration.getIntValue();
    }

    public void setStringForKey(String key, String value) {
        write(new UacfConfiguration.Builder().setKey(key).setStringValue(value).build());
    }

    public void setIntegerForKey(String key, int value) {
        write(new UacfConfiguration.Builder().setKey(key).setIntValue(value).build());
    }

    public void setFloatForKey(String key, float value) {
        write(new UacfConfiguration.Builder().setKey(key).setFloatValue(value).build());
    }

    public void setMapForKey(String key, Map<String, UacfConfiguration> value) {
        write(new UacfConfiguration.Builder().setKey(key).setMapValue(value).build());
    }

    public void deleteConfiguration(String key) {
        synchronized (UacfConfigurationSdk.class) {
            Map<String, UacfConfiguration> stored = read();
            stored.remove(key);
            save(stored);
        }
    }

    public Integer getMetaDataVersion() {
        return prefs.contains(KEY_VERSION) ? prefs.getInt(KEY_VERSION, 0) : null;
    }

    public String getMetaDataUpdateBy() {
        return prefs.getString(KEY_UPDATED_BY, null);
    }

    public String getMetaDataUpdateAt() {
        return prefs.getString(KEY_UPDATED_AT, null);
    }

    private void write(UacfConfiguration configuration) {
        synchronized (UacfConfigurationSdk.class) {
            Map<String, UacfConfiguration> stored = read();
            stored.put(configuration.getKey(), configuration);
            save(stored);
        }
    }

    private void save(Map<String, UacfConfiguration> stored) {
        String updatedBy = authProvider != null ? authProvider.getUacfUserId() : null;
        SharedPreferences.Editor editor = prefs.edit()
                .putString(KEY_CONFIGURATIONS, gson.toJson(stored, MAP_TYPE))
                .putInt(KEY_VERSION, prefs.getInt(KEY_VERSION, 0) + 1)
                .putString(KEY_UPDATED_AT, DateTime.Format.newIso8601DateTimeFormatWithMs().format(new Date()));
        if (updatedBy != null) {
            editor.putString(KEY_UPDATED_BY, updatedBy);
        } else {
            editor.remove(KEY_UPDATED_BY);
        }
        editor.commit();
        configurations = stored;
    }

    private Map<String, UacfConfiguration> read() {
        String json = prefs.getString(KEY_CONFIGURATIONS, null);
        Map<String, UacfConfiguration> stored = json != null ? gson.<Map<String, UacfConfiguration>>fromJson(json, MAP_TYPE) : null;
        return stored != null ? stored : new LinkedHashMap<String, UacfConfiguration>();
    }
}
