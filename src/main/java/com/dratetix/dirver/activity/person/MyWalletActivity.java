/*
 * Shows the driver's wallet: income totals, a paged list of income records, and an entry point to
 * withdrawal. onResume and pull-to-refresh reload page 1, and load-more requests the next offset.
 * A successful response stores the totals and records, then posts what 0 to ThisHandler, and
 * setData renders them according to driverType. Tapping the record view requests cash info, which
 * posts what 1. setWithdrawData then either prompts the driver to add a card or opens
 * WithdrawActivity. refreshStatus and offset are shared between the listeners and the response
 * handler to tell a replace from an append.
 */
package com.dratetix.dirver.activity.person;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.qualification.QualificationActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.adapter.WalletAdapter;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.DriverAccountBean;
import com.dratetix.dirver.module.WithdrawBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.view.AuthDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity {
    @BindView(R.id.tv_join_money)
    TextView tv_join_money;
    @BindView(R.id.tv_join_intercity_income)
    TextView tv_join_intercity_income;
    @BindView(R.id.tv_join_net_income)
    TextView tv_join_net_income;
    @BindView(R.id.tv_join_withdraw_money)
    TextView tv_join_withdraw_money;
    @BindView(R.id.tv_platform_interCity_income)
    TextView tv_platform_interCity_income;
    @BindView(R.id.tv_platform_net_income)
    TextView tv_platform_net_income;
    @BindView(R.id.tv_fee)
    TextView tv_fee;
    @BindView(R.id.ll_wallet_platform)
    LinearLayout ll_wallet_platform;
    @BindView(R.id.ll_wallet_join)
    LinearLayout ll_wallet_join;
    @BindView(R.id.rv_wallet)
    RecyclerView rvWallet;
    @BindView(R.id.tv_wallet_record)
    TextView tvWalletRecord;
    @BindView(R.id.sml_wallet)
    SmartRefreshLayout smlWallet;
    private Context mContext;
    protected ThisHandler handler;
    private WalletAdapter walletAdapter;
    /**
     * Only "1" and "2" change the layout in setData; any other value leaves both panels as the
     * layout declares them.
     */
    private String driverType;//司机类型：1平台司机2入驻司机
    protected double totalAmount;//总收入
    protected double poolingTotal;//城际拼车累计收入
    /**
     * Shown with the 城际平台服务费 label above. Both driver types display it, in
     * tv_platform_interCity_income or tv_fee.
     */
    private double useableDriverRecharge;//城际平台服务费
    protected double cashOutAmount;//累计提现
    protected double cash;//可提现余额
    /**
     * "0" means the next response replaces walletList and "1" means it is appended. The refresh
     * listener, load-more listener and onResume set it just before each request.
     */
    public String refreshStatus = "0";
    /**
     * 1-based page index sent as the offset parameter. Load-more raises it first, and a failed
     * load-more lowers it again: 2 becomes 3, and back to 2 on failure, so a retry asks for the
     * same page.
     */
    protected int offset = 1;
    /**
     * Always prints two decimals with no grouping, so 1234.5 is displayed as 1234.50.
     */
    DecimalFormat secondFormat = new DecimalFormat("0.00");
    /**
     * A single list instance is handed to WalletAdapter, which is why later responses only need
     * notifyDataSetChanged after editing it in place.
     */
    private List<DriverAccountBean> walletList = new ArrayList<>();
    /**
     * Data object from the last successful cash-info response, which setWithdrawData converts into
     * a WithdrawBean.
     */
    private JSONObject cashObject;
    private Gson gson;
    private AuthDialog authDialog;
    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                finish();
                break;
            case RIGHT:
                // The right button gets text only for driverType "2", where setData labels it as
                // withdrawal details.
                startActivity(new Intent(mContext, CashActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        setTitle(getString(R.string.text_my_purse));
        initView();
    }

    private void initView() {
        setRightTextColor(R.color.colorwhite);
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        ButterKnife.bind(this);
        // The handler and Gson are created before any request is sent, since both response
        // listeners use them.
        handler = new ThisHandler(this);
        gson = new Gson();
        // The dialog is built once here and only shown later, when setWithdrawData finds bankCheck
        // 0.
        showAuthDialog();

        rvWallet.setLayoutManager(new LinearLayoutManager(this));
        smlWallet.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshStatus = "0";
                offset = 1;
                getDriverIncomeDetail();
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshStatus = "1";
                offset = offset + 1;
                getDriverIncomeDetail();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshStatus = "0";
        offset = 1;
        // Every return to the screen restarts at page 1 in replace mode. Any earlier load-more
        // pages are dropped when the response clears walletList.
        getDriverIncomeDetail();
    }

    private void getDriverIncomeDetail() {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocationApplication.uid);
        map.put("offset", offset+"");
        VolleyRequestUtil.addRequestPost(mContext, "http://api.example/appdev/rest/api/user/getDriverIncomeDetail", "", map, new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                // Both calls are safe to repeat because each helper acts only while the layout is
                // in that state. The spinners stop even when the parsing below throws.
                finishLoad();
                finishRefresh();
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        LogUtils.i("getDriverIncomeDetail===success===" + result.toString());
                        JSONObject jsonObject = result.getJSONObject("data");
                        if (jsonObject != null) {
                            // Replace mode empties the list before the new page is added; append
                            // mode keeps the previous pages.
                            if("0".equals(refreshStatus)){
                                walletList.clear();
                                finishRefresh();
                            } else{
                                finishLoad();
                            }
                            driverType = jsonObject.getString("driverType");
                            totalAmount = jsonObject.getDouble("tabTotal");
                            poolingTotal = jsonObject.getDouble("poolingTotal");
                            useableDriverRecharge = jsonObject.getDouble("useableDriverRecharge");
                            cashOutAmount = jsonObject.getDouble("cashOutAmount");
                            cash = result.getJSONObject("data").getDouble("cash");
                            // orderList is a JSON string parsed into beans. A null result adds
                            // nothing, but setData still runs and may show the empty-record view.
                            List<DriverAccountBean> list = gson.fromJson(result.getJSONObject("data").getString("orderList"), new TypeToken<List<DriverAccountBean>>() {
                            }.getType());
                            if(list != null){
                                walletList.addAll(list);
                            }
                            // Rendering is deferred to ThisHandler, whose case 0 calls setData.
                            handler.sendEmptyMessage(0);
                        } else {
                            getDriverIncomeDetailError();
                        }
                    } else {
                        LogUtils.i("getDriverIncomeDetail===message===" + result.getString("message"));
                        getDriverIncomeDetailError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    getDriverIncomeDetailError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("getDriverIncomeDetail===error===" + error.toString());
                finishLoad();
                finishRefresh();
                getDriverIncomeDetailError();
            }
        });
    }

    private void finishLoad() {
        // The isLoading and isRefreshing checks let both helpers be called after any response,
        // whichever gesture started the request.
        if (smlWallet.isLoading()) {
            smlWallet.finishLoadMore();
        }
    }

    private void finishRefresh() {
        if (smlWallet.isRefreshing()) {
            smlWallet.finishRefresh();
        }
    }

    private void setData() {
        // Platform drivers ("1") get the platform panel and no right title text. Joined drivers
        // ("2") get the join panel, the totals formatted with the text_yuan suffix, and a right
        // title that opens CashActivity.
        if ("1".equals(driverType)) {
            setNavBtn(R.drawable.ic_back, "", 0, "");
            ll_wallet_platform.setVisibility(View.VISIBLE);
            ll_wallet_join.setVisibility(View.GONE);
            tv_platform_net_income.setText(secondFormat.format(totalAmount) + getString(R.string.text_yuan));
            tv_platform_interCity_income.setText(secondFormat.format(useableDriverRecharge) + getString(R.string.text_yuan));
        } else if ("2".equals(driverType)) {
            setNavBtn(R.drawable.ic_back, "", 0, getString(R.string.text_cash_withdrawal_details));
            setRightTextColor(getResources().getColor(R.color.colordarkgray));
            ll_wallet_platform.setVisibility(View.GONE);
            ll_wallet_join.setVisibility(View.VISIBLE);
            tv_join_money.setText(secondFormat.format(totalAmount) + getString(R.string.text_yuan));
            tv_join_intercity_income.setText("城际累计收入" + getString(R.string.text_colon) + secondFormat.format(poolingTotal) + getString(R.string.text_yuan));
            tv_join_net_income.setText(getString(R.string.text_cumulative_income) + getString(R.string.text_colon) + secondFormat.format(totalAmount) + getString(R.string.text_yuan));
            tv_join_withdraw_money.setText(getString(R.string.text_cumulative_cash_withdrawal) + getString(R.string.text_colon) + secondFormat.format(cashOutAmount) + getString(R.string.text_yuan));
            tv_fee.setText(secondFormat.format(useableDriverRecharge) + getString(R.string.text_yuan));
        }

        // A non-empty list creates the adapter once and afterwards only refreshes it. An empty
        // list hides the RecyclerView and shows tvWalletRecord instead.
        if (walletList != null && walletList.size() > 0) {
            rvWallet.setVisibility(View.VISIBLE);
            tvWalletRecord.setVisibility(View.GONE);
            if(walletAdapter == null){
                walletAdapter = new WalletAdapter(mContext, walletList);
                rvWallet.setAdapter(walletAdapter);
            } else{
                walletAdapter.notifyDataSetChanged();
            }
        } else {
            rvWallet.setVisibility(View.GONE);
            tvWalletRecord.setVisibility(View.VISIBLE);
        }
    }

    private void driverGetCashInfo() {
        // Sends no parameters. A non-zero errorCode shows the server's message, while an exception
        // or network failure shows the generic cash-info toast.
        VolleyRequestUtil.addRequestPost(mContext, "http://api.example/appdev/rest/api/travel/mobile/driverGetCashInfo", "", new HashMap<String, String>(), new BaseVolleyListenerInterface(mContext) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        cashObject = result.getJSONObject("data");
                        if (cashObject != null) {
                            handler.sendEmptyMessage(1);
                        } else {
                            driverGetCashInfoError();
                        }
                    } else {
                        AppUtils.toast(result.getString("message"));
                    }
                } catch (Exception e) {
                    driverGetCashInfoError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                driverGetCashInfoError();
            }
        });
    }

    private void setWithdrawData() {
        // The stored data object is converted into a WithdrawBean so it can be passed whole to
        // WithdrawActivity as the "data" extra.
        WithdrawBean withdrawBean = gson.fromJson(cashObject.toString(), WithdrawBean.class);
        int bankCheck = withdrawBean.getBankCheck();
        // bankCheck 0 shows the add-card dialog, whose positive button opens
        // QualificationActivity. Any other value goes straight to WithdrawActivity.
        if (bankCheck == 0) {
            authDialog.show();
        }else{
            Intent intent = new Intent(mContext,WithdrawActivity.class);
            intent.putExtra("data",withdrawBean);
            startActivity(intent);
        }
    }

    @OnClick(R.id.tv_wallet_record)
    public void clicked(View view){
        driverGetCashInfo();
    }

    private void getDriverIncomeDetailError() {
        // Only a failed load-more undoes its offset increment. A failed refresh keeps offset at 1.
        if ("1".equals(refreshStatus)) {
            offset = offset - 1;
        }
        AppUtils.toast(getString(R.string.text_income_error));
    }

    private void driverGetCashInfoError() {
        AppUtils.toast(getString(R.string.text_cash_info_error));
    }

    private void showAuthDialog() {
        authDialog = new AuthDialog(mContext);
        authDialog.builder()
                .setTitle(getString(R.string.text_add_card))
                .setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    // The cancel listener has an empty body.
                    @Override
                    public void onClick(View v) {
                    }
                })
                .setPositiveButton(getString(R.string.text_add), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(mContext,QualificationActivity.class));
                    }
                });
    }

    /**
     * Posts results back to the activity through the message what code: 0 runs setData after an
     * income response and 1 runs setWithdrawData after a cash-info response. Other codes are
     * ignored.
     */
    private static class ThisHandler extends Handler {

        private MyWalletActivity activity;

        private ThisHandler(MyWalletActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        activity.setData();
                        break;
                    case 1:
                        activity.setWithdrawData();
                        break;
                }
            }
        }
    }
}
