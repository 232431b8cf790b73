/*
 * Owns a single TextToSpeech engine, created lazily the first time work is requested. Work is
 * queued as Runnables through whenReady. Before the engine reports in, they are kept in a pending
 * list. onEngineReady marks the engine ready, or failed, and runs the queue. After that, whenReady
 * runs each Runnable at once, and each one checks the failed flag itself.
 */
package com.velvadex.android.voice;

import android.content.Context;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import com.velvadex.android.common.MmfLogger;
import com.velvadex.android.config.qualifier.ForApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's one text-to-speech engine, started on first use. Text asked to be spoken before the
 * engine is ready is spoken once it is.
 */
@Singleton
public class TextToSpeechManager {
    private static final int MAX_VOLUME_LEVEL = 10;

    public interface LanguageSupportedCallback {
        void onLanguageIsSupported(boolean isSupported);

        void onLanguageSupportedError();
    }

    private final Context context;
    private TextToSpeech textToSpeech;
    /**
     * Set once the engine's init callback has arrived, whether or not the engine started.
     */
    private boolean ready = false;
    private boolean failed = false;
    /**
     * Work waiting for the init callback, in arrival order; guarded by this object's lock.
     */
    private final List<Runnable> pending = new ArrayList<>();

    @Inject
    public TextToSpeechManager(@ForApplication Context context) {
        this.context = context;
    }

    public void checkLanguageSupport(final LanguageSupportedCallback callback) {
        whenReady(new Runnable() {
            @Override
            public void run() {
                if (failed) {
                    callback.onLanguageSupportedError();
                } else {
                    int result = textToSpeech.isLanguageAvailable(Locale.getDefault());
                    // isLanguageAvailable returns 0 or higher when the language, with or without a
                    // country match, is available, and a negative code when it is missing or
                    // unsupported.
                    callback.onLanguageIsSupported(result >= TextToSpeech.LANG_AVAILABLE);
                }
            }
        });
    }

    public boolean isSpeaking() {
        return textToSpeech != null && ready && textToSpeech.isSpeaking();
    }

    /**
     * @param volumeLevel 1 (quietest) to 10 (full volume)
     */
    public void speak(final String text, final int volumeLevel) {
        whenReady(new Runnable() {
            @Override
            public void run() {
                if (failed) {
                    MmfLogger.warn("TextToSpeechManager engine unavailable, not speaking: " + text);
                    return;
                }
                Bundle params = new Bundle();
                // Clamps to 0 to 10 and scales to 0 to 1: level 7 gives 0.7, 15 gives 1.0, and -3
                // gives 0.0.
                float volume = Math.max(0, Math.min(volumeLevel, MAX_VOLUME_LEVEL)) / (float) MAX_VOLUME_LEVEL;
                params.putFloat(TextToSpeech.Engine.KEY_PARAM_VOLUME, volume);
                // QUEUE_ADD queues the text after anything already speaking; a random id tags each
                // utterance.
                textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, params, UUID.randomUUID().toString());
            }
        });
    }

    private synchronized void whenReady(Runnable runnable) {
        if (ready) {
            runnable.run();
            return;
        }
        pending.add(runnable);
        // Only the first call creates the engine; later calls before init only add to the queue.
        if (textToSpeech == null) {
            textToSpeech = new TextToSpeech(context, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    onEngineReady(status == TextToSpeech.SUCCESS);
                }
            });
        }
    }

    private void onEngineReady(boolean success) {
        List<Runnable> toRun;
        // The flags and the queue are swapped under the lock, so whenReady can't add to a queue
        // that has already been drained.
        synchronized (this) {
            ready = true;
            failed = !success;
            if (success) {
                textToSpeech.setLanguage(Locale.getDefault());
            } else {
                MmfLogger.error("TextToSpeechManager text-to-speech engine failed to start.");
            }
            toRun = new ArrayList<>(pending);
            pending.clear();
        }
        // The queued work runs outside the lock, in the order it was queued.
        for (Runnable runnable : toRun) {
            runnable.run();
        }
    }
}
