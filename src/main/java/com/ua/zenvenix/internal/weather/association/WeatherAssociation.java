package com.ua.zenvenix.internal.weather.association;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.ua.zenvenix.Entity;
import com.ua.zenvenix.internal.InternalEntity;
import com.ua.zenvenix.internal.Link;
import com.ua.zenvenix.internal.weather.WeatherRef;

/**
 * Links a workout to its weather report. While the report is being looked up the status is
 * "PENDING"; once found, the "weather" link names it.
 */
public class WeatherAssociation extends InternalEntity implements Entity<WeatherAssociationRef> {

    @SerializedName("status")
    String status;

    @Override
    public WeatherAssociationRef getRef() {
        return new WeatherAssociationRef(getId(), getSelfHref());
    }

    public String getStatus() {
        return status;
    }

    public WeatherRef getWeatherRef() {
        Link link = getLink("weather");
        return link == null ? null : new WeatherRef(link.getId(), link.getHref());
    }

    public static final Creator<WeatherAssociation> CREATOR = new Creator<WeatherAssociation>() {
        @Override
        public WeatherAssociation createFromParcel(Parcel source) {
            return readFromParcel(source, WeatherAssociation.class);
        }

        @Override
        public WeatherAssociation[] newArray(int size) {
            return new WeatherAssociation[size];
        }
    };
}
