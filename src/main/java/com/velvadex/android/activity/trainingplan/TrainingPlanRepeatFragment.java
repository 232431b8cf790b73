/*
 * Declares a BaseFragment subclass that adds no members of its own.
 */
package com.velvadex.android.activity.trainingplan;

import com.velvadex.android.config.BaseFragment;

public class TrainingPlanRepeatFragment extends BaseFragment {
}
