/*
 * Shows the driver's completed orders as a paged list. The refresh and load-more listeners and
 * onResume set the shared fields refreshStatus and offset, then getDriverFinishedOrder posts the
 * uid and page number. Its callbacks read those fields when the reply arrives, not when the
 * request was sent. A successful reply replaces or extends orderListItemBeans and sends a message
 * to ThisHandler, whose handleMessage calls setData to bind the adapter or show the empty-state
 * text. Tapping a row passes its item to goTravel, which opens DetailsChargesActivity.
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
import com.dratetix.dirver.activity.travel.DetailsChargesActivity;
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
 * Fragment that lists the driver's finished orders with pull-to-refresh and load-more paging. The
 * list is fetched again on every onResume, so returning to this tab always reloads from the
 * first page.
 */
public class OrderFinishFragment extends Fragment {
    /**
     * Empty-state text; setData shows it in place of the list whenever orderListItemBeans has no
     * items.
     */
    private TextView tvFinish;

    /**
     * The list handed to OrderAdapter. A refresh clears and refills it and a load-more appends to
     * it, so it holds every page loaded since the last refresh.
     */
    private List<OrderListItemNewBean> orderListItemBeans = new ArrayList<>(); //封装后的order数据

    /**
     * Set to the current fragment each time its view is created.
     */
    public static OrderFinishFragment mInstance;
    /**
     * Created in onCreate. The success callback sends message 0 to it, so the list is bound
     * through handleMessage and setData.
     */
    protected ThisHandler handler;

    private OrderAdapter adapter;
    /**
     * "0" makes the next successful reply replace the list. "1" makes it append, and on failure it
     * also rolls offset back by one.
     */
    public String refreshStatus = "0";
    /**
     * Page number sent to the server, starting at 1; for example, two load-mores after a refresh
     * send 2 and then 3.
     */
    protected int offset = 1;
    private RecyclerView rvFinish;
    private SmartRefreshLayout smlFinish;

    /**
     * Must run before any request is made, since finishLoad, finishRefresh and setData dereference
     * the views found here.
     */
    private void initView(View view) {
        tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        rvFinish = (RecyclerView) view.findViewById(R.id.rv_finish);
        smlFinish = (SmartRefreshLayout) view.findViewById(R.id.sml_finish);
        rvFinish.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFinish.addItemDecoration(new MyRecyclerViewDirection(getActivity(), R.drawable.list_divider_big_gray));
        //下拉刷新
        smlFinish.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull-to-refresh starts again at page 1 in replace mode.
                refreshStatus = "0";
                offset = 1;
                getDriverFinishedOrder();
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshStatus = "1";//上拉加载更多
                // The offset is raised before the request is sent and is lowered again if it fails,
                // so the next load-more asks for the same page.
                offset++;
                getDriverFinishedOrder();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView and onResume, so it exists before the first request can
        // reply.
        handler = new ThisHandler(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders_finish, container, false);
        mInstance = OrderFinishFragment.this;
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshStatus = "0";
        offset = 1;
        getDriverFinishedOrder();
    }

