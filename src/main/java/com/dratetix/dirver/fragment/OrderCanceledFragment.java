/*
 * Shows the driver's canceled orders as a paged list with pull-to-refresh, and shows a text view
 * instead when there are none. onResume and pull-to-refresh reload page 1 and replace the list,
 * while load-more asks for the next page and appends to it. A successful reply is parsed with Gson
 * into the shared bean list, and a handler message then calls setData to bind it to the adapter.
 * Tapping a row opens the canceled-trip detail screen with that order's id. Failed or rejected
 * requests undo the load-more page step and show an error toast.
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
import com.dratetix.dirver.activity.travel.TravelCancelActivity;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.adapter.MyRecyclerViewDirection;
import com.dratetix.dirver.adapter.OrderAdapter;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;
import com.dratetix.dirver.config.Urls;
import com.dratetix.dirver.module.OrderListItemNewBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.LogUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

/**
 * 取消订单 Fragment
 */

public class OrderCanceledFragment extends Fragment {

    private TextView tvCancel;
    private RecyclerView rvCancel;
    private OrderAdapter adapter;
    private SmartRefreshLayout smlCancel;
    /**
     * "0" marks the current request as a refresh that replaces the list, and "1" as a load-more
     * that appends to it. The reply callback reads this to decide whether to clear the list and
     * whether to roll back offset.
     */
    public String refreshStatus = "0";
    /**
     * 1-based page number sent as "offset". After a refresh it is 1, and two successful load-mores
     * make it 3. A failed load-more from 3 to 4 is decremented back to 3.
     */
    protected int offset = 1;
    protected ThisHandler handler;
    /**
     * Holds every page loaded since the last refresh. The same instance is handed to the adapter
     * in setData.
     */
    private List<OrderListItemNewBean> orderListItemBeans=new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate, so it already exists when onResume sends the first request.
        handler = new ThisHandler(this);
    }

    /**
     * Calls setData for every message it receives and ignores the message content.
     */
    private static class ThisHandler extends Handler {
        private OrderCanceledFragment fragment;

        private ThisHandler(OrderCanceledFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment != null) {
                fragment.setData();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orders_cancel, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        rvCancel = (RecyclerView) view.findViewById(R.id.rv_cancel);
        smlCancel = (SmartRefreshLayout) view.findViewById(R.id.sml_cancel);
        rvCancel.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvCancel.addItemDecoration(new MyRecyclerViewDirection(getActivity(), R.drawable.list_divider_big_gray));
        smlCancel.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Restarting at page 1 with status "0" makes the next successful reply clear the
                // old rows.
                refreshStatus = "0";
                offset = 1;
                getDriverCancelOrder();
            }
        }).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshStatus = "1";
                // The page is advanced before the request goes out. Each failure path subtracts
                // one again, so the next load-more asks for the same page.
                offset = offset + 1;
                getDriverCancelOrder();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the fragment resumes, it reloads from the first page and drops any pages
        // loaded earlier.
        refreshStatus = "0";
        offset = 1;
        getDriverCancelOrder();
    }

    /**
     * 获取司机取消的订单
     */
    private void getDriverCancelOrder() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("uid", LocationApplication.uid);
        paramsMap.put("offset", offset + "");
        VolleyRequestUtil.addRequestPost(getActivity(),
                Urls.PATH + Urls.GET_CANCELED_ORDERS, "",
                paramsMap, new BaseVolleyListenerInterface(getActivity()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        // Both indicators are stopped whatever the outcome. Each call acts only if
                        // its own state is active.
                        finishLoad();
                        finishRefresh();
                        try {
                            int errorCode = result.getInt("errorCode");
                            if (errorCode == 0) {
                                // Only a refresh clears the accumulated rows; a load-more keeps
                                // them and appends.
                                if ("0".equals(refreshStatus)) {
                                    orderListItemBeans.clear();
                                    finishRefresh();
                                } else {
                                    finishLoad();
                                }
                                JSONObject data =result.getJSONObject("data");
                                // The list comes back as a JSON string field. The TypeToken keeps
                                // the generic element type, so Gson builds OrderListItemNewBean
                                // objects rather than maps.
                                String list = data.getString("tabOrderFinishedList");
                                Gson gson = new Gson();
                                Type type = new TypeToken<List<OrderListItemNewBean>>() {
                                }.getType();
                                List<OrderListItemNewBean> listItemBeans = gson.fromJson(list, type);
                                // A null parse result adds nothing, but the handler still redraws
                                // the current list.
                                if (listItemBeans != null) {
                                    orderListItemBeans.addAll(listItemBeans);
                                }
                                handler.sendEmptyMessage(0);
                            } else {
                                // A non-zero errorCode undoes the load-more increment, so offset
                                // again names the last page actually loaded.
                                if ("1".equals(refreshStatus)) offset--;
                                orderError();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            // A parse or field error takes the same rollback and toast as a
                            // rejected reply.
                            if ("1".equals(refreshStatus)) offset--;
                            orderError();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        LogUtils.i("getDriverCancelOrder===error===" + error.toString());
                        finishLoad();
                        finishRefresh();
                        // A network error also rolls back a load-more before showing the toast.
                        if ("1".equals(refreshStatus)) offset--;
                        orderError();
                    }
                });
    }

    /**
     * 加载完成
     */
    private void finishLoad() {
        if (smlCancel.isLoading()) {
            smlCancel.finishLoadMore();
        }
    }

    /**
     * 刷新完成
     */
    private void finishRefresh() {
        if (smlCancel.isRefreshing()) {
            smlCancel.finishRefresh();
        }
    }

    /**
     * 设置数据
     */
    private void setData() {
        // An empty list, including after a refresh that returned no rows, hides the list and shows
        // tvCancel.
        if (orderListItemBeans != null && orderListItemBeans.size() > 0) {
            rvCancel.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            // The adapter is built once with a row click listener; later calls pass the list to
            // resetData. The listener expects each clicked view's tag to hold its
            // OrderListItemNewBean.
            if (adapter == null) {
                adapter = new OrderAdapter(getActivity(), orderListItemBeans, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderListItemNewBean bean = (OrderListItemNewBean) v.getTag();
                        goTravel(bean);
                    }
                });
            } else {
                adapter.resetData(orderListItemBeans);
            }
            // setAdapter is called on every pass, including when the existing adapter was only
            // reset.
            rvCancel.setAdapter(adapter);
        } else {
            rvCancel.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 跳转至已取消行程详情
     *
     * @param bean
     */
    private void goTravel(OrderListItemNewBean bean) {
        // A click whose view has no bean tag shows the error toast instead of opening the detail
        // screen.
        if (bean != null) {
            Intent intent = new Intent(getContext(), TravelCancelActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("orderKey", AppConstant.TAG_CANCEL);//用作标志前一页是哪个列表
            // The detail screen receives only the order id and the list marker, not the whole
            // bean.
            bundle.putString("orderId", bean.getId());
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            orderError();
        }
    }

    /**
     * 订单异常处理
     */
    private void orderError() {
        // Takes the message text through the application context rather than the fragment's
        // activity.
        AppUtils.toast(LocationApplication.getContext().getString(R.string.text_order_error));
    }

}
