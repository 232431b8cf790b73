/*
 * Reads the weather values once, when the model is built, and keeps them final. Only the display
 * flag can change afterwards, and it starts false.
 */
package com.velvadex.android.workout.model;

import com.ua.zenvenix.internal.weather.Weather;
import com.ua.zenvenix.internal.weather.WeatherCondition;
import com.ua.zenvenix.internal.weather.WeatherLocation;

/**
 * The weather during the workout, taken from the loaded Weather.
 */
public class WorkoutDetailWeatherModel {

    /**
     * Boxed types let a reading the Weather does not have stay null instead of becoming zero.
     */
    private final Double temperature;
    private final Integer humidity;
    private final Double windSpeedAvg;
    private final Double windDirection;
    private final WeatherCondition condition;
    private final WeatherLocation location;
    private boolean shouldDisplayWeather;

    /**
     * A null weather throws here on the first getter call.
     */
    public WorkoutDetailWeatherModel(Weather weather) {
        temperature = weather.getTemperature();
        // The null check keeps a missing humidity null instead of unboxing it. Rounding is half
        // up, so 64.5 becomes 65 and 64.4 becomes 64.
        humidity = weather.getHumidity() != null ? (int) Math.round(weather.getHumidity()) : null;
        windSpeedAvg = weather.getWindSpeedAvg();
        windDirection = weather.getWindDirection();
        condition = weather.getCondition();
        location = weather.getLocation();
    }

    public Double getTemperature() {
        return temperature;
    }

    /**
     * The relative humidity in whole percent.
     */
    public Integer getHumidity() {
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

    public boolean shouldDisplayWeather() {
        return shouldDisplayWeather;
    }

    public void setShouldDisplayWeather(boolean shouldDisplayWeather) {
        this.shouldDisplayWeather = shouldDisplayWeather;
    }
}
