package com.velvadex.android.stats.record;

import com.velvadex.android.config.BaseDialogFragment;

/**
 * Dialog for picking the stat a record-screen cell shows.
 */
public class CustomizeStatDialog extends BaseDialogFragment {
}
