package com.velvadex.android.workout.coaching;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.velvadex.android.R;
import com.velvadex.android.common.HashUtils;
import com.velvadex.android.config.qualifier.ForApplication;
import com.velvadex.android.dal.GsonFactory;
import com.ua.zenvenix.user.Gender;
import com.ua.zenvenix.user.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.math.BigInteger;
import java.util.Iterator;

import javax.inject.Inject;

/**
 * Gait Coaching helper class
 */
public class GaitCoachingHelper {

    /**
     * These codes are multiplied straight into the target formula. Female therefore adds nothing,
     * and male adds the gender coefficient once.
     */
    private static final int GENDER_FEMALE_CODE = 0;
    private static final int GENDER_MALE_CODE = 1;
    public static final String DATA_TYPE_STRIDE_LENGTH = "stride_length";

    @ForApplication
    @Inject
    Context context;

    public enum Performance {LOWER_THAN_EXPECTED, HIGHER_THAN_EXPECTED, EXPECTED}

    public enum DataType {STRIDE_LENGTH, CADENCE}

    /**
     * Returns gait coaching insights currently loaded on the device
     * @param workoutId - the Id of the workout for which we want to retrieve the Insight
     * @return InsightItem, or null if no insight matches
     */
    public InsightItem getCoachingInsight(String workoutId) {
        // The insight count picks the bucket. Adding or removing an insight in the resource moves
        // existing workouts to different insights.
        InsightList insightList = getCoachingInsights();

        //get the correct insight for the given workout
        String interactionId = calculateInteractionId(workoutId, insightList.getInsights().size());
        InsightItem currentInsight = null;

        //todo consider storing and returning as hashmap<string, insight>
        for (InsightItem insight: insightList.getInsights()) {
            // Ids are compared as strings. Insight ids in the resource must be three-digit and
            // zero-padded ("001", not "1"), or they never match.
            if (insight.getId().equals(interactionId)) {
                currentInsight = insight;
                break;
            }
        }
        // Stays null when no insight carries the computed id.
        return currentInsight;
    }

    /**
     * Returns the DataType from the given Insight
     * @param insightItem - the InsightItem for which we want to retrieve the Datatype
     * @return DataType
     */
    public DataType getDataType(InsightItem insightItem) {
        boolean displayStride = insightItem.getDataTypeId().equals(DATA_TYPE_STRIDE_LENGTH);
        return displayStride ? DataType.STRIDE_LENGTH : DataType.CADENCE;
    }

    /**
     * Function used to CALCULATE THE TARGET VALUE FOR A USER
     * Combines the user's height, weight, birth year, gender and pace (1/speed) with the
     * insight's coefficients. For stride length insights a pace squared term is added as well.
     * @param insightItem - the InsightItem for which we want to retrieve the target value
     * @param avgSpeed - the users average speed
     * @param currentUser = the user that we are going to be evaluating for
     * @return double - the calculated target value for the user
     */
    public double getTargetValue(InsightItem insightItem, double avgSpeed, User currentUser) {
        // Double division does not throw. An avgSpeed of 0 gives an infinite pace, which carries
        // into the target. For example, a speed of 2.5 gives a pace of 0.4 and a squared pace of
        // 0.16.
        double avgPace = 1 / avgSpeed;
        double squaredAvgPace = avgPace * avgPace;
        double height;
        double weight;
        final InsightItem.TargetCalculationCoefficients coefficients = insightItem.getCalculationCoefficients();

        // A missing height or weight counts as 0, so that term drops out of the sum.
        if (currentUser.getHeight() != null) {
            height = currentUser.getHeight();
        } else {
            height = 0.0;
        }

        if (currentUser.getWeight() != null) {
            weight = currentUser.getWeight().doubleValue();
        } else {
            weight = 0.0;
        }
        //calculate the target value based on predetermined coefficients
        double targetValue = coefficients.getUserHeight() * height +
                coefficients.getUserWeight() * weight +
                coefficients.getUserBirthYear() * currentUser.getBirthdate().getYear() +
                coefficients.getUserGender() * calculateGenderValue(currentUser.getGender()) +
                coefficients.getUserPace() * avgPace +
                coefficients.getIntercept();

        // Only stride length insights use the squared pace coefficient. Cadence insights ignore
        // it.
        if (getDataType(insightItem).equals(GaitCoachingHelper.DataType.STRIDE_LENGTH)) {
            targetValue += coefficients.getUserPaceSquare() * squaredAvgPace;
        }

        return targetValue;
    }


