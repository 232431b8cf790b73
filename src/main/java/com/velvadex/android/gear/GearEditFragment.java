/*
 * Shows one user gear item read from its JSON argument and lets the user change its lifespan or
 * retire it through the gear manager. createArgs writes the gear and a reactivated flag;
 * onCreateSafe reads the gear back, and onCreateViewSafe fills the views from it. A lifespan typed
 * in the dialog is turned into metres and sent as a patch, and on success the returned gear
 * replaces the field and the distance line is redrawn. Retiring runs one task at a time, held in
 * retireTask, and on success ends the screen with RESULT_RETIRED.
 */
package com.velvadex.android.gear;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.velvadex.android.R;
import com.velvadex.android.activity.format.DistanceFormat;
import com.velvadex.android.common.UaExceptionHandler;
import com.velvadex.android.config.BaseFragment;
import com.velvadex.android.dal.ExecutorTask;
import com.velvadex.android.ui.widget.TextView;
import com.ua.zenvenix.UaException;
import com.ua.zenvenix.gear.GearManager;
import com.google.gson.Gson;
import com.ua.zenvenix.gear.user.UserGear;
import com.ua.zenvenix.gear.user.UserGearImpl;

import javax.inject.Inject;

/**
 * Shows one piece of the user's gear and lets the user set its lifespan or retire it, which ends
 * the screen with RESULT_RETIRED.
 */
public class GearEditFragment extends BaseFragment {

    /**
     * Result code set just before finish when the retire update succeeds.
     */
    public static final int RESULT_RETIRED = 11;

    private static final String ARG_USER_GEAR = "userGear";
    private static final String ARG_REACTIVATED = "reactivated";
    // The gear travels in the arguments as its JSON form.
    private static final Gson GSON = new Gson();

    @Inject
    GearManager gearManager;
    @Inject
    DistanceFormat distanceFormat;
    @Inject
    UaExceptionHandler uaExceptionHandler;

    /**
     * Replaced by the returned copy after a lifespan update, so later lifespan edits and retiring
     * use the latest gear.
     */
    private UserGear userGear;
    /**
     * Non-null only while a retire is in flight; the retire button ignores taps until it is
     * cleared.
     */
    private MyRetireTask retireTask;
    private TextView distanceText;

    /**
     * Same as createArgs(userGear, false), so no reactivation toast is shown.
     */
    public static Bundle createArgs(UserGear userGear) {
        return createArgs(userGear, false);
    }

    /**
     * @param reactivated true when the gear was just taken out of retirement
     */
    public static Bundle createArgs(UserGear userGear, boolean reactivated) {
        Bundle args = new Bundle();
        // The gear is stored as a JSON string; onCreateSafe turns it back into a UserGearImpl.
        args.putString(ARG_USER_GEAR, GSON.toJson(userGear));
        args.putBoolean(ARG_REACTIVATED, reactivated);
        return args;
    }

    @Override
    public String getAnalyticsKey() {
        return "gear_edit";
    }

    @Override
    public void onCreateSafe(Bundle savedInstanceState) {
        // UserGearImpl is the concrete class Gson builds here; the argument must come from
        // createArgs.
        userGear = GSON.fromJson(getArguments().getString(ARG_USER_GEAR), UserGearImpl.class);
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.myGear);

        View layout = inflater.inflate(R.layout.fragment_gear_edit, container, false);
        // Brand and model come from the linked gear and stay unset when the user gear has none;
        // the user's own name is set either way.
        if (userGear.getGear() != null) {
            ((TextView) layout.findViewById(R.id.gear_edit_brand)).setText(userGear.getGear().getBrand());
            ((TextView) layout.findViewById(R.id.gear_edit_model)).setText(userGear.getGear().getModel());
        }
        ((TextView) layout.findViewById(R.id.gear_edit_name)).setText(userGear.getName());
        distanceText = (TextView) layout.findViewById(R.id.gear_edit_distance);
        // distanceText is kept in a field so showDistance can redraw it after a lifespan update.
        showDistance();

        layout.findViewById(R.id.gear_edit_lifespan).setOnClickListener(new MyLifespanClickListener());
        layout.findViewById(R.id.gear_edit_retire).setOnClickListener(new MyRetireClickListener());

