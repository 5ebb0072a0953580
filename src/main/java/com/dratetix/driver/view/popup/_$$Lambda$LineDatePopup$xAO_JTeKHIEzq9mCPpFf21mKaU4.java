/*
 * Click listener that captures a LineDatePopup, three wheel views and an activity at construction
 * and replays them on each click.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.view.View;

import com.zyyoona7.wheel.WheelView;

public final /* synthetic */ class _$$Lambda$LineDatePopup$xAO_JTeKHIEzq9mCPpFf21mKaU4 implements View.OnClickListener {
    public final /* synthetic */ LineDatePopup f$0;
    public final /* synthetic */ WheelView f$1;
    public final /* synthetic */ WheelView f$2;
    public final /* synthetic */ WheelView f$3;
    public final /* synthetic */ Activity f$4;

    public /* synthetic */ _$$Lambda$LineDatePopup$xAO_JTeKHIEzq9mCPpFf21mKaU4(LineDatePopup lineDatePopup, WheelView wheelView, WheelView wheelView2, WheelView wheelView3, Activity activity) {
        this.f$0 = lineDatePopup;
        this.f$1 = wheelView;
        this.f$2 = wheelView2;
        this.f$3 = wheelView3;
        this.f$4 = activity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards f$1 to f$4 in order, plus the clicked view, to f$0's
        // _lambda$new$3$LineDatePopup, where the click is handled.
        this.f$0._lambda$new$3$LineDatePopup(this.f$1, this.f$2, this.f$3, this.f$4, view);
    }
}
