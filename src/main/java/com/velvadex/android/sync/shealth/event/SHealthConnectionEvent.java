package com.velvadex.android.sync.shealth.event;

/**
 * The connection to Samsung Health is up.
 */
public class SHealthConnectionEvent {
}
