/*
 * Holds a workout's totals and averages as read by Gson. It parcels itself as a single JSON string
 * through UaApiClient.GSON. It also derives an intensity value from the average heart rate and a
 * list of heart rate zones.
 */
package com.ua.zenvenix.workout;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.UaApiClient;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;

import java.util.List;

public class WorkoutAggregatesImpl implements WorkoutAggregates {

    @SerializedName("distance_total")
    Double distanceTotal;
    @SerializedName("active_time_total")
    Double activeTimeTotal;
    @SerializedName("elapsed_time_total")
    Double elapsedTimeTotal;
    @SerializedName("metabolic_energy_total")
    Double metabolicEnergyTotal;
    @SerializedName("speed_avg")
    Double speedAvg;
    @SerializedName("heartrate_avg")
    Integer heartRateAvg;
    @SerializedName("heartrate_max")
    Integer heartRateMax;
    @SerializedName("steps_total")
    Integer stepsTotal;
    @SerializedName("cadence_avg")
    Double cadenceAvg;
    @SerializedName("stride_length_avg")
    Double strideLengthAvg;
    @SerializedName("willpower")
    Double willPower;

    @Override
    public Double getDistanceTotal() {
        return distanceTotal;
    }

    @Override
    public Double getActiveTimeTotal() {
        return activeTimeTotal;
    }

    @Override
    public Double getElapsedTimeTotal() {
        return elapsedTimeTotal;
    }

    @Override
    public Double getMetabolicEnergyTotal() {
        return metabolicEnergyTotal;
    }

    @Override
    public Double getSpeedAvg() {
        return speedAvg;
    }

    @Override
    public Integer getHeartRateAvg() {
        return heartRateAvg;
    }

    @Override
    public Integer getHeartRateMax() {
        return heartRateMax;
    }

    @Override
    public Integer getStepsTotal() {
        return stepsTotal;
    }

    @Override
    public Double getCadenceAvg() {
        return cadenceAvg;
    }

    @Override
    public Double getStrideLengthAvg() {
        return strideLengthAvg;
    }

    @Override
    public Double getWillPower() {
        return willPower;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one JSON string; CREATOR reads it back with the same Gson
        // instance, so the parcel holds just what the JSON form holds.
        dest.writeString(UaApiClient.GSON.toJson(this));
    }

    @Override
    public Double getIntensityAvg(HeartRateZones zones) {
        // No average heart rate, no zones, or an empty zone list gives null.
        if (heartRateAvg == null || zones == null || zones.getZones().isEmpty()) {
            return null;
        }
        List<HeartRateZone> list = zones.getZones();
        int hr = heartRateAvg;
        for (int i = 0; i < list.size(); i++) {
            HeartRateZone zone = list.get(i);
            // Zones are checked in list order, and the first zone whose end lies above the heart
            // rate wins. A rate at or past the last zone's end falls into the last zone.
            if (hr < zone.getEnd() || i == list.size() - 1) {
                int span = zone.getEnd() - zone.getStart();
                // The fraction is the distance into the zone over its span. For zones 100-120 and
                // 120-140 with an average of 130, the first fails 130<120, the second matches, and
                // into=(130-120)/20=0.5. An empty or inverted span gives 0.
                double into = span <= 0 ? 0 : (double) (hr - zone.getStart()) / span;
                // Clamping keeps the fraction in 0..1. A rate below the first zone's start gives
                // 1.0. With the zones above, a rate of 150 gives 2+min(1, 1.5)=3.0.
                return (i + 1) + Math.max(0.0, Math.min(1.0, into));
            }
        }
        return null;
    }

    public static final Parcelable.Creator<WorkoutAggregatesImpl> CREATOR = new Parcelable.Creator<WorkoutAggregatesImpl>() {
        @Override
        public WorkoutAggregatesImpl createFromParcel(Parcel source) {
            // Expects the single JSON string written by writeToParcel.
            return UaApiClient.GSON.fromJson(source.readString(), WorkoutAggregatesImpl.class);
        }

        @Override
        public WorkoutAggregatesImpl[] newArray(int size) {
            return new WorkoutAggregatesImpl[size];
        }
    };
}
