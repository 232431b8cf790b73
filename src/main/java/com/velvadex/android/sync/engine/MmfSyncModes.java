package com.velvadex.android.sync.engine;

/**
 * The kinds of data the main sync op brings in.
 */
public enum MmfSyncModes {
    ImportNotification,
    ImportDataseries
}
