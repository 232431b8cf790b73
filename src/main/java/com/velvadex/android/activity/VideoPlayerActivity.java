/*
 * Hands a video id to VideoHelper and closes at once, so the activity shows nothing of its own;
 * start puts the id in the intent, and onCreate sets the API key from resources before asking
 * VideoHelper to play it.
 */
package com.velvadex.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.velvadex.android.R;
import com.velvadex.android.config.BaseActivity;
import com.ua.ralteto.ui.VideoHelper;

/**
 * Plays a video by its provider id, then closes.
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
        VideoHelper.setApiKey(getString(R.string.youtubeApiKey));
        VideoHelper.playVideo(this, getIntent().getStringExtra(EXTRA_PROVIDER_ID));
        finish();
    }
}
