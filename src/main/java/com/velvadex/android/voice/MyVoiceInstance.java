package com.velvadex.android.voice;

import javax.inject.Inject;

/**
 * One voice feedback announcement; {@link VoiceFeedbackManager} takes a new one for each.
 */
public class MyVoiceInstance {

    @Inject
    public MyVoiceInstance() {
    }
}
