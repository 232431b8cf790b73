package com.velvadex.android.activity;

public abstract class PhotoUploadIntentService {
}
