package com.velvadex.android.sensor;

import java.util.EnumMap;
import java.util.Map;

/**
 * One category of a sensor's readings (for a heart-rate sensor: the heart rate), with a labelled
 * value per kind of reading, kept as display text.
 */
public class HwSensorData {

    public enum DataType {
        INSTANT, AVERAGE, MIN, MAX, COUNT
    }

    public enum UnitsValue {
        BEATS_PER_MIN
    }

    public class DataValue {
        private String reading;

        public DataValue(int nameResId, int labelResId, UnitsValue units) {
        }
    }

    private final Map<DataType, DataValue> values = new EnumMap<>(DataType.class);

    public void addDataValue(DataType type, DataValue value) {
        values.put(type, value);
    }

    /**
     * A reading for a type this category has no value for is ignored.
     */
    public void setReading(DataType type, String reading) {
        DataValue value = values.get(type);
        if (value != null) {
            value.reading = reading;
        }
    }

    public String getReading(DataType type) {
        DataValue value = values.get(type);
        return value == null ? null : value.reading;
    }

    public void setAllReadings(String reading) {
        for (DataValue value : values.values()) {
            value.reading = reading;
        }
    }
}
