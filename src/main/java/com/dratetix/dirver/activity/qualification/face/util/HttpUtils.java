/*
 * Declares the two callbacks a request caller implements: one notice before the request starts and
 * the resulting Message afterwards.
 */
package com.dratetix.dirver.activity.qualification.face.util;

import android.os.Message;

/**
 * Network helper of the face screens.
 */
public class HttpUtils {

    /** Told before a request starts and given its answer as a Message. */
    public interface HttpListener {
        void onPreGet();

        void onPostGet(Message message);
    }
}
