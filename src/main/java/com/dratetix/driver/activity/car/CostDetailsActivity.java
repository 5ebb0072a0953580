/*
 * Shows the cost breakdown of one order. initData reads the order id, attaches a CostAdapter to a
 * non-scrolling list and asks AccountImpl for the cost detail with the activity as callback.
 * onSuccess keeps the returned CostModel and binds its text fields and itemized list; onFailure
 * only shows the message. The right-side action reuses the kept model to request a billing-rule
 * URL and opens it in WebViewActivity, so it does nothing until the detail request has succeeded.
 */
package com.dratetix.driver.activity.car;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.car.adapter.CostAdapter;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.CostModel;
import com.dratetix.driver.model.KeyValueModel;
import com.dratetix.driver.view.NoScrollListView;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostDetailsActivity extends TFBaseActivity implements ActionCallbackListener<CostModel>{

    @ViewInject(id=R.id.tv_service_time)
    private TextView tv_service_time;
    @ViewInject(id=R.id.tv_serviceType_str)
    private TextView tv_serviceType_str;
    @ViewInject(id=R.id.tv_orderAmount)
    private TextView tv_orderAmount;
    @ViewInject(id=R.id.tv_coupon_money)
    private TextView tv_coupon_money;
    @ViewInject(id=R.id.tv_payAmount)
    private TextView tv_payAmount;
    @ViewInject(id=R.id.tv_papWayStr)
    private TextView tv_papWayStr;
    @ViewInject(id=R.id.ll_recharge_type)
    private LinearLayout ll_recharge_type;
    @ViewInject(id=R.id.rl_coupon_money)
    private RelativeLayout rl_coupon_money;
    @ViewInject(id=R.id.lv_cost_details)
    private NoScrollListView lv_cost_details;

    private AccountImpl accountImpl;
    private CostAdapter costAdapter;
    private String oderId;
    /**
     * Set only in onSuccess; onRight reads billingRuleId and serviceProject from it and treats
     * null as not yet loaded.
     */
    private CostModel costModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cost_details;
    }

    @Override
    protected void initData() {
        setTitleName("费用明细","计费规则");
        // The extra key is spelled OderId, callers must use that exact key, and the intent must
        // carry an extras bundle.
        oderId = getIntent().getExtras().getString("OderId");
        costAdapter = new CostAdapter(this);
        lv_cost_details.setAdapter(costAdapter);

        accountImpl = new AccountImpl(this);
        accountImpl.getOrderCostDetail(oderId,this);
    }

    @Override
    public void onSuccess(CostModel data) {
        costModel = data;
        bindDataToView(data);
    }

    @Override
    public void onFailure(String message) {
        showToast(message);
    }

    private void bindDataToView(CostModel costModel){
        // The secondary service text is appended only when it is non-empty, so a null value adds
        // nothing instead of the word null.
        tv_serviceType_str.setText(costModel.getServiceStr()
                +(TextUtils.isEmpty(costModel.getServiceStr2()) ? "":costModel.getServiceStr2()));
        tv_service_time.setText(costModel.getDateStr());
        tv_orderAmount.setText(costModel.getOrderAmount());
        // An expFlag of 0 hides the coupon and payment rows. Any other value fills them and leaves
        // their visibility as the layout defines it.
        if(costModel.getExpFlag() == 0){
            rl_coupon_money.setVisibility(View.GONE);
            ll_recharge_type.setVisibility(View.GONE);
        }else{
            tv_coupon_money.setText(costModel.getDiscountAmount());
            tv_payAmount.setText(costModel.getPayAmount());
            tv_papWayStr.setText(costModel.getPapWayStr());
        }
        // With a null or empty cost list the method stops here, and the adapter keeps whatever it
        // already holds.
        if(costModel.getCostListList() == null || costModel.getCostListList().size() <= 0){
            return;
        }
        List<KeyValueModel> costModelList = new ArrayList<>();
        // Each entry is itself a JSON array of key/value items, and the arrays are flattened in
        // order, so entries of 2 and 3 items give 5 rows.
        for (String string : costModel.getCostListList()) {
            List<KeyValueModel> list = JSON.parseArray(string, KeyValueModel.class);
            costModelList.addAll(list);
        }
        costAdapter.setData(costModelList);
    }

    public void onRight(View view){

        if(costModel == null){
            return;
        }
        // The request body is a JSON object holding just these two fields, serialized with
        // fastjson below.
        Map<String, Object> info = new HashMap<>();
        info.put("billingRuleId", costModel.getBillingRuleId());
        info.put("serviceProject",costModel.getServiceProject());
        new AccountImpl(this).showBillingRuleUrl(JSON.toJSONString(info), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // The title and the returned URL go into the base activity's extras before
                // WebViewActivity is started.
                getExtras().putString("title", "计费规则");
                getExtras().putString("url", data.getRestUrl());
                startActivity(WebViewActivity.class);
            }

            @Override
            public void onFailure(String message) {
               showToast(message);
            }
        });
    }

}
