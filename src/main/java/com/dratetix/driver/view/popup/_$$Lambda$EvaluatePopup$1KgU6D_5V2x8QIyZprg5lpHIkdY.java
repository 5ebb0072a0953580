/*
 * Click listener holding an EvaluatePopup, an EditText, a Context, an int, a RatingStarView and an
 * OrderModel, all fixed when it is constructed.
 */
package com.dratetix.driver.view.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.view.ratingstar.RatingStarView;

public final /* synthetic */ class _$$Lambda$EvaluatePopup$1KgU6D_5V2x8QIyZprg5lpHIkdY implements View.OnClickListener {
    public final /* synthetic */ EvaluatePopup f$0;
    public final /* synthetic */ EditText f$1;
    public final /* synthetic */ Context f$2;
    public final /* synthetic */ int f$3;
    public final /* synthetic */ RatingStarView f$4;
    public final /* synthetic */ OrderModel f$5;

    public /* synthetic */ _$$Lambda$EvaluatePopup$1KgU6D_5V2x8QIyZprg5lpHIkdY(EvaluatePopup evaluatePopup, EditText editText, Context context, int i, RatingStarView ratingStarView, OrderModel orderModel) {
        this.f$0 = evaluatePopup;
        this.f$1 = editText;
        this.f$2 = context;
        this.f$3 = i;
        this.f$4 = ratingStarView;
        this.f$5 = orderModel;
    }

    @Override
    public final void onClick(View view) {
        // Calls f$0's _lambda$new$1$EvaluatePopup with the other five captured values in field
        // order and the clicked view last; nothing is read or checked here.
        this.f$0._lambda$new$1$EvaluatePopup(this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
    }
}
