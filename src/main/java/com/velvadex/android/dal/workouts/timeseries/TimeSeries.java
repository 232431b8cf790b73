/*
 * Maps one workout sample onto the ORMLite table timeSeries, using boxed fields so that an
 * unmeasured value is stored as null rather than zero. Filled samples come from TimeSeriesBuilder
 * through the package-private constructor. The public no-argument constructor lets ORMLite create
 * the rows it reads back. convertTimeSeriesToLocations turns a list of read samples into
 * android.location.Location points, one for each sample that carries both coordinates.
 */
package com.velvadex.android.dal.workouts.timeseries;

import android.location.Location;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One sample of a local workout at an offset (seconds) from its start; unmeasured values are null.
 */
@DatabaseTable(tableName = "timeSeries")
public class TimeSeries implements Serializable {
    /**
     * Queries can use these public names to filter by workout and order by offset; the fields
     * below take their column names from them.
     */
    public static final String COLUMN_LOCAL_ID = "localId";
    public static final String COLUMN_TIME_OFFSET = "timeOffset";

    @DatabaseField(generatedId = true)
    private long id;
    /**
     * Indexed so that looking up all samples of one workout by this column avoids a table scan.
     */
    @DatabaseField(columnName = COLUMN_LOCAL_ID, index = true)
    private String localId;
    @DatabaseField(columnName = COLUMN_TIME_OFFSET)
    private long timeOffset;
    @DatabaseField
    private long timestamp;
    @DatabaseField
    private Double latitude;
    @DatabaseField
    private Double longitude;
    @DatabaseField
    private Double elevation;
    @DatabaseField
    private Double distance;
    @DatabaseField
    private Double speed;
    @DatabaseField
    private Integer heartRate;
    @DatabaseField
    private Integer strideCadence;
    @DatabaseField
    private Double strideLength;
    @DatabaseField
    private Integer steps;

    /**
     * ORMLite needs this to create an instance before it fills the fields from a row.
     */
    public TimeSeries() {
    }

    /**
     * Package-private, so outside this package a filled sample comes only from
     * TimeSeriesBuilder.build; every value is copied as is, nulls included.
     */
    TimeSeries(TimeSeriesBuilder builder) {
        this.localId = builder.localId;
        this.timeOffset = builder.timeOffset;
        this.timestamp = builder.timestamp;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.elevation = builder.elevation;
        this.distance = builder.distance;
        this.speed = builder.speed;
        this.heartRate = builder.heartRate;
        this.strideCadence = builder.strideCadence;
        this.strideLength = builder.strideLength;
        this.steps = builder.steps;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
    }

    public long getTimeOffset() {
        return timeOffset;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Double getElevation() {
        return elevation;
    }

    public Double getDistance() {
        return distance;
    }

    public Double getSpeed() {
        return speed;
    }

    public Integer getHeartRate() {
        return heartRate;
    }

    public Integer getStrideCadence() {
        return strideCadence;
    }

    public Double getStrideLength() {
        return strideLength;
    }

    public Integer getSteps() {
        return steps;
    }

    /**
     * Both coordinates are required; a sample with only one of them counts as having no position.
     */
    public boolean hasLocation() {
        return latitude != null && longitude != null;
    }

    /**
     * @return the positions of the samples that have one, in order
     */
    public static List<Location> convertTimeSeriesToLocations(List<TimeSeries> timeSeriesList) {
        // A null input gives an empty list, never null.
        List<Location> locations = new ArrayList<>();
        if (timeSeriesList == null) {
            return locations;
        }
        for (TimeSeries timeSeries : timeSeriesList) {
            // Samples without a position are dropped, so the result can be shorter than the input:
            // for three samples where the middle one lacks a longitude, two locations come back,
            // the first and the third, in that order.
            if (timeSeries.hasLocation()) {
                Location location = new Location("timeSeries");
                location.setLatitude(timeSeries.latitude);
                location.setLongitude(timeSeries.longitude);
                // Altitude is set only when known; otherwise the Location has none.
                if (timeSeries.elevation != null) {
                    location.setAltitude(timeSeries.elevation);
                }
                // The stored timestamp is copied unchanged and is not derived from the time
                // offset.
                location.setTime(timeSeries.timestamp);
                locations.add(location);
            }
        }
        return locations;
    }
}
