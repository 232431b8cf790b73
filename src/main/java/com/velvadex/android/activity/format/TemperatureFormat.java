package com.velvadex.android.activity.format;

import com.velvadex.android.R;

import javax.inject.Inject;

/**
 * Formats temperatures given in degrees Celsius, in Fahrenheit for imperial users.
 */
public class TemperatureFormat extends BaseFormat {

    @Inject
    public TemperatureFormat() {
    }

    public String format(double celsius) {
        if (useImperialForDistance()) {
            return res.getString(R.string.format_temperature_f, Math.round(celsius * 9.0 / 5.0 + 32.0));
        }
        return res.getString(R.string.format_temperature_c, Math.round(celsius));
    }
}
