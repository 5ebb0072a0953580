/*
 * Lets a driver apply for a shift on a line. The driver picks one of their usable lines, a date
 * range through two date popups in a row, and a departure time. The choices are then posted to
 * create the driver class, and the screen finishes with RESULT_OK. Each popup callback stores its
 * choice in a field, and toCommitClick checks those fields in order before sending. The right-hand
 * title action opens ApplyLineActivity.
 */
package com.dratetix.driver.activity.car.intercity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.LineModel;
import com.dratetix.driver.util.StringUtils;
import com.dratetix.driver.view.popup.LineDatePopup;
import com.dratetix.driver.view.popup.LinePopup;
import com.dratetix.driver.view.popup.LineTimePopup;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：发布线路
 */
public class ReleaseLineActivity extends TFBaseActivity {

    @ViewInject(click = "toSelectLineClick", id = R.id.rl_select_line)
    private RelativeLayout rl_select_line;
    @ViewInject(click = "toSelectDateClick", id = R.id.rl_line_date)
    private RelativeLayout rl_line_date;
    @ViewInject(click = "toSelectTimeClick", id = R.id.rl_line_time)
    private RelativeLayout rl_line_time;


    @ViewInject(id = R.id.tv_select_line)
    private TextView tv_select_line;
    @ViewInject(id = R.id.tv_line_date)
    private TextView tv_line_date;
    @ViewInject(id = R.id.tv_line_time)
    private TextView tv_line_time;

    @ViewInject(click = "toCommitClick", id = R.id.tv_commit)
    private TextView tv_commit;

    @ViewInject(id = R.id.pop_layout)
    private RelativeLayout pop_layout;
    /**
     * Filled only by popup callbacks. A null or empty value means the driver has not chosen yet,
     * which toCommitClick rejects.
     */
    private LineModel lineModel;
    private String startTime, endTime;
    /**
     * Holds the array from LineTimePopup. Index 0 is sent as the class time, and indices 1 and 2
     * are shown as a range when the popup's checkbox was ticked.
     */
    private String[] classTime;
    int timeRange;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_line;
    }

    @Override
    protected void initData() {
        setTitleName("发布线路", "申请开通线路");
        // Defaults to 20 when the intent has no "timeRange". The value is only passed through to
        // LineTimePopup.
        timeRange = getIntent().getIntExtra("timeRange", 20);
    }


    public void toSelectLineClick(View v) {
        Map<String, Object> param = new HashMap<>();
        param.put("offset", 0);

        CarImpl mImpl = new CarImpl(ReleaseLineActivity.this);
        // The line list is fetched again on every tap. "lineList" is a JSON array string parsed
        // into LineModel items for the selection popup.
        mImpl.getDriverUseableLineList(JSON.toJSONString(param), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                if (data != null) {
                    List<LineModel> list = JSON.parseArray(data.getLineList(), LineModel.class);
                    showLineList(list);
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });

    }

    /**
     * The range is picked in two steps. The first popup sets startTime and then opens a second
     * popup seeded with that start. The label changes only after the end date is chosen.
     */
    public void toSelectDateClick(View v) {
        LineDatePopup popup = new LineDatePopup(ReleaseLineActivity.this, "");
        popup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setOnSelectShopCallBack(time -> {
            startTime = time;
            selectEndTime(time);

        });

    }

    private void selectEndTime(String time) {
        // The start date passed in is handed to the popup. endTime is set, and the label shows
        // "start ~ end", only when this popup reports a choice.
        LineDatePopup popup = new LineDatePopup(ReleaseLineActivity.this, time);
        popup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popup.setOnSelectShopCallBack(new LineDatePopup.onSelectShopCallBack() {
            @Override
            public void onSelectCallback(String time) {
                endTime = time;
                tv_line_date.setText(startTime + " ~ " + endTime);

            }
        });


    }


    private void showLineList(List<LineModel> lineModelList) {
        LinePopup linPopup = new LinePopup(this, lineModelList);
        linPopup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The chosen model is stored even when it is null. A null line or a blank name clears the
        // label, and toCommitClick then rejects the empty choice.
        linPopup.setOnSelectShopCallBack(lineModel -> {
            this.lineModel = lineModel;
            tv_select_line.setText(lineModel == null || TextUtils.isEmpty(lineModel.getLineName()) ? "" : lineModel.getLineName());
        });
    }

    public void toSelectTimeClick(View v) {
        LineTimePopup lineTimePopup = new LineTimePopup(this, null, timeRange);
        lineTimePopup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        lineTimePopup.setOnSelectShopCallBack(new LineTimePopup.onSelectShopCallBack() {
            @Override
            public void onSelectCallback(String[] time, boolean isCheckBoxChecked) {
                classTime = time;
                // With the checkbox ticked, the label shows entries 1 and 2 as "a - b". Otherwise
                // it shows entry 0 alone.
                tv_line_time.setText(isCheckBoxChecked ? classTime[1] + " - " + classTime[2] : classTime[0]);
            }
        });
    }

    private void showTimePopup(List<String> list) {

    }

    public void toCommitClick(View v) {
        // The checks run in order (line, then both dates, then time), and only the first missing
        // item is reported.
        if (lineModel == null) {
            showToast("请选择要申请的班次线路");
            return;
        }
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            showToast("请选择要申请的班次线路的日期");
            return;
        }
        if (classTime == null) {
            showToast("请选择要申请的班次线路的时间");
            return;
        }
        Map<String, Object> param = new HashMap<>();
        param.put("classTime", classTime[0]);
        // needRange is 1 when the array has a non-empty range start at index 1, otherwise 0.
        // classTime[0] is always sent as the class time.
        param.put("needRange", StringUtils.isEmpty(classTime[1]) ? 0 : 1);
        param.put("endDate", endTime);
        param.put("startDate", startTime);
        param.put("lineId", lineModel.getLineId());


        CarImpl mImpl = new CarImpl(ReleaseLineActivity.this);
        mImpl.createDriverClass(JSON.toJSONString(param), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // RESULT_OK tells the caller that a class was created before this screen closes.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });

    }

    /**
     * Handler for the right-hand title action. It opens the screen for applying to open a new
     * line.
     */
    public void onRight(View v) {
        startActivity(ApplyLineActivity.class);
    }

}
