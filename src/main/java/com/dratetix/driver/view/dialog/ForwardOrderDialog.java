/*
 * Order-offer dialog: init() finds the views during construction. setContent then fills every
 * field and attaches the take action in one call, so it must run before the dialog is of use.
 */
package com.dratetix.driver.view.dialog;

import android.content.Context;
import android.widget.TextView;

import com.dratetix.driver.R;

/**
 * Details of a pooling order open for taking. The take button runs the given action and leaves
 * the dialog open (the caller closes it once the order is taken); the cancel button closes it.
 */
public class ForwardOrderDialog extends BaseDialog {
    private TextView tv_order_type;
    private TextView tv_start_address;
    private TextView tv_end_address;
    private TextView tv_start_time;
    private TextView tv_order_distance;
    private TextView tv_order_minute;
    private TextView tv_remark;
    private TextView tv_price;
    private TextView tv_ok;

    public ForwardOrderDialog(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_forward_order);
        tv_order_type = findViewById(R.id.tv_order_type);
        tv_start_address = findViewById(R.id.tv_start_address);
        tv_end_address = findViewById(R.id.tv_end_address);
        tv_start_time = findViewById(R.id.tv_start_time);
        tv_order_distance = findViewById(R.id.tv_order_distance);
        tv_order_minute = findViewById(R.id.tv_order_minute);
        tv_remark = findViewById(R.id.tv_remark);
        tv_price = findViewById(R.id.tv_price);
        tv_ok = findViewById(R.id.tv_ok);
        // Only cancel closes here; the take button gets its click listener in setContent.
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /**
     * distance in km, minute in minutes, price in yuan.
     */
    public void setContent(String orderType, String startAddress, String endAddress, String startTime,
                           String distance, String minute, String remark, String price, DialogInterface dialogInterface) {
        tv_order_type.setText(orderType);
        tv_start_address.setText(startAddress);
        tv_end_address.setText(endAddress);
        tv_start_time.setText(startTime);
        // Units are appended here, so callers pass bare numbers: distance "3.2" shows as 约3.2公里.
        tv_order_distance.setText("约" + distance + "公里");
        tv_order_minute.setText("约" + minute + "分钟");
        tv_remark.setText(remark);
        // Price "25" shows as 25元.
        tv_price.setText(price + "元");
        // Each call replaces the previous take action. Until setContent runs, the take button has
        // no listener and does nothing.
        tv_ok.setOnClickListener(v -> {
            if (dialogInterface != null) {
                dialogInterface.OkListener();
            }
        });
    }
}
