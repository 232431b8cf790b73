/*
 * Declares a BaseFragment subclass that adds no members.
 */
package com.velvadex.android.activity.trainingplan.dynamic;

import com.velvadex.android.config.BaseFragment;

public class DynamicPlanEstimatePaceFragment extends BaseFragment {
}
