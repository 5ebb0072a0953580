/*
 * Runs a click action at most once per time window, one second by default. Each click() call wraps
 * the view in a ClickObservable and throttles it with RxJava. A null view or null action makes the
 * call do nothing.
 */
package com.dratetix.driver.activity.common.quickclick;

import android.view.View;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class DoubleClickHelper {

    private static final int windowDuration = 1;

    private DoubleClickHelper() {
    }

    public static void click(View view, Runnable runnable) {
        click(view, runnable, windowDuration);
    }

    public static void click(View view, Runnable runnable, int durationSeconds) {
        if (view == null || runnable == null) {
            return;
        }
        // throttleFirst passes the first event and then drops events for durationSeconds. With the
        // default 1, taps at 0s, 0.4s and 1.2s run the action at 0s and 1.2s.
        Observable.create(new ClickObservable(view)).throttleFirst(durationSeconds, TimeUnit.SECONDS)
                .subscribe((e -> runnable.run()));
    }

    public static void click(View view, View.OnClickListener listener) {
        click(view, listener, windowDuration);
    }

    public static void click(View view, View.OnClickListener listener, int durationSeconds) {
        if (view == null || listener == null) {
            return;
        }
        Observable.create(new ClickObservable(view)).throttleFirst(durationSeconds, TimeUnit.SECONDS)
                .subscribe((e -> listener.onClick(view)));
    }
}
