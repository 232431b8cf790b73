package com.velvadex.android.graphs.splits;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The splits of a workout: each split's distance and time, and the average of each measured value
 * over it. The last split may be shorter than the split length.
 */
public class SplitsGraphData {

    private final double splitLength;
    private final List<Split> splits;

    public SplitsGraphData(double splitLength, List<Split> splits) {
        this.splitLength = splitLength;
        this.splits = Collections.unmodifiableList(new ArrayList<>(splits));
    }

    /**
     * @return the length of a full split, in metres
     */
    public double getSplitLength() {
        return splitLength;
    }

    public List<Split> getSplits() {
        return splits;
    }

    /**
     * The value of each split for a data type, 0 where the split has none.
     */
    public float[] getValues(int dataType) {
        float[] values = new float[splits.size()];
        for (int i = 0; i < splits.size(); i++) {
            Double value = splits.get(i).getValue(dataType);
            values[i] = value == null ? 0f : value.floatValue();
        }
        return values;
    }

    public static class Split {
        private final int number;
        private final double distance;
        private final Map<Integer, Double> values = new HashMap<>();

        public Split(int number, double distance, double duration) {
            this.number = number;
            this.distance = distance;
        }

        /**
         * @return 1 for the first split
         */
        public int getNumber() {
            return number;
        }

        /**
         * @return metres covered in the split
         */
        public double getDistance() {
            return distance;
        }

        public Double getValue(int dataType) {
            return values.get(dataType);
        }

        void setValue(int dataType, Double value) {
            if (value != null) {
                values.put(dataType, value);
            }
        }
    }
}
