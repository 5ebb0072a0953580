/*
 * Wires BankActivity's views and click handling. The constructor looks up four EditTexts by id and
 * stores them in the activity's fields. It routes clicks on the bank field and the save button to
 * the activity's clicked method through debouncing listeners. unbind clears those fields and
 * listeners and works only once.
 */
package com.dratetix.dirver.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class BankActivity_ViewBinding implements Unbinder {
  private BankActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131689665;

  private View view2131689668;

  @UiThread
  public BankActivity_ViewBinding(BankActivity target) {
    // Uses the window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankActivity_ViewBinding(final BankActivity target, View source) {
    this.target = target;

    View view;
    target.bankNameEt = Utils.findRequiredViewAsType(source, R.id.bank_name_et, "field 'bankNameEt'", EditText.class);
    // The bank field is both a bound field and a click target, so it is found once and then cast
    // for the field.
    view = Utils.findRequiredView(source, R.id.bank_withdraw_et, "field 'bankWithdrawEt' and method 'clicked'");
    target.bankWithdrawEt = Utils.castView(view, R.id.bank_withdraw_et, "field 'bankWithdrawEt'", EditText.class);
    view2131689665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.bankDepositEt = Utils.findRequiredViewAsType(source, R.id.bank_deposit_et, "field 'bankDepositEt'", EditText.class);
    target.bankCardEt = Utils.findRequiredViewAsType(source, R.id.bank_card_et, "field 'bankCardEt'", EditText.class);
    // The save button is only a click target, so no field is stored for it.
    view = Utils.findRequiredView(source, R.id.bank_save_btn, "method 'clicked'");
    view2131689668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BankActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bankNameEt = null;
    target.bankWithdrawEt = null;
    target.bankDepositEt = null;
    target.bankCardEt = null;

    view2131689665.setOnClickListener(null);
    view2131689665 = null;
    view2131689668.setOnClickListener(null);
    view2131689668 = null;
  }
}
