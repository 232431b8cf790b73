/*
 * Declares no members; all of its behavior is inherited from BaseDialogFragment.
 */
package com.velvadex.android.activity.goals;

import com.velvadex.android.config.BaseDialogFragment;

public class GoalActivityTypeDialog extends BaseDialogFragment {
}
