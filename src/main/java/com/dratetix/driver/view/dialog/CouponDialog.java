/*
 * Activity shown as a dialog: it reads the CouponMsg from its starting intent and shows its
 * content until the OK button finishes it.
 */
package com.dratetix.driver.view.dialog;

import android.view.View;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.netty.module.CouponMsg;
import com.dratetix.driver.viewinject.ViewInject;

/**
 * Dialog-styled screen telling the driver that the passenger paid with a coupon (the COUPON push,
 * extra "couponMsg"). Closed by its button.
 */
public class CouponDialog extends TFBaseActivity {
    @ViewInject(id = R.id.tv_content)
    private TextView tv_content;
    @ViewInject(id = R.id.tv_ok, click = "onOkClick")
    private TextView tv_ok;

    @Override
    protected int initActionBarType() {
        return 2;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_coupon;
    }

    @Override
    protected void initData() {
        CouponMsg couponMsg = (CouponMsg) getIntent().getSerializableExtra("couponMsg");
        // A missing extra leaves the text empty instead of failing.
        tv_content.setText(couponMsg == null ? null : couponMsg.getContent());
    }

    /**
     * Named in the click attribute of tv_ok's annotation above, so a rename must change both.
     */
    public void onOkClick(View view) {
        finish();
    }
}
