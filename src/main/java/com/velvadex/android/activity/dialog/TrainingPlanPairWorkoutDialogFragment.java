/*
 * Declares a plain fragment class that adds no members to BaseFragment.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseFragment;

public class TrainingPlanPairWorkoutDialogFragment extends BaseFragment {
}
