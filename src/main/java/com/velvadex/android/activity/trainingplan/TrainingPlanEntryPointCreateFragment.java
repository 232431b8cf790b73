/*
 * The arguments hold a request code and the start date as text. The view shows that date, and a
 * tap on the recurring option opens the recurring plan screen for it. That screen is opened with
 * this fragment as the result target, under the given request code. onActivityResultSafe passes a
 * RESULT_OK with that code on as this screen's own RESULT_OK and closes it.
 */
package com.velvadex.android.activity.trainingplan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvadex.android.R;
import com.velvadex.android.activity.trainingplan.recurring.RecurringPlanCreateFragment;
import com.velvadex.android.config.BaseFragment;
import com.ua.zenvenix.LocalDate;

/**
 * Creates a plan from the given day via the recurring plan screen, opened for a result under the
 * request code handed in; a made plan closes this screen too with RESULT_OK.
 */
public class TrainingPlanEntryPointCreateFragment extends BaseFragment {

    public static Bundle createArgs(int requestCode, LocalDate date) {
        Bundle args = new Bundle();
        args.putInt(ARG_REQUEST_CODE, requestCode);
        // The date is stored via toString and read back with LocalDate.parse, so that format must
        // round-trip.
        args.putString(ARG_DATE, date.toString());
        return args;
    }

    private static final String ARG_REQUEST_CODE = "requestCode";
    private static final String ARG_DATE = "date";

    @Override
    public String getAnalyticsKey() {
        return "training_plan_create";
    }

    @Override
    public View onCreateViewSafe(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getHostActivity().setContentTitle(R.string.tp_training_plans);
        final LocalDate date = LocalDate.parse(getArguments().getString(ARG_DATE));
        View view = inflater.inflate(R.layout.fragment_training_plan_entry_point_create, container, false);
        ((TextView) view.findViewById(R.id.training_plan_entry_date)).setText(getString(R.string.starts_date, date.toString()));
        view.findViewById(R.id.training_plan_entry_recurring).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing this fragment and the stored request code sends the recurring screen's
                // result back to onActivityResultSafe.
                getHostActivity().show(RecurringPlanCreateFragment.class, RecurringPlanCreateFragment.createArgs(date),
                        TrainingPlanEntryPointCreateFragment.this, getArguments().getInt(ARG_REQUEST_CODE));
            }
        });
        return view;
    }

    @Override
    public void onActivityResultSafe(int requestCode, int resultCode, Intent data) {
        // Results under other request codes, and cancelled results, are ignored, so the screen
        // stays open.
        if (requestCode == getArguments().getInt(ARG_REQUEST_CODE) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
