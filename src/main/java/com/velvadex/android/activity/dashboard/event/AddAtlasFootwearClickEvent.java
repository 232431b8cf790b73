package com.velvadex.android.activity.dashboard.event;

/**
 * The user asked, on the recovery card, to add a connected shoe.
 */
public class AddAtlasFootwearClickEvent {
}
