/*
 * Lists the driver's recharge or withdrawal records page by page, with pull to refresh and load
 * more. The intent's "type" extra picks the view: 0 shows recharge records in three columns, and
 * any other value shows withdrawal records. Both views call the same endpoint with a 1-based page
 * number in offset and take the matching list from the reply. hasData records whether the last
 * page was empty, and that decides whether load more fetches again.
 */
package com.dratetix.driver.activity.account;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.account.adapter.TradingAdapter;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.TradeingModel;
import com.dratetix.driver.model.WithDrawModel;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Des 充值记录，提现记录
 */
public class TradeActivity extends TFBaseActivity implements OnLoadMoreListener, OnRefreshListener {
    @ViewInject(id = R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(id = R.id.lv_trade_list)
    private ListView lv_trade_list;
    @ViewInject(id = R.id.tv_title1)
    private TextView tv_title1;
    @ViewInject(id = R.id.tv_title2)
    private TextView tv_title2;
    @ViewInject(id = R.id.tv_title3)
    private TextView tv_title3;
    @ViewInject(id = R.id.tv_title4)
    private TextView tv_title4;

    private AccountImpl accountImpl;
    private int type;
    /**
     * 1-based page number sent to the server; refresh resets it to 1 and load more raises it by
     * one.
     */
    private int offset = 1;
    private List<TradeingModel> list = new ArrayList<>();
    private TradingAdapter tradingAdapter;
    private boolean hasData = true;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_trade;
    }

    @Override
    protected void initData() {
        // Requires the starting intent to carry an extras bundle; a missing "type" key reads as 0.
        type = getIntent().getExtras().getInt("type");
        if (type == 0) {
            setTitleName("充值记录");
            tv_title4.setVisibility(View.GONE);
            tv_title1.setText("流水时间");
            tv_title2.setText("充值途径");
            tv_title3.setText("流水金额");

        } else {
            setTitleName("提现记录");
        }

        accountImpl = new AccountImpl(this);
        tradingAdapter = new TradingAdapter(this,type);
        lv_trade_list.setAdapter(tradingAdapter);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        getTradeDataList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // After an empty page no request is made. The spinners are stopped after a one-second
        // delay, with an "all loaded" toast.
        if (hasData) {
            offset++;
            getTradeDataList();
        } else {
            new Handler().postDelayed(() -> {
                showToast("已加载全部");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }, 1000);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        offset = 1;
        getTradeDataList();
    }

    private void getTradeDataList() {
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        accountImpl.userGetCashOutList(JSON.toJSONString(params), new ActionCallbackListener<WithDrawModel>() {
            @Override
            public void onSuccess(WithDrawModel data) {


                if (type == 0) {
                    list = data.getRechargeList();
                } else {
                    list = data.getCashOutList();
                }

                // Page 1 clears the old rows first, so a refresh starts from an empty adapter.
                if (offset == 1) {
                    tradingAdapter.clearData();
                }

                //没有可加载的数据
                if (list.size() == 0) {
                    hasData = false;
                } else {
                    hasData = true;
                }
                tradingAdapter.setData(list);
                // Both finish calls run because the same callback serves refresh and load more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String message) {
                // A failed load-more asks for the same page next time.
                if (offset > 1) {
                    offset--;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                showToast(message);
            }
        });
    }
}
