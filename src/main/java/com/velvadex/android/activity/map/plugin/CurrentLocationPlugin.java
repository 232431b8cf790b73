package com.velvadex.android.activity.map.plugin;

public class CurrentLocationPlugin {
}
