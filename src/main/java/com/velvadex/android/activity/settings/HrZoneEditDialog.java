/*
 * Declares a dialog fragment that adds no members or behaviour to BaseDialogFragment.
 */
package com.velvadex.android.activity.settings;

import com.velvadex.android.config.BaseDialogFragment;

public class HrZoneEditDialog extends BaseDialogFragment {
}
