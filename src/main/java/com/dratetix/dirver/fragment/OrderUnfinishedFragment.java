/*
 * Shows the driver's unfinished orders as a paged list, with its own endpoint, list key and target
 * screen. onResume and the refresh and load-more listeners set refreshStatus and offset before
 * getDriverUnFinishedOrder posts the uid and page. The callbacks read those fields when the reply
 * arrives. A good reply replaces or extends orderListItemBeans and messages ThisHandler, which
 * calls setData to show the list or the empty text. A row tap goes to goTravel, which opens
 * MapNavActivity.
 */
package com.dratetix.dirver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.travel.MapNavActivity;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.adapter.MyRecyclerViewDirection;
import com.dratetix.dirver.adapter.OrderAdapter;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.module.OrderListItemNewBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * Fragment with pull-to-refresh and load-more paging over the driver's unfinished orders.
 */
public class OrderUnfinishedFragment extends Fragment {
    /**
     * Empty-state text that setData shows when no orders are loaded.
     */
    private TextView tvUnFinish;

    /**
     * Backing list passed to OrderAdapter. It is cleared on a successful refresh and appended to
     * on a successful load-more.
     */
    private List<OrderListItemNewBean> orderListItemBeans = new ArrayList<>(); //封装后的order数据

    /**
     * Receives message 0 after each successful parse and calls setData.
     */
    protected ThisHandler handler;

