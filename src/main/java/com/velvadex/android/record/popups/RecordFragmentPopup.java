package com.velvadex.android.record.popups;

/**
 * A popup the record screen may show; the screen shows the first one that wants to be shown.
 */
public abstract class RecordFragmentPopup {

    public abstract boolean shouldShow();

    public abstract void showPopup();
}
