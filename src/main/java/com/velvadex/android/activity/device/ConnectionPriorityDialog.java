/*
 * A dialog type that adds nothing of its own to BaseDialogFragment.
 */
package com.velvadex.android.activity.device;

import com.velvadex.android.config.BaseDialogFragment;

public class ConnectionPriorityDialog extends BaseDialogFragment {
}
