package com.velvadex.android.activity.device.atlas;

public class DeviceWrapperCache {
}
