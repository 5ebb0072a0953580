/*
 * Lets the driver confirm the fare when an order ends: it loads the order named by the id in the
 * intent, shows a running total, and submits the entered amounts. For taxi orders (service type
 * "CZC") the total is the meter reading plus the road fee. For other types it is the order's
 * stored amount plus the road fee, and the meter row is hidden. Both fields share one decimal
 * filter, and each change posts message 0 to the handler, which recomputes the total only after
 * the order details have arrived. A successful submit opens the finish screen for the same order
 * and closes this one.
 */
package com.dratetix.driver.activity.car.online;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.car.intercity.OrderFinshActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.model.RealOrderModel;
import com.dratetix.driver.netty.module.MsgType;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class CommitFreeActivity extends TFBaseActivity {
    @ViewInject(id = R.id.tv_commit,click = "toCommitClick")
    private TextView tv_commit;

    @ViewInject(id = R.id.ed_road_free)
    private EditText ed_road_free;

    @ViewInject(id = R.id.tv_money)
    private TextView tv_money;

    @ViewInject(id = R.id.tv_money_toast)
    private TextView tv_money_toast;

    @ViewInject(id = R.id.ll_metered)
    private LinearLayout ll_metered;

    @ViewInject(id = R.id.view_split)
    private View view_split;

    @ViewInject(id = R.id.ed_metered)
    EditText ed_metered;

    /**
     * Order id read from the launching intent; used for the detail query, the submit request and
     * the extras handed to the finish screen.
     */
    private String oderId;

    /**
     * Null until getOrderDetails succeeds; while it is null both the handler and the submit click
     * do nothing.
     */
    private OrderModel orderModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_commit_free;
    }

    @Override
    protected void initData() {
        setTitleName("确认费用");
        // The launching intent must carry extras; getExtras() returns null otherwise and this line
        // throws.
        oderId = getIntent().getExtras().getString("orderId");
        getOrderDetails();

        // Limits input to two decimal places. A "." typed into an empty field becomes "0.". Once
        // the text holds a dot followed by two characters, every further character is refused:
        // returning "" drops the input, returning null keeps it as typed.
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                /**
                 * source ：即将输入的字符串
                 * dest ：现有的字符串 + 已输入的字符串
                 */

                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    String s = dest.toString().substring(index);
                    // substring(index) includes the dot itself, so length 3 means two decimals are
                    // already present. For example, dest "1.2" gives ".2" (length 2) and the next
                    // digit is accepted, while "1.25" gives ".25" and input stops.
                    if (s.length() == 3) {
                        return "";
                    }
                }
                return null;
            }
        };
        ed_metered.setFilters(new InputFilter[]{inputFilter});
        ed_road_free.setFilters(new InputFilter[]{inputFilter});
        // The watchers only post message 0, so a change in either field makes the handler refresh
        // tv_money.
        ed_metered.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ed_road_free.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Recomputes the displayed total from both fields, counting an empty field as "0". For a taxi
     * order, meter "23.5" and road fee "5" give 28.5. For another type with stored amount 30 and
     * road fee "2.5", the total is 32.5.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0 && orderModel != null){
                String _ed_metered = "0";
                int length = ed_metered.getText().toString().length();
                if(length > 0){
                    _ed_metered = ed_metered.getText().toString();
                }

                String _ed_road_free = "0";
                int length2 = ed_road_free.getText().toString().length();
                if(length2 > 0){
                    _ed_road_free = ed_road_free.getText().toString();
                }

                String s = "";
                double orderAmount = 0;
                if("CZC".equals(orderModel.getServiceType())){
                    orderAmount = Double.parseDouble(_ed_metered)+Double.parseDouble(_ed_road_free);
                }else {
                    orderAmount = orderModel.getOrderAmount()+ Double.parseDouble(_ed_road_free);
                }

                // The double is appended with Java's default text form, so 28.5 shows as "28.5元"
                // and 30 as "30.0元".
                s=orderAmount+"元";
                tv_money.setText(s);
            }
        }
    };

    private void getOrderDetails() {
        new AccountImpl(this).getOrderDetails(oderId, new ActionCallbackListener<OrderModel>() {
            @Override
            public void onSuccess(OrderModel data) {
                orderModel = data;
                bindDataToView(orderModel);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /**
     * Sets the starting state of the screen. Taxi orders start at 0.0元 with the tip noted below.
     * Other types show the stored amount and hide the meter row, its divider and the tip note.
     */
    private void bindDataToView(OrderModel data) {
        if(data == null){
            return;
        }
        if(data.getServiceType().equals("CZC")){
            tv_money.setText("0.0"+"元");
            tv_money_toast.setText("(包含感谢费"+data.getTipAmount()+"元)");
        }else {
            tv_money.setText(data.getOrderAmount()+"元");
            tv_money_toast.setVisibility(View.GONE);
            ll_metered.setVisibility(View.GONE);
            view_split.setVisibility(View.GONE);
        }
    }

    public void toCommitClick(View view) {
        if(orderModel == null){
            return;
        }

        // Only taxi orders require a meter amount; for other types travleAmount is sent as
        // whatever the hidden meter field holds.
        if(orderModel.getServiceType().equals("CZC") && TextUtils.isEmpty(ed_metered.getText().toString())){
            showToast("请输入计价器显示金额");
            return;
        }
        Map<String,Object> params = new HashMap<>();
        params.put("lat", TFApplication.getInstance().getLocalLat());
        params.put("lon", TFApplication.getInstance().getLocalLon());
        params.put("orderId", oderId);
        // An empty road fee is sent as "0.0" rather than an empty string.
        params.put("roadAmount", TextUtils.isEmpty(ed_road_free.getText().toString()) ? "0.0":ed_road_free.getText().toString());
        params.put("travleAmount", ed_metered.getText().toString());
        new CarImpl(this).travelEndAndConfirmAmount(JSON.toJSONString(params), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // The order id goes into the shared extras before startActivity so the finish
                // screen can load the same order; finish() then removes this screen from the back
                // stack.
                getExtras().putString("orderId",oderId);
                startActivity(OrderFinshActivity.class);
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    @Override
    public void onReceiveEvent(EventMessage msg) {
        super.onReceiveEvent(msg);
        // Event 1001 carries a JSON string parsed into a RealOrderModel. A GO_INDEX type sends the
        // driver back to the main screen; other types get only the base handling.
        if (msg.getCode() == 1001) {
            String orderStatusStr = (String) msg.getData();
            RealOrderModel realOrderModel = JSON.parseObject(orderStatusStr, RealOrderModel.class);
            if(realOrderModel == null){
                return;
            }
            if (realOrderModel.getType().equals(MsgType.GO_INDEX.name())) {
                goMain();
            }
        }
    }
}
