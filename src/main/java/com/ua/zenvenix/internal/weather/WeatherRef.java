/*
 * Reference to a weather report, an id plus an href, that CREATOR rebuilds from a Parcel.
 */
package com.ua.zenvenix.internal.weather;

import android.os.Parcel;

import com.ua.zenvenix.internal.InternalRef;
import com.ua.zenvenix.internal.net.UrlBuilderInternalImpl;

public class WeatherRef extends InternalRef<Weather> {

    public WeatherRef(String id, String href) {
        // A null href is replaced by one that hrefOf builds from the weather path and the id; a
        // given href is kept.
        super(id, href != null ? href : hrefOf(UrlBuilderInternalImpl.WEATHER_URL, id));
    }

    public static final Creator<WeatherRef> CREATOR = new Creator<WeatherRef>() {
        @Override
        public WeatherRef createFromParcel(Parcel source) {
            return new WeatherRef(source.readString(), source.readString());
        }

        @Override
        public WeatherRef[] newArray(int size) {
            return new WeatherRef[size];
        }
    };
}
