package com.velvadex.android.activity.dashboard.adapter;

public abstract class ModuleViewHolder {
}
