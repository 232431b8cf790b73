package com.velvadex.android.record.popups;

/**
 * A popup was queued for the record screen, which checks its popups again.
 */
public class PopupAddedEvent {
}
