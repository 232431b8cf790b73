package com.velvadex.android.activity.debugsettings;

public class DeeplinksTestAdapter {
}
