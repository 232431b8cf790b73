/*
 * Shows on the gear row either the first remembered shoe, with its name and connection state, or
 * an empty-state image with the selected activity type's name. Each render re-reads the remembered
 * shoes, and render runs on register, on a new activity type and after an activity result. Callers
 * must set the row view and all four child views first, because render skips only when the row
 * view is missing.
 */
package com.velvadex.android.record;

import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.ImageView;

import com.velvadex.android.common.BaseController;
import com.velvadex.android.device.DeviceManagerWrapper;
import com.velvadex.android.device.atlas.AtlasDeviceWrapper;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.activitytype.ActivityType;

import java.util.List;

import javax.inject.Inject;

/**
 * The gear row of the record settings screen: the paired shoe the workout will be recorded with,
 * or the empty state when there is none.
 */
public class RecordGearSettingController extends BaseController {

    @Inject
    DeviceManagerWrapper deviceManagerWrapper;

    private View view;
    private AppCompatImageView gearImageView;
    private ImageView emptyGearImageView;
    private TextView gearBrandTextView;
    private TextView gearDescriptionTextView;
    /**
     * The last type passed to onActivityTypeSelected, null until then; only the empty state shows
     * it.
     */
    private ActivityType activityType;

    @Inject
    public RecordGearSettingController() {
    }

    public RecordGearSettingController setView(View view) {
        this.view = view;
        return this;
    }

    public RecordGearSettingController setGearImageView(AppCompatImageView gearImageView) {
        this.gearImageView = gearImageView;
        return this;
    }

    public RecordGearSettingController setEmptyGearImageView(ImageView emptyGearImageView) {
        this.emptyGearImageView = emptyGearImageView;
        return this;
    }

    public RecordGearSettingController setGearBrandTextView(TextView gearBrandTextView) {
        this.gearBrandTextView = gearBrandTextView;
        return this;
    }

    public RecordGearSettingController setGearDescriptionTextView(TextView gearDescriptionTextView) {
        this.gearDescriptionTextView = gearDescriptionTextView;
        return this;
    }

    public void onActivityTypeSelected(ActivityType activityType) {
        this.activityType = activityType;
        render();
    }

    public void onActivityResult() {
        render();
    }

    private void render() {
        if (view == null) {
            return;
        }
        List<AtlasDeviceWrapper> shoes = deviceManagerWrapper.getRememberedAtlasDevices();
        // Exactly one of the two images is visible: the gear image with a shoe, otherwise the
        // empty-gear image.
        boolean hasShoe = !shoes.isEmpty();
        gearImageView.setVisibility(hasShoe ? View.VISIBLE : View.GONE);
        emptyGearImageView.setVisibility(hasShoe ? View.GONE : View.VISIBLE);
        if (hasShoe) {
            // With several remembered shoes, only the first one in the list is shown.
            AtlasDeviceWrapper shoe = shoes.get(0);
            gearBrandTextView.setText(shoe.getName());
            gearDescriptionTextView.setText(shoe.isConnected() ? "Connected" : "Not connected");
        } else {
            // Clears the brand so a previously shown shoe's name does not remain.
            gearBrandTextView.setText("");
            gearDescriptionTextView.setText(activityType == null ? "" : activityType.getName());
        }
    }

    @Override
    public RecordGearSettingController register() {
        render();
        return this;
    }

    @Override
    public RecordGearSettingController unregister() {
        // Nothing is registered, so there is nothing to undo.
        return this;
    }
}
