/*
 * Fetches the current user's heart-rate zones and lists them with the top zone's end as the max
 * heart rate. When the fetch yields no zones, whether or not it failed, it lists zones calculated
 * from a max estimated from the user's age. The save button validates the typed max and calculates
 * zones from it. It then sends them with createHeartRateZones, and the listener's onCreated shows
 * the zones that come back. The maxHeartRate field and the adapter are set in onCreateViewSafe and
 * shared with showZones and the listener.
 */
package com.velvadex.android.activity.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.ua.zenvenix.CreateCallback;
import com.ua.zenvenix.FetchCallback;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.heartrate.HeartRateZone;
import com.ua.zenvenix.heartrate.HeartRateZones;
import com.ua.zenvenix.heartrate.HeartRateZonesManager;
import com.ua.zenvenix.premium.user.UserManager;
import com.velvadex.android.R;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.user.UserAgeUtil;

import java.util.List;

import javax.inject.Inject;

/**
 * Heart-rate zones (premium): the saved zones, or those of the age-estimated max heart rate, and a
 * max to save new zones from.
 */
public class HrZonesSettingFragment extends BaseFragment {

    @Inject
    HeartRateZonesManager heartRateZonesManager;
    @Inject
    UserManager userManager;

    private EditText maxHeartRate;
    private ArrayAdapter<String> adapter;

    public static Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public String getAnalyticsKey() {
        return "hr_zones_settings";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.layout_hr_zones);
        View view = inflater.inflate(R.layout.hr_zones_settings, container, false);
        maxHeartRate = (EditText) view.findViewById(R.id.hrMaxHeartRate);
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.hrZonesList)).setAdapter(adapter);
        view.findViewById(R.id.hrZonesSave).setOnClickListener(new SaveClickListener());
        heartRateZonesManager.fetchHeartRateZones(userManager.getCurrentUserRef(), new FetchCallback<HeartRateZones>() {
            @Override
            public void onFetched(HeartRateZones zones, UaException exception) {
                // The fetch answers asynchronously; the check skips the update when the fragment
                // is no longer attached, since getString and the views would then be unusable.
                if (isAdded()) {
                    // As the workout detail estimates it: 208 - 0.7 x age, or 180 without a birth date.
                    Integer age = UserAgeUtil.getUserAge(userManager.getCurrentUser());
                    // The cast truncates the estimate: at age 40 it is 208 - 28 = 180, and at age
                    // 35 it is 208 - 24.5 = 183.5, which becomes 183.
                    showZones(zones != null ? zones : heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(
                            age != null ? (int) (208 - (0.7 * age)) : 180));
                }
            }
        });
        return view;
    }

    private void showZones(HeartRateZones zones) {
        List<HeartRateZone> list = zones.getZones();
        // The last zone's end is taken as the max heart rate, so the zones must be non-empty and
        // ordered with the highest last.
        maxHeartRate.setText(String.valueOf(list.get(list.size() - 1).getEnd()));
        adapter.clear();
        for (HeartRateZone zone : list) {
            adapter.add(getString(R.string.layout_hr_zones_row, zone.getName(), zone.getStart(), zone.getEnd()));
        }
    }

    private class SaveClickListener implements View.OnClickListener, CreateCallback<HeartRateZones> {
        @Override
        public void onClick(View v) {
            String text = maxHeartRate.getText().toString().trim();
            // The pattern accepts only 1 to 3 digits after trimming, so empty text, signs and four
            // or more digits are rejected; " 172 " passes as 172, while "0" and "000" fail the
            // zero check, leaving 1 to 999.
            if (!text.matches("\\d{1,3}") || Integer.parseInt(text) == 0) {
                maxHeartRate.setError(getString(R.string.layout_hr_zones_max_error));
                return;
            }
            // The zones are calculated locally from the typed max before the request; this
            // listener is also the callback that receives the created zones.
            heartRateZonesManager.createHeartRateZones(userManager.getCurrentUserRef(),
                    heartRateZonesManager.calculateHeartRateZonesWithMaxHeartRate(Integer.parseInt(text)), this);
        }

        @Override
        public void onCreated(HeartRateZones zones, UaException exception) {
            // The error toast uses the application context, so it can show even when the fragment
            // has gone; only showZones needs the isAdded guard.
            if (exception != null) {
                Toast.makeText(appContext, R.string.cannotUpdateSettings, Toast.LENGTH_SHORT).show();
            } else if (isAdded()) {
                showZones(zones);
            }
        }
    }
}
