/*
 * Declares a dialog class that adds no members to BaseDialogFragment.
 */
package com.velvadex.android.activity.record;

import com.velvadex.android.config.BaseDialogFragment;

public class StatTypeDialog extends BaseDialogFragment {
}