    /**
     * Given a calculated target value and the ranges for the current Insight, will calculate whether a user is outside the target range
     * @param targetUpper - the upper baseline
     * @param targetLower - the lower baseline
     * @param targetValue - the calculated target value
     * @return whether or not a user is within, above, or below the optimal range for the given insight
     */
    public GaitCoachingHelper.Performance getUserPerformance(double targetUpper, double targetLower, double targetValue) {
        // Both bounds are inclusive. A value exactly equal to either bound counts as EXPECTED.
        Performance userPerformance = Performance.EXPECTED;
        if (targetValue < targetLower) {
            userPerformance = Performance.LOWER_THAN_EXPECTED;
        } else if (targetValue > targetUpper) {
            userPerformance = Performance.HIGHER_THAN_EXPECTED;
        }
        return userPerformance;
    }

    /**
     * Calculation for the encoded gender value used in the calculation for the gait coaching target value for a user
     * @param gender - the gender associated to the current user
     * @return int - will return either male or female value represented as an int
     */
    private int calculateGenderValue(Gender gender) {
        int genderValue;
        // Any gender other than MALE is coded as female. A null gender throws here.
        if (gender.equals(Gender.MALE)) {
            genderValue = GENDER_MALE_CODE;
        } else {
            genderValue = GENDER_FEMALE_CODE;
        }
        return genderValue;
    }

    /**
     *  Function to assign an interaction ID to a workout (run) to split users into one of the loaded insight groups
     *  <p>PLEASE NOTE WE ARE USING AN MD5 ALGO!! if we switch algo this causing CHANGING IDENTIFIER!!!!!!!! </p>
     *  @param workoutId - The workoutId to use to calculate interactionId
     *  @param totalInsightCount - The total number of Insights (interactions) currently loaded to the device
     *  @return Returns the public identifier of this group of insights
     */
    public String calculateInteractionId(String workoutId, int totalInsightCount) {
        // The same workoutId always lands in the same bucket, as long as the hash and the insight
        // count stay the same.
        String hashResult = HashUtils.md5(workoutId);
        BigInteger hashValue = new BigInteger(hashResult, 16); //parsing the hex digest
        BigInteger bigCohortCount = BigInteger.valueOf(totalInsightCount); // to do pass in list by injection and use list.size() instead
        // mod never returns a negative result, so the bucket runs from 0 to count - 1. A count of
        // 0 throws ArithmeticException.
        BigInteger bigResult = hashValue.mod(bigCohortCount); //calculating bucket based on modulo the number of buckets
        // For example, a hash mod 5 of 4 gives index 5, which becomes "005".
        int arrayIndex = bigResult.intValue() + 1; // mod is zero-indexed, so add one to get the one-based id
        // Pads to at least three digits, so 7 gives "007".
        return String.format("%03d", arrayIndex);
    }

    /**
     * Returns gait coaching insights currently loaded on the device
     * @return InsightList: Json mapped object containing the current set of Gait coaching insights on the device
     */
    public InsightList getCoachingInsights() {
        // The raw resource is read and parsed again on every call.
        InputStream insightsString = context.getResources().openRawResource(R.raw.gait_coaching_insights);
        BufferedReader insightsBuffer = new BufferedReader(new InputStreamReader(insightsString));

        try {
            // The anonymous TypeToken subclass keeps the generic target type for Gson.
            final Type type = new TypeToken<InsightList>() {}.getType();
            return GsonFactory.getInstance().fromJson(insightsBuffer, type);
        } finally {
            try {
                insightsBuffer.close();
            } catch (IOException e) {
                // Nothing more to do if closing fails.
            }
        }
    }
}
