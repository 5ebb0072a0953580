/*
 * Binds the wallet screen's views to fields of a MyWalletActivity, sends taps on the withdraw view
 * to its clicked method, and undoes both on unbind. The constructor looks up each required view
 * under the given root and casts it to the field's type. The withdraw view is also kept in a field
 * here so that unbind can detach its listener. unbind must run once, after binding; it clears the
 * target reference first, so a second call throws.
 */
package com.dratetix.dirver.activity.person;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dratetix.dirver.R;

/**
 * 我的钱包视图管理类
 */
public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null means the bindings were already released.
   */
  private MyWalletActivity target;

  /**
   * Held only so unbind can remove the listener set below; the activity has no field for this
   * view.
   */
  private View tvJoinWithdraw;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The window's decor view is the lookup root, so every id bound below must exist somewhere in
    // the activity's content or the lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(final MyWalletActivity target, View source) {
    this.target = target;

    target.smlWallet = Utils.findRequiredViewAsType(source, R.id.sml_wallet, "field 'smlWallet'", SmartRefreshLayout.class);
    target.rvWallet = Utils.findRequiredViewAsType(source, R.id.rv_wallet, "field 'rvWallet'", RecyclerView.class);
    target.ll_wallet_platform = Utils.findRequiredViewAsType(source, R.id.ll_wallet_platform, "field 'll_wallet_platform'", LinearLayout.class);
    target.tv_platform_interCity_income = Utils.findRequiredViewAsType(source, R.id.tv_platform_interCity_income, "field 'tv_platform_interCity_income'", TextView.class);
    target.tv_platform_net_income = Utils.findRequiredViewAsType(source, R.id.tv_platform_net_income, "field 'tv_platform_net_income'", TextView.class);
    target.ll_wallet_join = Utils.findRequiredViewAsType(source, R.id.ll_wallet_join, "field 'll_wallet_join'", LinearLayout.class);
    target.tv_join_money = Utils.findRequiredViewAsType(source, R.id.tv_join_money, "field 'tv_join_money'", TextView.class);
    target.tv_join_intercity_income = Utils.findRequiredViewAsType(source, R.id.tv_join_intercity_income, "field 'tv_join_intercity_income'", TextView.class);
    target.tv_join_net_income = Utils.findRequiredViewAsType(source, R.id.tv_join_net_income, "field 'tv_join_net_income'", TextView.class);
    target.tv_join_withdraw_money = Utils.findRequiredViewAsType(source, R.id.tv_join_withdraw_money, "field 'tv_join_withdraw_money'", TextView.class);
    target.tv_fee = Utils.findRequiredViewAsType(source, R.id.tv_fee, "field 'tv_fee'", TextView.class);
    target.tvWalletRecord = Utils.findRequiredViewAsType(source, R.id.tv_wallet_record, "field 'tvWalletRecord'", TextView.class);
    // The description names the bound method and appears in the error raised when this id is
    // missing from the layout.
    View view = Utils.findRequiredView(source, R.id.tv_join_withdraw, "method 'clicked'");
    tvJoinWithdraw = view;
    // A DebouncingOnClickListener drops clicks that arrive close together, so a quick double tap
    // calls clicked once.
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
    MyWalletActivity target = this.target;
    // The target is read and nulled before any field is cleared, so a repeated unbind throws
    // instead of touching an already released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smlWallet = null;
    target.rvWallet = null;
    target.ll_wallet_platform = null;
    target.tv_platform_interCity_income = null;
    target.tv_platform_net_income = null;
    target.ll_wallet_join = null;
    target.tv_join_money = null;
    target.tv_join_intercity_income = null;
    target.tv_join_net_income = null;
    target.tv_join_withdraw_money = null;
    target.tv_fee = null;
    target.tvWalletRecord = null;

    // The listener is detached here because nothing else ever removes it from the withdraw view.
    tvJoinWithdraw.setOnClickListener(null);
    tvJoinWithdraw = null;
  }
}
