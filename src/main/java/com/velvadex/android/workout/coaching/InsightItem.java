/*
 * Describes one entry of the gait-coaching insights JSON, mapped by Gson field names onto
 * read-only objects. An entry carries an id, the data type it applies to, coefficients for
 * computing a target, offsets that turn the target into a range, and the messages for each side of
 * that range. Only getters are exposed, and nothing here computes the target or picks a message.
 */
package com.velvadex.android.workout.coaching;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One gait-coaching insight: the measure it coaches, the coefficients of its target formula, the
 * range around the target, and what to tell a runner above, below or within it.
 */
public class InsightItem {

    @SerializedName("id")
    private String id;
    @SerializedName("dataTypeId")
    private String dataTypeId;
    @SerializedName("calculationCoefficients")
    private TargetCalculationCoefficients calculationCoefficients;
    @SerializedName("targetConfidence")
    private TargetConfidence targetConfidence;
    @SerializedName("interactions")
    private Interactions interactions;

    public String getId() {
        return id;
    }

    public String getDataTypeId() {
        return dataTypeId;
    }

    public TargetCalculationCoefficients getCalculationCoefficients() {
        return calculationCoefficients;
    }

    public TargetConfidence getTargetConfidence() {
        return targetConfidence;
    }

    public Interactions getInteractions() {
        return interactions;
    }

    /**
     * Holds one coefficient per user input plus an intercept. A key missing from the JSON leaves
     * its double at 0.0.
     */
    public static class TargetCalculationCoefficients {
        @SerializedName("userHeight")
        private double userHeight;
        @SerializedName("userWeight")
        private double userWeight;
        @SerializedName("userBirthYear")
        private double userBirthYear;
        @SerializedName("userGender")
        private double userGender;
        @SerializedName("userPace")
        private double userPace;
        @SerializedName("userPaceSquare")
        private double userPaceSquare;
        @SerializedName("intercept")
        private double intercept;

        public double getUserHeight() {
            return userHeight;
        }

        public double getUserWeight() {
            return userWeight;
        }

        public double getUserBirthYear() {
            return userBirthYear;
        }

        public double getUserGender() {
            return userGender;
        }

        public double getUserPace() {
            return userPace;
        }

        public double getUserPaceSquare() {
            return userPaceSquare;
        }

        public double getIntercept() {
            return intercept;
        }
    }

    /**
     * Offsets from the target value: the range runs from target + lower to target + upper.
     */
    public static class TargetConfidence {
        /**
         * For example, with a target of 170, a lower of -5 and an upper of 8, the range is 165 to
         * 178. The lower offset must be negative for the range to start below the target.
         */
        @SerializedName("lower")
        private double lower;
        @SerializedName("upper")
        private double upper;

        public double getLower() {
            return lower;
        }

        public double getUpper() {
            return upper;
        }
    }

    /**
     * Holds the message for a value above, below or within the range. Any key missing from the
     * JSON leaves that item null.
     */
    public static class Interactions {
        @SerializedName("above")
        private InteractionItem above;
        @SerializedName("below")
        private InteractionItem below;
        @SerializedName("target")
        private InteractionItem target;

        public InteractionItem getAbove() {
            return above;
        }

        public InteractionItem getBelow() {
            return below;
        }

        public InteractionItem getTarget() {
            return target;
        }
    }

    public static class InteractionItem {
        @SerializedName("headline")
        private String headline;
        @SerializedName("descriptions")
        private List<String> descriptions = new ArrayList<>();

        /**
         * The headline with the runner's first name put in its placeholder.
         */
        public String getHeadline(String firstName) {
            // String.format puts firstName in the first %s, so "Go, %s" becomes "Go, " followed by
            // the name. A headline without a placeholder comes back unchanged, and a null headline
            // makes format throw.
            return String.format(headline, firstName);
        }

        public List<String> getDescriptions() {
            return descriptions;
        }
    }
}
