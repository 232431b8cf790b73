package com.velvadex.android.gear;

import com.velvadex.android.config.BaseDialogFragment;

/**
 * A gear dialog reached through the fragment graph.
 */
public class GearAddDistanceDialog extends BaseDialogFragment {
}
