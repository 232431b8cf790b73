/*
 * Declares a BaseDialogFragment subclass that adds no fields or methods.
 */
package com.velvadex.android.activity.challenge.groupchallengecreate.view;

import com.velvadex.android.config.BaseDialogFragment;

public class RecurrenceDialog extends BaseDialogFragment {
}
