/*
 * Click listener that keeps a DatePopup, three wheel views, a boolean and an activity, fixed at
 * construction, for use on each click.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.view.View;

import com.zyyoona7.wheel.WheelView;

public final /* synthetic */ class _$$Lambda$DatePopup$nuKVlYanoy8pKrENKIkWPM1UwQw implements View.OnClickListener {
    public final /* synthetic */ DatePopup f$0;
    public final /* synthetic */ WheelView f$1;
    public final /* synthetic */ WheelView f$2;
    public final /* synthetic */ WheelView f$3;
    public final /* synthetic */ boolean f$4;
    public final /* synthetic */ Activity f$5;

    public /* synthetic */ _$$Lambda$DatePopup$nuKVlYanoy8pKrENKIkWPM1UwQw(DatePopup datePopup, WheelView wheelView, WheelView wheelView2, WheelView wheelView3, boolean z, Activity activity) {
        this.f$0 = datePopup;
        this.f$1 = wheelView;
        this.f$2 = wheelView2;
        this.f$3 = wheelView3;
        this.f$4 = z;
        this.f$5 = activity;
    }

    @Override
    public final void onClick(View view) {
        // Passes f$1 to f$5 unchanged, plus the clicked view, to f$0's _lambda$new$7$DatePopup,
        // which decides what the click does.
        this.f$0._lambda$new$7$DatePopup(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
