/*
 * Holds one shoe workout record as a mutable bean and lets Android pass it between components as a
 * Parcelable. writeToParcel and the Parcel constructor move the ten fields in one fixed order, and
 * the framework rebuilds instances through CREATOR. No field is validated; setters store whatever
 * they are given.
 */
package com.ua.qualevel.control.shoehome;

import android.os.Parcel;
import android.os.Parcelable;

public class AtlasShoeWorkout implements Parcelable {
    private String serialNumber;
    /**
     * date, time and splitTime are plain longs copied as they are; no unit or conversion is
     * applied anywhere in this class.
     */
    private long date;
    private long time;
    private long splitTime;
    private String name;
    private int cadence;
    private String workoutId;
    private String localId;
    private int activityIconResource;
    private double totalDistance;

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSplitTime() {
        return splitTime;
    }

    public void setSplitTime(long splitTime) {
        this.splitTime = splitTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public String getWorkoutId() {
        return workoutId;
    }

    public void setWorkoutId(String workoutId) {
        this.workoutId = workoutId;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public int getActivityIconResource() {
        return activityIconResource;
    }

    public void setActivityIconResource(int activityIconResource) {
        this.activityIconResource = activityIconResource;
    }

    public double getTotalDistance() {
        return totalDistance;
    }

    public void setTotalDistance(double totalDistance) {
        this.totalDistance = totalDistance;
    }

    /**
     * Leaves strings null and numbers zero until the setters fill them.
     */
    public AtlasShoeWorkout() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors or other special objects.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly;
        // reordering or adding a field on only one side shifts every later read onto the wrong
        // bytes. writeString accepts null, so null strings survive the round trip.
        dest.writeString(this.serialNumber);
        dest.writeLong(this.date);
        dest.writeLong(this.time);
        dest.writeLong(this.splitTime);
        dest.writeString(this.name);
        dest.writeInt(this.cadence);
        dest.writeString(this.workoutId);
        dest.writeString(this.localId);
        dest.writeInt(this.activityIconResource);
        dest.writeDouble(this.totalDistance);
    }

    /**
     * Reads the fields back in the same sequence writeToParcel wrote them; outside code reaches it
     * through CREATOR.createFromParcel.
     */
    protected AtlasShoeWorkout(Parcel in) {
        this.serialNumber = in.readString();
        this.date = in.readLong();
        this.time = in.readLong();
        this.splitTime = in.readLong();
        this.name = in.readString();
        this.cadence = in.readInt();
        this.workoutId = in.readString();
        this.localId = in.readString();
        this.activityIconResource = in.readInt();
        this.totalDistance = in.readDouble();
    }

    public static final Parcelable.Creator<AtlasShoeWorkout> CREATOR = new Parcelable.Creator<AtlasShoeWorkout>() {
        @Override
        public AtlasShoeWorkout createFromParcel(Parcel source) {
            return new AtlasShoeWorkout(source);
        }

        @Override
        public AtlasShoeWorkout[] newArray(int size) {
            return new AtlasShoeWorkout[size];
        }
    };
}
