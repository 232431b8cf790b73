// Stand-in for the YouTube Android Player API's standalone player, a host app that can't run here:
// the intent asks whatever handles the video's view intent to play it.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class YouTubeStandalonePlayer {

    public static final String EXTRA_DEVELOPER_KEY = "developer_key";

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        intent.putExtra(EXTRA_DEVELOPER_KEY, developerKey);
        return intent;
    }
}
