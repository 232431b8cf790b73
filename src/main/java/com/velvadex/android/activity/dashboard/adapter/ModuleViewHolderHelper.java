package com.velvadex.android.activity.dashboard.adapter;

public class ModuleViewHolderHelper {
}
