/*
 * Lists the user's orders page by page, with pull-to-refresh and load-more. `offset` is a 1-based
 * page number. Refreshing, returning from an order screen, or the first load resets it to 1, and
 * page 1 clears the adapter before its rows are set. `hasData` records whether the last page had
 * rows and so decides whether load-more asks the server again. A tap opens either a finished-order
 * screen or a live order screen, chosen by service type and status. An event telling the app to go
 * to the index screen sends the user back to the main screen.
 */
package com.dratetix.driver.activity.account;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.account.adapter.OrderListAdapter;
import com.dratetix.driver.activity.car.intercity.OrderFinshActivity;
import com.dratetix.driver.activity.car.online.OrderActivity;
import com.dratetix.driver.activity.car.substitute.Func;
import com.dratetix.driver.activity.car.substitute.SubstituteOrderActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.model.RealOrderModel;
import com.dratetix.driver.netty.module.MsgType;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderListActivity extends TFBaseActivity implements OnLoadMoreListener, OnRefreshListener, AdapterView.OnItemClickListener {

    @ViewInject(id = R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(id = R.id.lv_order_list)
    private ListView lv_order_list;

    private AccountImpl accountImpl;
    /**
     * Page number sent as "offset"; page 1 is the only page that clears the list.
     */
    private int offset = 1;
    private OrderListAdapter orderListAdapter;
    /**
     * Starts true so the first load-more always issues a request.
     */
    private boolean hasData = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initData() {
        setTitleName("我的订单");
        accountImpl = new AccountImpl(this);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setOnRefreshListener(this);
        orderListAdapter = new OrderListAdapter(this);
        lv_order_list.setAdapter(orderListAdapter);
        lv_order_list.setOnItemClickListener(this);
        passengerGetOrderList();

    }


    private void passengerGetOrderList() {
        Map<String, Object> map = new HashMap<>();
        map.put("offset", offset);
        accountImpl.passengerGetOrderList(JSON.toJSONString(map), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // The refresh and load-more spinners are stopped whether or not data is null.
                if (data != null) {
                    // Later pages go to `setData` without clearing, while page 1 replaces the old
                    // rows.
                    List<OrderModel> list = JSON.parseArray(data.getOrderList(), OrderModel.class);
                    if (offset == 1) {
                        orderListAdapter.clearData();
                    }
                    // An empty page stops further requests. For example, if page 3 returns no
                    // rows, `hasData` becomes false, `offset` stays 3, and the next load-more only
                    // shows the "all loaded" toast.
                    if (list.size() == 0) {
                        hasData = false;
                    } else {
                        hasData = true;
                    }
                    orderListAdapter.setData(list);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
                // Page 1 is never rolled back below 1.
                if (offset > 1) {
                    offset = offset - 1;
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (hasData) {
            // offset is raised before the request and rolled back on failure, so a failed page is
            // asked for again on the next load-more.
            offset = offset + 1;
            passengerGetOrderList();
        } else {
            // With nothing more to load, the spinners are stopped after a one-second delay along
            // with the toast.
            new Handler().postDelayed(() -> {
                showToast("已加载全部 ");
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }, 1000);

        }


    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        offset = 1;
        passengerGetOrderList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        OrderModel model = orderListAdapter.getList().get(position);
        // Carpool orders ("CJZX") open the finished-order screen only when the pooling status is
        // above 10; otherwise the tap does nothing.
        if (model.getServiceType().equals("CJZX")) {
            if (model.getPoolingOrderStatus() > 10) {
                getExtras().putString("orderId", model.getOrderId());
                startActivityForResult(OrderFinshActivity.class, 1001);
            }

        } else {
            // Other service types at status 25 or higher open the finished-order screen. Below
            // that, `Func.isSubstitute` chooses between the substitute-driving and online order
            // screens.
            if (model.getOrderStatus() >= 25) {
                getExtras().putString("orderId", model.getOrderId());
                startActivityForResult(OrderFinshActivity.class, 1001);
            } else {
                getExtras().putString("orderId", model.getOrderId());
                startActivityForResult(Func.isSubstitute(model.getServiceType()) ? SubstituteOrderActivity.class : OrderActivity.class, 1001);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from an order screen reloads from page 1, whatever the result code, so status
        // changes made there show in the list.
        if (requestCode == 1001) {
            offset = 1;
            passengerGetOrderList();
        }
    }

    @Override
    public void onReceiveEvent(EventMessage event) {
        super.onReceiveEvent(event);
        // The event data is a JSON string. A payload that parses to null is ignored, and only the
        // `GO_INDEX` type acts.
        if (event.getCode() == 1001) {
            String data = (String) event.getData();
            RealOrderModel entity = JSON.parseObject(data, RealOrderModel.class);
            if (entity == null) {
                return;
            }
            if (entity.getType().equals(MsgType.GO_INDEX.name())) {
                goMain();
            }
        }
    }
}
