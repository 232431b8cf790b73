/*
 * Declares a dialog fragment that adds no members to BaseDialogFragment.
 */
package com.velvadex.android.activity.dialog;

import com.velvadex.android.config.BaseDialogFragment;

public class TrainingPlanCoachInfoDialog extends BaseDialogFragment {
}
