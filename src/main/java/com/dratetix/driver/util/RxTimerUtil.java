/*
 * A single static Disposable holds the running timer, so every caller in the app shares it.
 * interval() disposes of the old timer first, and cancel() can be called any number of times.
 */
package com.dratetix.driver.util;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * One shared repeating timer: interval() replaces any running one, cancel() stops it.
 */
public class RxTimerUtil {
    private static Disposable mDisposable;

    /**
     * Calls next.doNext(0, 1, 2, ...) on the main thread, once per period; the first call comes
     * one period after starting.
     */
    public static void interval(long milliseconds, final IRxNext next) {
        cancel();
        // Observable.interval emits on a background scheduler; observeOn hands each tick to the
        // main thread before next runs.
        mDisposable = Observable.interval(milliseconds, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    if (next != null) {
                        next.doNext(number);
                    }
                });
    }

    public static void cancel() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        // The field is set to null even after disposal, so later cancel calls skip the dispose
        // step.
        mDisposable = null;
    }

    public interface IRxNext {
        void doNext(long number);
    }
}
