/*
 * Renders a workout's weather in one of two layouts, chosen when the holder is built from the
 * helper's premium flag. The premium layout shows temperature, humidity and wind; the other shows
 * an upgrade button that posts an event. Both layouts share the condition text and icon and
 * tWCImageView, which passes the model's location to WeatherUtil.openTwcUrl. The flag is read
 * again on each bind, and only the fields of the inflated layout are looked up, so the bind
 * branches rely on the flag keeping its value for the holder's lifetime.
 */
package com.velvadex.android.workout.adapter;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.ui.widget.Button;
import com.velvadex.android.weather.WeatherUtil;
import com.velvadex.android.workout.event.WeatherUpgradeButtonOnClickEvent;
import com.velvadex.android.workout.model.WorkoutDetailWeatherModel;
import com.ua.zenvenix.internal.weather.WeatherLocation;

import java.util.Locale;

@SuppressWarnings( "unused" )
public class WorkoutDetailWeatherViewHolder extends WorkoutDetailViewHolder {

    private TextView tvWeatherTypeValue;
    private ImageView ivWeatherTypeImage;
    private ImageView tWCImageView;

    private TextView tvTemperature;
    private ImageView ivTemperatureImage;
    private TextView tvHumidity;
    private TextView tvWind;
    private Button upgradeButton;

    protected WorkoutDetailWeatherViewHolder( ViewGroup parent, WorkoutDetailModuleHelper moduleHelper ) {
        // getWeatherLayout is static because it is called inside the super(...) argument, before
        // the instance exists.
        super( LayoutInflater.from( parent.getContext() ).inflate( getWeatherLayout( moduleHelper ), parent, false ), moduleHelper );

        // initialize UI common to both premium and non-premium views
        tvWeatherTypeValue = (TextView) itemView.findViewById( R.id.weatherTypeValue );
        ivWeatherTypeImage = (ImageView) itemView.findViewById( R.id.weatherTypeIcon );
        tWCImageView = (ImageView) itemView.findViewById( R.id.tWCImageView );

        // Only the views of the inflated layout are looked up; the fields for the other layout
        // stay null.
        if( moduleHelper.isPremiumEnabled() ) {
            tvTemperature = (TextView) itemView.findViewById( R.id.temperatureValue );
            ivTemperatureImage = (ImageView) itemView.findViewById( R.id.temperatureIcon );
            tvHumidity = (TextView) itemView.findViewById( R.id.humidityValue );
            tvWind = (TextView) itemView.findViewById( R.id.windValue );
        }
        else {
            upgradeButton = (Button) itemView.findViewById( R.id.upgrade_btn );
        }
    }

    private static int getWeatherLayout( WorkoutDetailModuleHelper moduleHelper ) {
        return moduleHelper.isPremiumEnabled() ? R.layout.workout_weather_view : R.layout.workout_weather_upsell_view;
    }

    @Override
    protected void onBind( Object model ) {
        // A null model, a model of another type, or one with shouldDisplayWeather false hides the
        // item and returns.
        if( model == null || !( model instanceof WorkoutDetailWeatherModel ) ) {
            hideView( itemView );
            return;
        }

        WorkoutDetailWeatherModel weatherModel = (WorkoutDetailWeatherModel)model;
        if(!weatherModel.shouldDisplayWeather()){
            hideView( itemView );
            return;
        }

        showView( itemView );
        if( getModuleHelper().isPremiumEnabled() ) {
            getPremiumView( weatherModel );
        }
        else {
            getNonPremiumView( weatherModel );
        }
    }

    private void getNonPremiumView( WorkoutDetailWeatherModel weatherModel ) {
        // The non-premium path fills only the shared location and condition views, then wires the
        // upgrade button.
        updateLocationAndCondition( weatherModel );
        upgradeButton.setOnClickListener( new MyWeatherUpgradeOnClickListener() );
    }

    private void getPremiumView( WorkoutDetailWeatherModel weatherModel ) {

        // populate UI elements
        updateLocationAndCondition( weatherModel );

        // Each premium value is applied only when it is non-null; a null value skips its view.
        if( weatherModel.getTemperature() != null ) {

            // The helper's temperature format formats the value before it is inserted into the
            // weather_temperature string. The icon threshold is inclusive: 14.9 gives tempcold and
            // 15.0 gives temphot.
            String temp = String.format( itemView.getContext().getString( R.string.weather_temperature ),
                    getModuleHelper().getTemperatureFormat().format(
                            weatherModel.getTemperature().doubleValue() ) );

            tvTemperature.setText( temp );

            // set temperature image
            ivTemperatureImage.setImageDrawable( ContextCompat.getDrawable( itemView.getContext(),
                    weatherModel.getTemperature().doubleValue() >= 15.0 ? R.drawable.temphot : R.drawable.tempcold ) );
        }

        if( weatherModel.getHumidity() != null ) {
            // Humidity is passed as-is to the weather_humidity format, using the default locale.
            tvHumidity.setText( String.format( Locale.getDefault(), itemView.getContext().getString(
                    R.string.weather_humidity ), weatherModel.getHumidity() ) );
        }

        String windSpeed = "";
        if( weatherModel.getWindSpeedAvg() != null ) {
            // "%,.1f" groups thousands and keeps one decimal. For example, 12.34 becomes "12.3"
            // and 1234.56 becomes "1,234.6" in an English locale.
            windSpeed = String.format( Locale.getDefault(), "%,.1f", weatherModel.getWindSpeedAvg() );
        }

        String windDir = "";
        if( weatherModel.getWindDirection() != null ) {
            // convert wind direction into text
            int resId = WeatherUtil.getWindDirection( weatherModel.getWindDirection() );
            // WeatherUtil returns a string resource id; zero or less counts as no direction and
            // leaves the empty string.
            if( resId > 0 ) {
                windDir = itemView.getContext().getString( resId );
            }
        }

        // The wind text is always set. A missing speed or direction is filled with an empty string
        // rather than skipping the view.
        tvWind.setText( String.format( itemView.getContext().getString( R
                        .string.weather_wind ), windSpeed,
                windDir ) );
    }

    private void updateLocationAndCondition( WorkoutDetailWeatherModel weatherModel ) {
        // A null location clears the listener, so a recycled holder does not open the previous
        // workout's location.
        if( weatherModel.getLocation() != null ) {
            tWCImageView.setOnClickListener( new MyWeatherChannelOnClickListener( weatherModel.getLocation() ) );
        }
        else {
            tWCImageView.setOnClickListener( null );
        }
        // With a null condition, the condition text and icon are not updated.
        if( weatherModel.getCondition() != null ) {
            WeatherUtil.setWeatherConditionTextAndImage( itemView.getContext(), weatherModel.getCondition(),
                    tvWeatherTypeValue, ivWeatherTypeImage );
        }
    }

    private class MyWeatherUpgradeOnClickListener implements View.OnClickListener {

        @Override
        public void onClick( View v ) {
            getModuleHelper().getEventBus().post( new WeatherUpgradeButtonOnClickEvent() );
        }
    }

    private class MyWeatherChannelOnClickListener implements View.OnClickListener {

        /**
         * The location is fixed when the listener is built at bind time.
         */
        private final WeatherLocation location;

        MyWeatherChannelOnClickListener( WeatherLocation location ) {
            this.location = location;
        }

        @Override
        public void onClick( View v ) {
            // The context is read from itemView when the tap happens.
            WeatherUtil.openTwcUrl( location, itemView.getContext() );
        }
    }
}
