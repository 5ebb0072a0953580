/*
 * Shows one tab of the driver's inter-city order list (ongoing, ended or cancelled), chosen by the
 * index given to getInstance. The type code goes through the fragment arguments to onCreateView,
 * which binds the views, wires pull-to-refresh and load-more, and sets isFirstLoad. The first load
 * comes from onResume or from setUserVisibleHint, whichever runs once the view exists and the tab
 * is visible. Every request posts the type and pageNo, then replaces or extends the shared list
 * and stops both refresh spinners.
 */
package com.dratetix.dirver.interCity.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.adapter.MyRecyclerViewDirection;
import com.dratetix.dirver.interCity.adapter.OrderAdapter;
import com.dratetix.dirver.interCity.constant.InterCityConstant;
import com.dratetix.dirver.interCity.intCityBean.OrderListBeanX;
import com.dratetix.dirver.interCity.intCityBean.OrderWraper;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class BaseTripFragment extends Fragment {

    /**
     * Reassigned by every getInstance call, so it refers to the tab created most recently.
     */
    public static BaseTripFragment baseTripFragment;

    /**
     * True only between onCreateView and the first load, which keeps the first request from being
     * sent twice.
     */
    private boolean isFirstLoad = false;
    /**
     * Page to request next, reset to 1 on refresh and incremented before each load-more request.
     */
    private int pageNo = 1;

    @BindView(R.id.tv_unfinish)
    TextView tvUnFinish;

    @BindView(R.id.rv_unfinish)
    RecyclerView rvUnFinish;

    @BindView(R.id.sml_unfinish)
    SmartRefreshLayout smlUnFinish;

    /**
     * Order list type code sent as the request's type, left empty if the index matched no case.
     */
    private String statusIndex = "";

    /**
     * Maps a tab index to a list type code: 1 gives "1", 2 gives "10" and 3 gives "30", while any
     * other index leaves the empty string.
     */
    public static String setStatusIndex(int index) {//获取当前 订单类型，订单有三类：进行中，已结束了，已取消
        String str = "";
        switch (index) {
            case 1:
                str = InterCityConstant.orderListType1;
                break;
            case 2:
                str = InterCityConstant.orderListType2;
                break;
            case 3:
                str = InterCityConstant.orderListType3;
                break;
        }
        return str;
    }

    private List<OrderListBeanX> list = new ArrayList<>();
    private OrderAdapter adapter;

    public static BaseTripFragment getInstance(int index) {
        baseTripFragment = new BaseTripFragment();
        // The code also goes into the arguments, because a fragment that the system recreates gets
        // its arguments back but not this field.
        baseTripFragment.statusIndex = setStatusIndex(index);
        Bundle args = new Bundle();
        args.putString("statusIndex", baseTripFragment.statusIndex);
        baseTripFragment.setArguments(args);
        return baseTripFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in onCreateView, so once the view exists this branch runs only
        // while the tab is visible, and isFirstLoad limits it to the first time.
        if (adapter == null || getUserVisibleHint()) {//适配器为空或当前可见时，首次进入才加载数据。
            if (isFirstLoad) {
                pageNo = 1;
                getDriverOrderList(true);
                isFirstLoad = false;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Handles a tab that becomes visible after it is already resumed. If the hint arrives
        // before onCreateView, isFirstLoad is still false and nothing loads here.
        if (isFirstLoad && isVisibleToUser) {
            onResume();
            isFirstLoad = false;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reads the code from the arguments, so a restored fragment still sends the right type.
        if (getArguments() != null) {
            statusIndex = getArguments().getString("statusIndex", "");
        }
        View v = inflater.inflate(R.layout.fragment_orders_unfinish, container, false);
        ButterKnife.bind(this, v);
        initView();
        isFirstLoad = true;
        return v;
    }

    private void initView() {
        rvUnFinish.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUnFinish.addItemDecoration(new MyRecyclerViewDirection(getActivity(), R.drawable.list_divider_big_gray));
        adapter = new OrderAdapter(list, getContext());
        rvUnFinish.setAdapter(adapter);
        smlUnFinish.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                getDriverOrderList(true);
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // For example, after a refresh of page 1, the first load-more asks for page 2 and
                // appends its orders.
                pageNo++;
                getDriverOrderList(false);
            }
        });
    }

    private void getDriverOrderList(final boolean isRefresh) {//获取订单列表
        HashMap<String, String> map = new HashMap<>();
        map.put("type", statusIndex);
        map.put("pageNo", pageNo + "");
        VolleyRequestUtil.addRequestPost(getContext(), "http://api.example/appdev/rest/api/pooling/order/getDriverOrderList", "", map,
                new BaseVolleyListenerInterface(getContext()) {

                    @Override
                    public void onMySuccess(JSONObject jsonObject) {
                        try {
                            OrderWraper wraper = JsonUtils.fromJsonToO(jsonObject.toString(), OrderWraper.class);
                            // An errorCode of 0 means success, and any other code shows the
                            // server's message and leaves the list unchanged.
                            if (wraper.getErrorCode() == 0) {
                                // A refresh drops the old rows first, while a load-more keeps them
                                // and appends the new page.
                                if (isRefresh) {
                                    list.clear();
                                }
                                list.addAll(wraper.getData().getOrderList());
                                adapter.notifyDataSetChanged();
                                if (list.size() > 0) {
                                    rvUnFinish.setVisibility(View.VISIBLE);
                                    tvUnFinish.setVisibility(View.GONE);
                                } else {
                                    rvUnFinish.setVisibility(View.GONE);
                                    tvUnFinish.setVisibility(View.VISIBLE);
                                }
                            } else {
                                ToastHelper.showToast(wraper.getMessage());
                            }
                        } catch (Exception e) {
                            ToastHelper.showDataWarn();
                        }
                        // Runs after every success path, so neither the refresh spinner nor the
                        // load-more spinner keeps running.
                        refreshComplete();
                    }

                    @Override
                    public void onMyError(VolleyError volleyError) {
                        refreshComplete();
                        ToastHelper.showNetWarn();
                    }
                });
    }

    private void refreshComplete() {
        smlUnFinish.finishRefresh();
        smlUnFinish.finishLoadMore();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Keeps a later visibility hint from starting a load for a view that no longer exists.
        isFirstLoad = false;
    }
}
