/*
 * Shows the signed-in driver's cars in a paged list with pull-to-refresh and load-more, fetched
 * through CarImpl.getDriverCarList. The add button and a row tap both open
 * CertificationAddCarActivity under request code 8001. Adding passes ui_type 1, and a row tap
 * passes ui_type 2 plus the row's carId. The fields page and hasMore are shared by the listeners
 * and the fetch callback: refresh resets them to 1 and true, load-more advances page, and each
 * successful reply decides whether another page may be requested.
 */
package com.dratetix.driver.activity.carmanage;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.carmanage.adapter.CarManageAdapter;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.cache.AppCache;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.CarModel;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarManageActivity extends TFBaseActivity {

    @ViewInject(id = R.id.refreshLayout)
    private SmartRefreshLayout refreshLayout;
    @ViewInject(id = R.id.listview)
    private ListView listview;
    @ViewInject(click = "toAddCar", id = R.id.tv_add)
    private TextView tv_add;

    /**
     * Filled and cleared only by the fetch callback; row clicks index into it by list position.
     */
    private List<CarModel.CarListBean> carListBeans;
    private CarManageAdapter carManageAdapter;

    /**
     * One-based page number, sent to the server as the "offset" value.
     */
    private int page = 1;
    /**
     * Set from the last reply; load-more only fetches while it is true.
     */
    private boolean hasMore = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_manage;
    }

    @Override
    protected void initData() {
        setTitleName("车辆管理");
        carListBeans = new ArrayList<>();
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setOnLoadMoreListener(onLoadMoreListener);
        carManageAdapter = new CarManageAdapter(mActivity, carListBeans);
        listview.setAdapter(carManageAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CarModel.CarListBean carListBean = carListBeans.get(position);
                Intent intent = new Intent(mActivity, CertificationAddCarActivity.class);
                intent.putExtra("carId", carListBean.getCarId());
                intent.putExtra("ui_type", 2);
                // Uses the same request code as adding, so RESULT_OK from either flow reloads the
                // list from page 1.
                startActivityForResult(intent, 8001);
            }
        });
        getCarList(true);
    }

    public void toAddCar(View view) {
        Intent addCar = new Intent(mActivity, CertificationAddCarActivity.class);
        addCar.putExtra("ui_type", 1);
        startActivityForResult(addCar, 8001);
    }

    /**
     * 获取车辆列表
     */
    private void getCarList(final boolean isRefresh) {
        // When isRefresh is true the reply replaces the list, otherwise it is appended. The
        // current page is read here, so callers must set page before calling.
        Map<String, String> map = new HashMap<>();
        map.put("offset", "" + page);
        map.put("uid", AppCache.getUserId(mActivity));
        CarImpl impl = new CarImpl(this);
        impl.getDriverCarList(JSON.toJSONString(map), new ActionCallbackListener<CarModel>() {
            @Override
            public void onSuccess(CarModel data) {
                // Both indicators are stopped whichever gesture started the fetch.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                if (data != null) {
                    List<CarModel.CarListBean> carList = data.getCarList();
                    if (isRefresh && !carListBeans.isEmpty()) {
                        carListBeans.clear();
                    }
                    if (carList != null && !carList.isEmpty()) {
                        // A full page is taken to be 10 rows. For example, a reply of 10 keeps
                        // load-more open and a reply of 7 closes it. A total that is an exact
                        // multiple of 10 therefore needs one more, empty fetch before load-more
                        // closes.
                        hasMore = carList.size() == 10;
                        carListBeans.addAll(carList);
                    } else {
                        hasMore = false;
                    }
                    carManageAdapter.notifyDataSetChanged();
                } else {
                    hasMore = false;
                }
            }

            @Override
            public void onFailure(String message) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                // Load-more had already incremented page, so stepping back lets the next attempt
                // ask for the same page again; a failed refresh leaves page at 1.
                if (!isRefresh) {
                    page--;
                }
                showToast(message);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 8001:
                page = 1;
                hasMore = true;
                getCarList(true);
                break;
        }
    }

    OnRefreshListener onRefreshListener = new OnRefreshListener() {
        @Override
        public void onRefresh(RefreshLayout refreshLayout) {
            page = 1;
            hasMore = true;
            getCarList(true);
        }
    };

    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore(RefreshLayout refreshLayout) {
            if (hasMore) {
                page++;
                getCarList(false);
            } else {
                showToast("没有更多数据了");
                // With nothing left to fetch, the indicator still has to be finished here, since
                // no callback will do it.
                refreshLayout.finishLoadMore();
            }
        }
    };

}