    /**
     * 司机端完结订单查询
     */
    private void getDriverFinishedOrder() {
        // The request body holds the user id and the page as a decimal string, for example
        // "offset" -> "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", LocationApplication.uid);
        map.put("offset", offset + "");
        VolleyRequestUtil.addRequestPost(getActivity(), "https://api.travel-service.example/appdev/rest/api/travel/mobile/getDriverFinishedOrder", "", map, new BaseVolleyListenerInterface(getActivity()) {
            @Override
            public void onMySuccess(JSONObject result) {
                // Stops the load-more and refresh animations on every response, including a server
                // error, so neither the footer nor the header stays spinning.
                finishLoad();
                finishRefresh();
                try {
                    // A missing or non-numeric errorCode throws JSONException and goes to the
                    // catch block below.
                    int errorCode = result.getInt("errorCode");
                    if (errorCode == 0) {
                        // In replace mode the old items are dropped before the new page is added,
                        // so a refresh shows only page 1. In append mode they stay.
                        if ("0".equals(refreshStatus)) {
                            orderListItemBeans.clear();
                            finishRefresh();
                        } else {
                            finishLoad();
                        }
                        Gson gson = new Gson();
                        // The list is read as a string from data.tabOrderFinishedList and parsed
                        // by Gson. A missing data object or key throws and is handled by the catch
                        // block.
                        List<OrderListItemNewBean> orderListItemBeans1 = gson.fromJson(result.getJSONObject("data").getString("tabOrderFinishedList"), new TypeToken<List<OrderListItemNewBean>>() {
                        }.getType());
                        // A null parse result adds nothing. An empty page on load-more leaves both
                        // the list and the raised offset as they are.
                        if (orderListItemBeans1 != null) {
                            orderListItemBeans.addAll(orderListItemBeans1);
                        }
                        // setData runs whenever errorCode is 0, even if no items were added.
                        handler.sendEmptyMessage(0);
                    } else {
                        // Only a load-more changed offset, so only it is undone; for example, a
                        // failed request for page 3 sets offset back to 2.
                        if ("1".equals(refreshStatus)) offset--;
                        orderError();
                    }
                } catch (Exception e) {
                    // JSON and Gson parsing failures take the same rollback and toast as a
                    // non-zero errorCode.
                    e.printStackTrace();
                    if ("1".equals(refreshStatus)) offset--;
                    orderError();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                LogUtils.i("getDriverFinishedOrder===error===" + error.toString());
                // Both the load-more and the pull-to-refresh states are ended on a network error.
                finishLoad();
                finishRefresh();
                if ("1".equals(refreshStatus)) offset--;
                orderError();
            }
        });
    }

    /**
     * The isLoading check makes this a no-op when no load-more is running, so the callbacks can
     * call it unconditionally.
     */
    private void finishLoad() {
        if (smlFinish.isLoading())
            smlFinish.finishLoadMore();
    }

    private void finishRefresh() {
        if (smlFinish.isRefreshing())
            smlFinish.finishRefresh();
    }

    /**
     * With items, shows the list and hides the empty text. The adapter is built once with a row
     * click listener and is later given the same list through resetData; it is set on the
     * RecyclerView each time. With no items, for example after a refresh returns an empty page,
     * only the empty text is shown.
     */
    private void setData() {
        if (orderListItemBeans != null && orderListItemBeans.size() > 0) {
            rvFinish.setVisibility(View.VISIBLE);
            tvFinish.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new OrderAdapter(getActivity(), orderListItemBeans, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Expects the tapped row's tag to hold its OrderListItemNewBean; a null
                        // tag reaches goTravel's error branch.
                        OrderListItemNewBean listItem = (OrderListItemNewBean) view.getTag();
                        goTravel(listItem);
                    }
                });
            } else {
                adapter.resetData(orderListItemBeans);
            }
            rvFinish.setAdapter(adapter);
        } else {
            rvFinish.setVisibility(View.GONE);
            tvFinish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 点击item进入已完成的行程页面
     */
    private void goTravel(OrderListItemNewBean bean) {
        // Opens DetailsChargesActivity with orderKey "finishTag", the order id and orderFlag 2. A
        // null item shows the error toast instead.
        if (bean != null) {
            Intent intent = new Intent(getContext(), DetailsChargesActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderKey", "finishTag");
            bundle.putString("orderId", bean.getId());
            bundle.putInt("orderFlag", 2);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            orderError();
        }
    }

    private void orderError() {
        // One shared error message covers a non-zero errorCode, parse failures, network errors and
        // a null tapped item.
        AppUtils.toast(LocationApplication.getContext().getString(R.string.text_order_error));
    }

    /**
     * Handler made with the no-argument constructor in onCreate, so it uses the main thread's
     * looper and setData runs there.
     */
    private static class ThisHandler extends Handler {
        private OrderFinishFragment fragment;

        private ThisHandler(OrderFinishFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Every message, whatever its what value, triggers setData.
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
