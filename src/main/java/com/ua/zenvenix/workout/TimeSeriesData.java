package com.ua.zenvenix.workout;

public interface TimeSeriesData {
}
