// Stand-in for the configuration SDK's value: a key with a string, integer, float or map (of configurations) value.
package io.uacf.configuration.sdk.model;

import java.util.Map;

public class UacfConfiguration {

    private String key;
    private String stringValue;
    private Integer intValue;
    private Float floatValue;
    private Map<String, UacfConfiguration> mapValue;

    public String getKey() {
        return key;
    }

    public String getStringValue() {
        return stringValue;
    }

    public Integer getIntValue() {
        return intValue;
    }

    public Float getFloatValue() {
        return floatValue;
    }

    public Map<String, UacfConfiguration> getMapValue() {
        return mapValue;
    }

    public static class Builder {

        private final UacfConfiguration configuration = new UacfConfiguration();

        public Builder setKey(String key) {
            configuration.key = key;
            return this;
        }

        public Builder setStringValue(String value) {
            configuration.stringValue = value;
            return this;
        }

        public Builder setIntValue(int value) {
            configuration.intValue = value;
            return this;
        }

        public Builder setFloatValue(float value) {
            configuration.floatValue = value;
            return this;
        }

        public Builder setMapValue(Map<String, UacfConfiguration> value) {
            configuration.mapValue = value;
            return this;
        }

        public UacfConfiguration build() {
            return configuration;
        }
    }
}
