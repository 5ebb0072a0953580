/*
 * Resolves the eight @BindView fields of CostInfoDialog from a source view by id, with a type
 * check on each, and nulls them again on unbind. The one-argument constructor takes the dialog's
 * decor view as the source. The dialog's ButterKnife.bind(this, viewDialog) call uses the
 * two-argument form with the freshly inflated layout. A second unbind throws
 * IllegalStateException.
 */
package com.dratetix.dirver.interCity.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class CostInfoDialog_ViewBinding implements Unbinder {
  private CostInfoDialog target;

  @UiThread
  public CostInfoDialog_ViewBinding(CostInfoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CostInfoDialog_ViewBinding(CostInfoDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or its view is not of the given
    // class, naming the field from the quoted text.
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.tv_user_title = Utils.findRequiredViewAsType(source, R.id.tv_user_title, "field 'tv_user_title'", TextView.class);
    target.tv_user = Utils.findRequiredViewAsType(source, R.id.tv_user, "field 'tv_user'", TextView.class);
    target.tv_pickupCost = Utils.findRequiredViewAsType(source, R.id.tv_pickupCost, "field 'tv_pickupCost'", TextView.class);
    target.tv_sendCost = Utils.findRequiredViewAsType(source, R.id.tv_sendCost, "field 'tv_sendCost'", TextView.class);
    target.rl_return = Utils.findRequiredViewAsType(source, R.id.rl_return, "field 'rl_return'", RelativeLayout.class);
    target.tv_refundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refundMoney, "field 'tv_refundMoney'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CostInfoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields lets the check above reject a repeated unbind.
    this.target = null;

    target.rl = null;
    target.tv_user_title = null;
    target.tv_user = null;
    target.tv_pickupCost = null;
    target.tv_sendCost = null;
    target.rl_return = null;
    target.tv_refundMoney = null;
    target.tv_money = null;
  }
}
