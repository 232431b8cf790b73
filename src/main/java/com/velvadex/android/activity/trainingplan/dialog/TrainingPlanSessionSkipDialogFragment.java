/*
 * Declares a BaseFragment subclass with no members of its own.
 */
package com.velvadex.android.activity.trainingplan.dialog;

import com.velvadex.android.config.BaseFragment;

public class TrainingPlanSessionSkipDialogFragment extends BaseFragment {
}
