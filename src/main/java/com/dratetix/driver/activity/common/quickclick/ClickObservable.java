/*
 * Bridges one view's clicks into an RxJava emitter. Only the latest subscription receives clicks,
 * because each subscribe replaces the view's single click listener and each dispose clears it.
 */
package com.dratetix.driver.activity.common.quickclick;

import android.view.View;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Emits the view on each of its clicks while subscribed (the view's click listener is taken over
 * and removed on dispose).
 */
public class ClickObservable implements ObservableOnSubscribe<View> {
    private final View view;

    public ClickObservable(View view) {
        this.view = view;
    }

    @Override
    public void subscribe(ObservableEmitter<View> emitter) {
        view.setOnClickListener(v -> {
            // Clicks that arrive after dispose are dropped.
            if (!emitter.isDisposed()) {
                emitter.onNext(v);
            }
        });
        emitter.setCancellable(() -> view.setOnClickListener(null));
    }
}
