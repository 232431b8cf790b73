/*
 * Holds a weather report read from the API, each field bound to its JSON key by Gson, with getters
 * for the measurements, the condition and the location. getRef wraps the id and self href in a
 * WeatherRef, and CREATOR rebuilds a report from a Parcel through the shared InternalEntity
 * reader.
 */
package com.ua.zenvenix.internal.weather;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.InternalEntity;

import java.util.Date;

/**
 * A weather report: temperature in degrees Celsius, relative humidity in percent, wind speed in
 * metres per second and wind direction in degrees.
 */
public class Weather extends InternalEntity implements Entity<WeatherRef> {

    @SerializedName("datetime")
    Date dateTime;

    /**
     * These are boxed Doubles, so any measurement the response omits reads back as null rather
     * than zero.
     */
    @SerializedName("temperature")
    Double temperature;

    @SerializedName("humidity")
    Double humidity;

    @SerializedName("wind_speed_avg")
    Double windSpeedAvg;

    @SerializedName("wind_direction")
    Double windDirection;

    @SerializedName("condition")
    WeatherCondition condition;

    @SerializedName("location")
    WeatherLocation location;

    @Override
    public WeatherRef getRef() {
        // Always gives a reference, even when the id and the href are both null; when only the
        // href is null, WeatherRef builds it from the weather path and the id.
        return new WeatherRef(getId(), getSelfHref());
    }

    public Double getTemperature() {
        return temperature;
    }

    public Double getHumidity() {
        return humidity;
    }

    public Double getWindSpeedAvg() {
        return windSpeedAvg;
    }

    public Double getWindDirection() {
        return windDirection;
    }

    public WeatherCondition getCondition() {
        return condition;
    }

    public WeatherLocation getLocation() {
        return location;
    }

    public static final Creator<Weather> CREATOR = new Creator<Weather>() {
        @Override
        public Weather createFromParcel(Parcel source) {
            return readFromParcel(source, Weather.class);
        }

        @Override
        public Weather[] newArray(int size) {
            return new Weather[size];
        }
    };
}
