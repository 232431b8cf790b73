// Stand-in for the Samsung Health SDK's data resolver. Samsung Health can't run here: the entries
// inserted through a connected store are kept on the device, in Samsung Health's own preferences file
// (one JSON array per data type), as the app would find them there.
package com.samsung.android.sdk.healthdata;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public class HealthDataResolver {

    public static class InsertRequest {
        private final String dataType;
        private final List<HealthData> data = new ArrayList<>();

        private InsertRequest(String dataType) {
            this.dataType = dataType;
        }

        public void addHealthData(HealthData healthData) {
            data.add(healthData);
        }

        public static class Builder {
            private String dataType;

            public Builder setDataType(String dataType) {
                this.dataType = dataType;
                return this;
            }

            public InsertRequest build() {
                return new InsertRequest(dataType);
            }
        }
    }

    public static class BaseResult {
        public static final int STATUS_SUCCESSFUL = 1;

        private final int status;

        BaseResult(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    private final HealthDataStore store;

    /**
     * The handler is ignored in this stub. In the SDK it is the thread that result listeners run
     * on, while here insert writes on the calling thread and always reports STATUS_SUCCESSFUL.
     */
    public HealthDataResolver(HealthDataStore store, Handler handler) {
        this.store = store;
    }

    public HealthResultHolder<BaseResult> insert(InsertRequest request) {
        if (store == null || !store.isConnected()) {
            throw new IllegalStateException("Samsung Health is not connected");
        }
        SharedPreferences platform = store.getContext().getSharedPreferences(HealthDataStore.PLATFORM_PACKAGE, Context.MODE_PRIVATE);
        synchronized (HealthDataResolver.class) {
            JsonArray entries = JsonParser.parseString(platform.getString(request.dataType, "[]")).getAsJsonArray();
            for (HealthData data : request.data) {
                entries.add(new Gson().toJsonTree(data.values));
            }
            platform.edit().putString(request.dataType, entries.toString()).commit();
        }
        return new HealthResultHolder<>(new BaseResult(BaseResult.STATUS_SUCCESSFUL));
    }
}
