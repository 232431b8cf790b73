package com.velvadex.android.voice;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Tone player for voice feedback; held by {@link VoiceFeedbackManager}.
 */
@Singleton
public class ToneManager {

    @Inject
    public ToneManager() {
    }
}
