/*
 * Shows the user's wallet balance and a paged list of bill records, and opens the withdrawal
 * screen. initData wires the list adapter and the pull-to-refresh layout, then requests page 1.
 * onRefresh and onLoadMore change offset and request again, and every response, success or
 * failure, closes both the refresh and load-more spinners. The offset and hasData fields are
 * shared between the request callback and the two listeners: hasData turns false once a page comes
 * back empty, and after that pulling up sends no request. A successful return from
 * WithdrawActivity reloads from page 1, so the balance and list show the new state.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.jaeger.library.StatusBarUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.account.adapter.WateBillAdapter;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.BillModel;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletActivity extends TFBaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private AccountImpl accountImpl;

    private WateBillAdapter billAdapter;

    @ViewInject(id = R.id.tv_money)
    private TextView tv_money;

    @ViewInject(id = R.id.lv_trade_list)
    private ListView lv_trade_list;

    @ViewInject(id = R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;

    @ViewInject(click = "toWithdrawClick", id = R.id.btn_withdraw)
    private Button btn_withdraw;

    @ViewInject(click = "toBackClick", id = R.id.im_back)
    private ImageView im_back;

    /**
     * Page number sent as "offset". It starts at 1 and is reset to 1 by a refresh and by a
     * successful withdrawal. Page 1 is the only page that clears the adapter before adding rows.
     */
    private int offset = 1;

    /**
     * Whether the last page returned rows. Example: pages 1 and 2 load and page 3 returns an empty
     * list, so hasData becomes false and offset stays 3. A later refresh that returns rows sets it
     * true again.
     */
    private boolean hasData = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    protected void initData() {
        setHideTitle();
        StatusBarUtil.setColor(WalletActivity.this, Color.parseColor("#F08300"), 0);
        accountImpl = new AccountImpl(this);
        billAdapter = new WateBillAdapter(this);
        lv_trade_list.setAdapter(billAdapter);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        getUserWaterBills();
    }

    /**
     * 获取用户交易流水
     */
    private void getUserWaterBills() {
        Map<String, Object> map = new HashMap<>();
        map.put("offset",offset);
        accountImpl.userGetWaterBills(JSON.toJSONString(map), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                if (data!=null){
                    tv_money.setText(data.getMoney()+"");
                    List<BillModel> list = JSON.parseArray(data.getBillList(),BillModel.class);
                    if (list.size()==0){
                        hasData=false;
                    }else {
                        hasData=true;
                    }
                    if (offset==1){
                        billAdapter.clearData();
                    }
                    billAdapter.setData(list);
                }
                // Both spinners are finished whichever gesture started the request, because this
                // one callback serves the first load, refresh and load-more.
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
                // A failed load-more asks for the same page next time.
                if (offset > 1) {
                    offset--;
                }
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        });
    }

    public void toBackClick(View view){
        finish();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        offset=1;
        getUserWaterBills();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (hasData){
            offset++;
            getUserWaterBills();
        }else {
            // No request is sent here. The spinner is stopped after one second on a handler of the
            // calling thread, and the user is told that everything is loaded.
            new Handler().postDelayed(() -> {
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
                showToast(" 已加载全部");
            },1000);
        }
    }

    /**
     * 提现
     * @param view
     */
    public void toWithdrawClick(View view){
        startActivityForResult(WithdrawActivity.class,1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code used by toWithdrawClick. WithdrawActivity sets RESULT_OK only
        // after a withdrawal request succeeds.
        if (requestCode==1001&&resultCode==RESULT_OK){
            offset=1;
            getUserWaterBills();
        }
    }
}
