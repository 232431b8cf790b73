package com.velvadex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvadex.android.config.BaseActivity;
import com.ua.ralteto.ui.VideoHelper;

/**
 * Plays a video attached to a story, by the id its provider gave it, in the video player, and
 * closes again.
 */
public class VideoPlayerActivity extends BaseActivity {
    private static final String EXTRA_PROVIDER_ID = "providerId";

    public static void start(Context context, String providerId) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(EXTRA_PROVIDER_ID, providerId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoHelper.playVideo(this, getIntent().getStringExtra(EXTRA_PROVIDER_ID));
        finish();
    }
}
