package com.velvadex.android.activity.device;

public class DevicesViewHolder {
}