        // Set through createArgs(userGear, true) when the gear was just reactivated.
        if (getArguments().getBoolean(ARG_REACTIVATED)) {
            Toast.makeText(getContext(), R.string.gearReactivated, Toast.LENGTH_SHORT).show();
        }
        return layout;
    }

    @Override
    public void onStopSafe() {
        // Cancels a pending retire when the screen stops and clears the field, so a later tap can
        // start a new one.
        if (retireTask != null) {
            retireTask.cancel();
            retireTask = null;
        }
    }

    private void showDistance() {
        // Both distances are needed; with either missing the text keeps whatever the layout set,
        // otherwise it reads current, a slash, then target, each without decimals.
        if (userGear.getCurrentDistance() != null && userGear.getTargetDistance() != null) {
            distanceText.setText(distanceFormat.formatNoDecimal(userGear.getCurrentDistance()) + " / "
                    + distanceFormat.formatNoDecimal(userGear.getTargetDistance()));
        }
    }

    private class MyLifespanClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // The dialog is prefilled with the current target without decimals, or gets null when
            // the gear has no target yet.
            GearSetLifespanDialog dialog = GearSetLifespanDialog.getInstance(userGear.getTargetDistance() == null
                    ? null : distanceFormat.formatNoDecimal(userGear.getTargetDistance()));
            dialog.setLifespanDialogListener(new MyLifespanListener());
            dialog.show(getFragmentManager(), "lifespan");
        }
    }

    /**
     * Takes the lifespan typed in the user's unit and saves it as the gear's target distance.
     */
    private class MyLifespanListener implements GearSetLifespanDialog.LifespanDialogListener {
        @Override
        public void onResult(String distance) {
            double value;
            try {
                // Surrounding spaces are trimmed; text that is not a number, such as an empty
                // field, throws and the input is dropped without saving.
                value = Double.parseDouble(distance.trim());
            } catch (NumberFormatException e) {
                return;
            }
            // The typed value is in miles or kilometres per the user's setting and is turned into
            // metres: 500 becomes 804672 with imperial units and 500000 with metric.
            new MyLifespanTask().execute(value * (distanceFormat.useImperialForDistance() ? 1609.344 : 1000.0));
        }
    }

    private class MyLifespanTask extends ExecutorTask<Double, Void, UserGear> {
        @Override
        protected UserGear onExecute(Double... params) {
            // The patch starts empty and gets only the target distance here, and updateUserGear
            // sends it for this gear's ref.
            UserGear patch = gearManager.createEmptyUserGearObject();
            patch.setTargetDistance(params[0]);
            try {
                // On failure the handler deals with the error and null tells onPostExecute to keep
                // the old gear.
                return gearManager.updateUserGear(userGear.getRef(), patch);
            } catch (UaException e) {
                uaExceptionHandler.handleException(e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(UserGear updated) {
            // Skipped when the update failed or the fragment was detached while the request ran,
            // since the views may be gone.
            if (updated != null && isAdded()) {
                userGear = updated;
                showDistance();
            }
        }
    }

    private class MyRetireClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // A second tap while a retire runs is ignored, so the update is sent once.
            if (retireTask == null) {
                retireTask = new MyRetireTask();
                retireTask.execute();
            }
        }
    }

    /**
     * Unlike the lifespan task, the error is returned rather than handled in onExecute, so
     * onPostExecute both clears retireTask and reports it.
     */
    private class MyRetireTask extends ExecutorTask<Void, Void, UaException> {
        @Override
        protected UaException onExecute(Void... params) {
            UserGear patch = gearManager.createEmptyUserGearObject();
            patch.setRetired(true);
            try {
                gearManager.updateUserGear(userGear.getRef(), patch);
                return null;
            } catch (UaException e) {
                return e;
            }
        }

        @Override
        protected void onPostExecute(UaException e) {
            // Cleared before the attached check so a failed or late retire does not block the
            // button.
            retireTask = null;
            if (!isAdded()) {
                return;
            }
            if (e == null) {
                setResult(RESULT_RETIRED);
                finish();
            } else {
                uaExceptionHandler.handleException(e);
            }
        }
    }
}
