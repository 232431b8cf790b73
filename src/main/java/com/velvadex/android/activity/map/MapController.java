package com.velvadex.android.activity.map;

public interface MapController {
}
