/*
 * init() creates one shared engine from the application context, and speek() does nothing until
 * init() has run. The engine only speaks once its asynchronous setup has reported success.
 */
package com.dratetix.dirver.utils.speech;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/** Reads push texts aloud with the platform's text-to-speech engine. */
public class SpeechUtils {

    private static TextToSpeech textToSpeech;

    public static void init(Context context) {
        textToSpeech = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // The Chinese voice is chosen only after a successful setup; a failed setup
                    // keeps the default language.
                    textToSpeech.setLanguage(Locale.CHINA);
                }
            }
        });
    }

    /** Queues the text behind anything still being spoken. */
    public static void speek(String text) {
        if (textToSpeech != null) {
            textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null);
        }
    }
}
