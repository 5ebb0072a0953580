/*
 * Lists the driver's cash withdrawal records with pull-to-refresh and load-more paging. onResume
 * and pull-to-refresh reset to page 1 in refresh mode, while load-more moves to the next page in
 * append mode. driverGetCashOutList posts the uid and page, clears or extends cashList, and sends
 * an empty message so the handler calls setData. setData shows either the list or the empty-record
 * text. On failure, a load-more page number is rolled back and an error toast is shown.
 */
package com.dratetix.dirver.activity.person;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.adapter.CashAdapter;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.CashBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class CashActivity extends BaseActivity {
    @BindView(R.id.rv_cash)
    RecyclerView rvCash;
    @BindView(R.id.sml_cash)
    SmartRefreshLayout smlCash;
    @BindView(R.id.tv_cash_record)
    TextView tvCashRecord;
    private Context mContext;
    /**
     * "0" means refresh and "1" means load-more; it decides between clearing and appending, and
     * whether a failure rolls offset back.
     */
    public String refreshStatus = "0";
    /**
     * A 1-based page number sent as "offset"; after a reset and two load-mores it is 3.
     */
    protected int offset = 1;
    private Gson gson;
    protected ThisHandler handler;
    private CashAdapter cashAdapter;
    private List<CashBean> cashList = new ArrayList<>();

    /**
     * Any message it receives calls setData; it is created in initView on the main thread, so
     * setData runs there.
     */
    private static class ThisHandler extends Handler {
        private CashActivity activity;

        private ThisHandler(CashActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null) {
                activity.setData();
            }
        }
    }

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash);
        setTitle(getString(R.string.text_cash_withdrawal_details));
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads page 1, so coming back to the screen replaces the list.
        refreshStatus = "0";
        offset = 1;
        driverGetCashOutList();
    }

    private void initView() {
        setNavBtn(R.drawable.ic_back, "", 0, "");
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        ButterKnife.bind(this);
        handler = new ThisHandler(this);
        gson = new Gson();
        rvCash.setLayoutManager(new LinearLayoutManager(this));
        smlCash.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-to-refresh starts again from page 1 and replaces the list.
                refreshStatus = "0";
                offset = 1;
                driverGetCashOutList();
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshStatus = "1";
                // If the request fails, offset is rolled back, so the next load-more asks for the
                // same page again.
                offset = offset + 1;
                driverGetCashOutList();
            }
        });
    }

    /**
     * 获取提现列表
     */
    private void driverGetCashOutList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocationApplication.uid);
        map.put("offset", offset + "");
        VolleyRequestUtil.addRequestPost(mContext, "https://car.example/appdev/rest/api/travel/mobile/driverGetCashOutList", "", map, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                //刷新结束
                finishLoad();
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        LogUtils.i("driverGetCashOutList===success===" + result.toString());
                        // If "data" is missing, getJSONObject throws and the catch reports the
                        // error.
                        JSONObject jsonObject = result.getJSONObject("data");
                        if (jsonObject != null) {
                            if ("0".equals(refreshStatus)) {
                                // Refresh mode empties the list so page 1 replaces it; load-more
                                // mode keeps it and appends.
                                cashList.clear();
                                finishRefresh();
                            } else {
                                finishLoad();
                            }
                            // getString returns the cashOutList array as JSON text, which Gson
                            // turns into CashBean objects.
                            List<CashBean> newCashList = gson.fromJson(result.getJSONObject("data").getString("cashOutList"), new TypeToken<List<CashBean>>() {
                            }.getType());
                            // Nothing is added when Gson gives null.
                            if (newCashList != null) {
                                cashList.addAll(newCashList);
                            }
                            // The view update runs through the handler rather than directly in
                            // this callback.
                            handler.sendEmptyMessage(0);
                        } else {
                            driverGetCashOutListError();
                        }
                    } else {
                        LogUtils.i("driverGetCashOutList===message===" + result.getString("message"));
                        driverGetCashOutListError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    driverGetCashOutListError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("driverGetCashOutList===error===" + error.toString());
                finishLoad();//刷新出错
                driverGetCashOutListError();
            }
        });
    }

    private void finishLoad() {
        // Each finish call acts only while its indicator is active, so calling it when idle does
        // nothing.
        if (smlCash.isLoading()) {
            smlCash.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (smlCash.isRefreshing()) {
            smlCash.finishRefresh();
        }
    }

    private void setData() {
        // The first non-empty result creates the adapter with cashList; later results only notify
        // that adapter.
        if (cashList != null && cashList.size() > 0) {
            rvCash.setVisibility(View.VISIBLE);
            tvCashRecord.setVisibility(View.GONE);
            if (cashAdapter == null) {
                cashAdapter = new CashAdapter(mContext, cashList);
                rvCash.setAdapter(cashAdapter);
            } else {
                cashAdapter.notifyDataSetChanged();
            }
        } else {
            rvCash.setVisibility(View.GONE);
            tvCashRecord.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For load-more, offset steps back one page; for example, a failed page 3 leaves offset at 2,
     * and the next load-more asks for page 3 again.
     */
    private void driverGetCashOutListError() {
        finishRefresh();
        if ("1".equals(refreshStatus)) {
            offset = offset - 1;
        }
        AppUtils.toast(getString(R.string.text_cash_error));
    }
}
