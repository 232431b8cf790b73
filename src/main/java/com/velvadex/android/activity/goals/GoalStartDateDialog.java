/*
 * Declares a dialog fragment whose behaviour comes entirely from BaseDialogFragment.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.config.BaseDialogFragment;

public class GoalStartDateDialog extends BaseDialogFragment {
}
