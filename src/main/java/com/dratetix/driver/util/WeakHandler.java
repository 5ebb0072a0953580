/*
 * Wraps a main-looper Handler. post records the runnable in a set owned by this object and queues
 * a WeakRunnable that reaches both this object and the runnable only weakly. When the wrapper
 * runs, it removes the runnable from the set and runs it, but only if both are still alive.
 */
package com.dratetix.driver.util;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Posts runnables to the main thread without the message queue holding them strongly: this object
 * (kept by its owner, e.g. an activity) holds them until they run, the queue only weakly, so
 * pending work does not keep a finished screen alive.
 */
public class WeakHandler {
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Synchronized because post may come from any thread, while removals happen on the main
     * thread.
     */
    private final Set<Runnable> pending = Collections.synchronizedSet(new HashSet<>());

    public boolean post(Runnable runnable) {
        // Added before posting, so the runnable already has a strong holder when the weak wrapper
        // enters the queue.
        pending.add(runnable);
        return handler.post(new WeakRunnable(this, runnable));
    }

    private static class WeakRunnable implements Runnable {
        private final WeakReference<WeakHandler> owner;
        private final WeakReference<Runnable> target;

        WeakRunnable(WeakHandler owner, Runnable target) {
            this.owner = new WeakReference<>(owner);
            this.target = new WeakReference<>(target);
        }

        @Override
        public void run() {
            WeakHandler weakHandler = owner.get();
            Runnable runnable = target.get();
            // If either the owner or the runnable has been collected, the wrapper does nothing.
            if (weakHandler != null && runnable != null) {
                weakHandler.pending.remove(runnable);
                runnable.run();
            }
        }
    }
}
