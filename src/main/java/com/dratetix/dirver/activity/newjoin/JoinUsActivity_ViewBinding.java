/*
 * Binds JoinUsActivity's two EditTexts and its send button as fields, and sends taps on the send
 * and next buttons to onClick(View), which must tell them apart by id. The next button has no
 * field on the activity; it is held here only so that its listener can be removed in unbind().
 */
package com.dratetix.dirver.activity.newjoin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

/**
 * Binds the phone and code inputs and the send button, and sends taps on the send and next
 * buttons to onClick(View).
 */
public class JoinUsActivity_ViewBinding implements Unbinder {
  private JoinUsActivity target;

  private View joinSendBtnView;

  private View joinNextBtnView;

  @UiThread
  public JoinUsActivity_ViewBinding(JoinUsActivity target) {
    // Searching the decor view only works after the activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinUsActivity_ViewBinding(final JoinUsActivity target, View source) {
    this.target = target;

    View view;
    target.joinPhoneEt = Utils.findRequiredViewAsType(source, R.id.join_phone_et, "field 'joinPhoneEt'", EditText.class);
    target.joinCodeEt = Utils.findRequiredViewAsType(source, R.id.join_code_et, "field 'joinCodeEt'", EditText.class);
    // The send button is both a field and a tap source, so a single lookup feeds castView and the
    // listener.
    view = Utils.findRequiredView(source, R.id.join_send_btn, "field 'joinSendBtn' and method 'onClick'");
    target.joinSendBtn = Utils.castView(view, R.id.join_send_btn, "field 'joinSendBtn'", Button.class);
    joinSendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.join_next_btn, "method 'onClick'");
    joinNextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinUsActivity target = this.target;
    // A repeated unbind() throws, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.joinPhoneEt = null;
    target.joinCodeEt = null;
    target.joinSendBtn = null;

    // The listeners capture target, so clearing them releases the activity from the two button
    // views.
    joinSendBtnView.setOnClickListener(null);
    joinSendBtnView = null;
    joinNextBtnView.setOnClickListener(null);
    joinNextBtnView = null;
  }
}
