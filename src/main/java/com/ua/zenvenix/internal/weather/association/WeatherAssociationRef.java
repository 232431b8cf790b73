/*
 * Reference to a workout's weather association, an id and an href, with CREATOR to rebuild it from
 * a Parcel.
 */
package com.ua.zenvenix.internal.weather.association;

import android.os.Parcel;

import com.ua.zenvenix.internal.InternalRef;

/**
 * The reference of a workout's weather association, such as
 * "/v7.2/weather/workout_association/123/".
 */
public class WeatherAssociationRef extends InternalRef<WeatherAssociation> {

    /**
     * The id stays null; unlike the goal and weather refs, no href is derived here, so the given
     * href is the only address.
     */
    public WeatherAssociationRef(String href) {
        super(null, href);
    }

    public WeatherAssociationRef(String id, String href) {
        super(id, href);
    }

    public static final Creator<WeatherAssociationRef> CREATOR = new Creator<WeatherAssociationRef>() {
        @Override
        public WeatherAssociationRef createFromParcel(Parcel source) {
            return new WeatherAssociationRef(source.readString(), source.readString());
        }

        @Override
        public WeatherAssociationRef[] newArray(int size) {
            return new WeatherAssociationRef[size];
        }
    };
}
