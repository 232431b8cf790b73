package com.velvadex.android.dal.settings.voice;

/**
 * How coaching is told: by tones or by spoken text.
 */
public enum AudioType {
    TONES,
    TTS
}
