/*
 * Lists the lines a driver may apply to run and submits the checked ones. initData attaches
 * ApplyLineAdapter to an empty list, then fetches lines through CarImpl. The fetched list goes
 * both to the adapter and to the list field. On commit, the adapter's row-to-checked map is read
 * against that same list to build a comma-separated id string for applyDriverLine. The screen
 * closes once the application succeeds.
 */
package com.dratetix.driver.activity.car.intercity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.car.adapter.ApplyLineAdapter;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.LineModel;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ApplyLineActivity extends TFBaseActivity {
    /**
     * Only the adapter's starting empty data. Fetched rows are held in list, and commit indexes
     * that list.
     */
    private List<LineModel> lineModelList = new ArrayList<>();
    @ViewInject(id = R.id.lv_line_list)
    private ListView lv_line_list;
    @ViewInject(id = R.id.tv_commit, click = "toCommitClick")
    private TextView tv_commit;

    private ApplyLineAdapter lineAdapter;

    private List<LineModel> list;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_line;
    }

    @Override
    protected void initData() {
        setTitleName("申请开通线路");
        lineAdapter = new ApplyLineAdapter(ApplyLineActivity.this, lineModelList);
        lv_line_list.setAdapter(lineAdapter);
        getDriverApplyLineList();
    }

    private void getDriverApplyLineList() {
        Map<String, Object> map = new HashMap<>();
        // A single request with offset 0 is sent, and the screen asks for no further pages.
        map.put("offset", 0);

        CarImpl carImpl = new CarImpl(this);
        carImpl.getDriverApplyLineList(JSON.toJSONString(map), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                if (data != null) {
                    // Row positions in the adapter match indexes in this list. toCommitClick
                    // relies on that match to map checked rows to line ids.
                    list = JSON.parseArray(data.getLineList(), LineModel.class);
                    lineAdapter.setData(list);
                }
            }

            @Override
            public void onFailure(String errorEvent) {
                showToast(errorEvent);
            }
        });
    }

    public void toCommitClick(View v) {
        // Commit does nothing until lines have loaded and at least one exists.
        if (list == null || list.size() == 0) return;

        // The map is keyed by row position. Entries may be false, which is why an empty result is
        // checked again after the loop.
        Map<Integer, Boolean> isSelected = lineAdapter.getIsSelected();
        if (isSelected.size() == 0) {
            showToast("您还未选择要申请的路线");
            return;
        }
        String ids = "";
        Iterator<Integer> iterator = isSelected.keySet().iterator();
        while (iterator.hasNext()) {
            int key = iterator.next();
            boolean value = isSelected.get(key);
            if (value) {
                // Ids are joined with trailing commas. For example, checked rows 0 and 2 with ids
                // 5 and 9 give "5,9,", and the substring below trims it to "5,9". Order follows
                // the map's key iteration.
                ids += list.get(key).getLineId() + ",";
            }
        }
        if (ids.isEmpty()) {
            showToast("您还未选择要申请的路线");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("lineIds", ids.substring(0, ids.length() - 1));

        CarImpl carImpl = new CarImpl(this);
        carImpl.applyDriverLine(JSON.toJSONString(map), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                showToast("申请成功");
                finish();
            }

            @Override
            public void onFailure(String errorEvent) {
                showToast(errorEvent);
            }
        });
    }
}
