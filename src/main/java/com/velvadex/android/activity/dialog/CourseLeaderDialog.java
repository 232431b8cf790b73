/*
 * Shows two spinners, gender and age group, preselected from values stored in the fragment
 * arguments. On OK it reports the chosen pair to a CourseDialogListener. setArguments must run
 * before the dialog is created, because onCreateDialogSafe reads both enums from the arguments.
 * Spinner positions and enum ordinals are used interchangeably in both directions. The string
 * arrays course_leader_genders and course_leader_age_groups must therefore list their entries in
 * exactly the order of GenderSelect and AgeGroupSelect.
 */
package com.velvadex.android.activity.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Spinner;
import android.widget.ArrayAdapter;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseDialogFragment;

/**
 * Filters a course leaderboard by gender and age group.
 */
public class CourseLeaderDialog extends BaseDialogFragment {
    /**
     * Bundle keys under which setArguments stores the two Serializable enums.
     */
    private static final String ARG_GENDER = "gender";
    private static final String ARG_AGE_GROUP = "ageGroup";

    /**
     * Held only in the field, not in the arguments, so it must be set again on any new instance of
     * the dialog.
     */
    private CourseDialogListener listener;

    /**
     * Stores the initial selection. Passing null for either value makes the ordinal lookup in
     * onCreateDialogSafe fail.
     */
    public void setArguments(GenderSelect gender, AgeGroupSelect ageGroup) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_GENDER, gender);
        args.putSerializable(ARG_AGE_GROUP, ageGroup);
        setArguments(args);
    }

    public void setListener(CourseDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialogSafe(Bundle savedInstanceState) {
        View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_course_leader, null);

        final Spinner genderSpinner = (Spinner) layout.findViewById(R.id.course_leader_gender);
        genderSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.course_leader_genders)));
        // Converts the enum to a spinner position by ordinal, so FEMALE (ordinal 2) selects the
        // third string in the gender array.
        genderSpinner.setSelection(((GenderSelect) getArguments().getSerializable(ARG_GENDER)).ordinal());

        final Spinner ageSpinner = (Spinner) layout.findViewById(R.id.course_leader_age_group);
        ageSpinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item,
                getResources().getStringArray(R.array.course_leader_age_groups)));
        ageSpinner.setSelection(((AgeGroupSelect) getArguments().getSerializable(ARG_AGE_GROUP)).ordinal());

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.course_leader_filter_title)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            // Reverses the ordinal mapping: age spinner position 3 becomes
                            // AgeGroupSelect.values()[3], which is AGE_30_39.
                            listener.onResult(GenderSelect.values()[genderSpinner.getSelectedItemPosition()],
                                    AgeGroupSelect.values()[ageSpinner.getSelectedItemPosition()]);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * Each value carries the text returned by getParamName. Its ordinal doubles as the gender
     * spinner index.
     */
    public enum GenderSelect {
        ALL("all"),
        MALE("male"),
        FEMALE("female");

        private final String paramName;

        GenderSelect(String paramName) {
            this.paramName = paramName;
        }

        public String getParamName() {
            return paramName;
        }
    }

    /**
     * The order of these constants defines the age spinner indexes, so inserting or reordering one
     * shifts every mapping.
     */
    public enum AgeGroupSelect {
        ALL_AGES,
        AGE_14_19,
        AGE_20_29,
        AGE_30_39,
        AGE_40_49,
        AGE_50_59,
        AGE_60_69,
        AGE_70_PLUS
    }

    public interface CourseDialogListener {
        void onResult(GenderSelect genderSelect, AgeGroupSelect ageGroup);
    }
}
