/*
 * Connects a WithdrawActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields, and gives the views tv_withdraw_contact, tv_withdraw_full
 * and btn_withdraw a debounced click listener that forwards to the activity's clicked method. It
 * keeps its own references to those three clickable views so that unbind can detach their
 * listeners afterwards. unbind works once per instance; a second call throws.
 */
package com.dratetix.dirver.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled in. unbind sets it to null, and that is how a repeated
   * unbind is detected.
   */
  private WithdrawActivity target;

  /**
   * Kept apart from the activity's field so unbind can still remove the listener after it has
   * nulled the activity's fields.
   */
  private View tvWithdrawContactView;

  private View tvWithdrawFullView;

  private View btnWithdrawView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity
    // layout; the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.tvWithdrawBank = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_bank, "field 'tvWithdrawBank'", TextView.class);
    // Fetched as a plain View first so the same object can be cast into the field and also receive
    // the listener. The description string names the field and method for the error raised when
    // the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_withdraw_contact, "field 'tvWithdrawContact' and method 'clicked'");
    target.tvWithdrawContact = Utils.castView(view, R.id.tv_withdraw_contact, "field 'tvWithdrawContact'", TextView.class);
    tvWithdrawContactView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // dispatched, so rapid taps reach clicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.tvWithdrawMin = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_min, "field 'tvWithdrawMin'", TextView.class);
    target.tvWithdrawCash = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_cash, "field 'tvWithdrawCash'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_withdraw_full, "field 'tvWithdrawFull' and method 'clicked'");
    target.tvWithdrawFull = Utils.castView(view, R.id.tv_withdraw_full, "field 'tvWithdrawFull'", TextView.class);
    tvWithdrawFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'clicked'");
    // Although the name suggests a button, the view is cast to TextView, so any TextView subclass
    // in the layout satisfies it.
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", TextView.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.etWithdraw = Utils.findRequiredViewAsType(source, R.id.et_withdraw, "field 'etWithdraw'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // Guards against a double unbind: target is cleared just below, so a second call finds null
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWithdrawBank = null;
    target.tvWithdrawContact = null;
    target.tvWithdrawMin = null;
    target.tvWithdrawCash = null;
    target.tvWithdrawFull = null;
    target.btnWithdraw = null;
    target.etWithdraw = null;

    // Listeners are removed so the views no longer point back to the activity through the
    // anonymous listeners that captured it.
    tvWithdrawContactView.setOnClickListener(null);
    tvWithdrawContactView = null;
    tvWithdrawFullView.setOnClickListener(null);
    tvWithdrawFullView = null;
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
  }
}