    private OrderAdapter adapter;
    /**
     * "0" means replace the list on success. "1" means append, and on failure undo the offset
     * increase.
     */
    public String refreshStatus = "0";
    /**
     * Page number sent to the server, 1-based; it is reset to 1 on refresh and resume.
     */
    protected int offset = 1;
    private RecyclerView rvUnFinish;
    private SmartRefreshLayout smlUnFinish;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made before the view exists and before onResume fires the first request, so it is ready
        // when the first reply arrives.
        handler = new ThisHandler(this);

    }

    /**
     * Finds the views and wires the listeners; later requests and setData depend on these fields
     * being set.
     */
    private void initView(View view) {
        tvUnFinish = (TextView) view.findViewById(R.id.tv_unfinish);
        rvUnFinish = (RecyclerView) view.findViewById(R.id.rv_unfinish);

        smlUnFinish = (SmartRefreshLayout) view.findViewById(R.id.sml_unfinish);
        rvUnFinish.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvUnFinish.addItemDecoration(new MyRecyclerViewDirection(getActivity(), R.drawable.list_divider_big_gray));

        //下拉刷新
        smlUnFinish.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh goes back to page 1 and replace mode.
                refreshStatus = "0";
                offset = 1;
                getDriverUnFinishedOrder();
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshStatus = "1";//上拉加载更多
                // Raised before the request and rolled back if it fails, so the next load-more
                // asks for that page again.
                offset++;
                getDriverUnFinishedOrder();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders_unfinish, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the list reflects orders that changed while away, from the
        // first page.
        refreshStatus = "0";
        offset = 1;
        getDriverUnFinishedOrder();
    }

    /**
     * 司机端未完结订单查询
     */
    private void getDriverUnFinishedOrder() {
        HashMap<String, String> map = new HashMap<>();
        // Posts the user id and the page as a string, such as "offset" -> "2" after one load-more.
        map.put("uid", LocationApplication.uid);
        map.put("offset", offset + "");

        VolleyRequestUtil.addRequestPost(getActivity(), "https://api.travel-service.example/appdev/rest/api/travel/mobile/getDriverUnFinishedOrder", "", map, new BaseVolleyListenerInterface(getActivity()) {
            @Override
            public void onMySuccess(JSONObject result) {
                // Ends the load-more and refresh animations for any response, whether errorCode is
                // zero or not.
                finishLoad();
                finishRefresh();
                try {
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        // The full reply is logged only when errorCode is 0.
                        LogUtils.i("getDriverUnFinishedOrder===success===" + result.toString());
                        // On refresh the old pages are discarded, so page 1 replaces them. On
                        // load-more the new page is added after the existing items.
                        if ("0".equals(refreshStatus)) {//下拉刷新
                            orderListItemBeans.clear();
                            finishRefresh();
                        } else {//上拉加载更多
                            finishLoad();
                        }
                        Gson gson = new Gson();
                        // Reads data.tabOrderUnFinishedList as a string and parses it with Gson. A
                        // missing key or malformed list throws into the catch block.
                        List<OrderListItemNewBean> orderListItemBeans1 = gson.fromJson(result.getJSONObject("data").getString("tabOrderUnFinishedList"), new TypeToken<List<OrderListItemNewBean>>() {
                        }.getType());
                        // A null parse result adds nothing, and setData still runs.
                        if (orderListItemBeans1 != null) {
                            orderListItemBeans.addAll(orderListItemBeans1);
                        }
                        handler.sendEmptyMessage(0);
                    } else {
                        // Rolls back only a load-more; for example, a rejected page 4 leaves
                        // offset at 3, so the next load-more asks for 4 again.
                        if ("1".equals(refreshStatus)) offset--;
                        orderError();
                    }
                } catch (Exception e) {
                    // Parse errors are treated like a non-zero errorCode: the offset is rolled
                    // back on load-more, then the error toast is shown.
                    e.printStackTrace();
                    if ("1".equals(refreshStatus)) offset--;
                    orderError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("getDriverUnFinishedOrder===error===" + error.toString());
                // Network errors end both load-more and an active pull-to-refresh.
                finishLoad();
                finishRefresh();
                if ("1".equals(refreshStatus)) offset--;
                orderError();
            }
        });
    }

    /**
     * Guarded by isLoading, so it is harmless to call when no load-more is in progress.
     */
    private void finishLoad() {
        if (smlUnFinish.isLoading())
            smlUnFinish.finishLoadMore();
    }

    /**
     * The same guard for the refresh header, using isRefreshing.
     */
    private void finishRefresh() {
        if (smlUnFinish.isRefreshing())
            smlUnFinish.finishRefresh();
    }

    /**
     * When the list has items, the adapter is built on first use and otherwise given the same list
     * through resetData, then set on the RecyclerView. With no items, the RecyclerView is hidden
     * and the empty text is shown.
     */
    private void setData() {
        if (orderListItemBeans != null && orderListItemBeans.size() > 0) {
            rvUnFinish.setVisibility(View.VISIBLE);
            tvUnFinish.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new OrderAdapter(getActivity(), orderListItemBeans, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The row's tag must hold its OrderListItemNewBean; a null tag leads to
                        // the error toast in goTravel.
                        OrderListItemNewBean listItem = (OrderListItemNewBean) view.getTag();
                        goTravel(listItem);
                    }
                });
            } else {
                adapter.resetData(orderListItemBeans);
            }
            rvUnFinish.setAdapter(adapter);
        } else {
            rvUnFinish.setVisibility(View.GONE);
            tvUnFinish.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 点击item进入未完成的行程页面
     */
    private void goTravel(OrderListItemNewBean bean) {
        // Starts MapNavActivity with orderKey "unFinishTag", the order id and orderFlag 2. A null
        // item shows the error toast.
        if (bean != null) {
            Intent intent = new Intent(getContext(), MapNavActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderKey", "unFinishTag");
            bundle.putString("orderId", bean.getId());
            bundle.putInt("orderFlag", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            orderError();
        }
    }

    private void orderError() {
        // One message covers server errors, parse failures, network errors and a missing tapped
        // item.
        AppUtils.toast(LocationApplication.getContext().getString(R.string.text_order_error));
    }

    /**
     * Built with the no-argument Handler constructor in onCreate, so messages are handled on the
     * main thread's looper and setData can touch views.
     */
    private static class ThisHandler extends Handler {
        private OrderUnfinishedFragment fragment;

        private ThisHandler(OrderUnfinishedFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Any message triggers setData, regardless of its what value.
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null) {
                fragment.setData();
            }
        }
    }

}
