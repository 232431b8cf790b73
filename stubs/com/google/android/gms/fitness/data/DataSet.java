// Stand-in for Google Fit's DataSet: the data points of one data source (nothing reads them back).
package com.google.android.gms.fitness.data;

public final class DataSet {
    public static DataSet create(DataSource dataSource) {
        return new DataSet();
    }

    public DataPoint createDataPoint() {
        return new DataPoint();
    }

    public void add(DataPoint dataPoint) {
    }
}
