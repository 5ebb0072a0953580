/*
 * Holds one speech engine for the whole app, reached through getInstance. init creates the engine,
 * and its callback sets the ready flag once the Chinese language loads. speak checks that flag, so
 * calls made before the engine is ready are silent.
 */
package com.dratetix.driver.util;

import android.speech.tts.TextToSpeech;

import com.dratetix.driver.TFApplication;

import java.util.Locale;

/**
 * Speaks order prompts with the platform TextToSpeech engine. init() once (the engine starts
 * asynchronously); text spoken before it is ready is dropped.
 */
public class TTSUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static TTSUtils instance;
    private TextToSpeech textToSpeech;
    /**
     * Set only by the init callback; it stays false if the engine fails to start or the language
     * data is missing or unsupported.
     */
    private boolean ready;

    private TTSUtils() {
    }

    public static synchronized TTSUtils getInstance() {
        if (instance == null) {
            instance = new TTSUtils();
        }
        return instance;
    }

    public void init() {
        // A second init keeps the first engine, so the start-up callback runs only once.
        if (textToSpeech != null) {
            return;
        }
        // The application context keeps the engine from holding an activity; the listener runs
        // later, once the engine has started.
        textToSpeech = new TextToSpeech(TFApplication.getContext(), status -> {
            if (status == TextToSpeech.SUCCESS) {
                int result = textToSpeech.setLanguage(Locale.CHINA);
                ready = result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED;
            }
        });
    }

    /**
     * Speaks the text, cutting off whatever is being spoken.
     */
    public void speak(String text) {
        // Text is dropped, not queued, while the engine is still starting.
        if (textToSpeech == null || !ready || text == null) {
            return;
        }
        textToSpeech.speak(text, TextToSpeech.QUEUE_FLUSH, null, "tts");
    }

    /**
     * Stops the current speech; the engine stays ready for the next speak.
     */
    public void exitSpeak() {
        if (textToSpeech != null) {
            textToSpeech.stop();
        }
    }
}
