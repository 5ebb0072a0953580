/*
 * Lets a driver pick one or more pooling lines from a list sent by the server and submit them as
 * one application. onCreate attaches tpoolingLineList to PublishRouterAdapter and then calls
 * getLineList, which refills that list in place and refreshes the adapter. The select-all checkbox
 * and the publish button both read and write the checked flag on those same list items.
 * doPublishRouter joins the ids of the checked items into one request parameter, and it closes the
 * screen once the server replies with error code zero.
 */
package com.dratetix.dirver.interCity.activity.publishOrder;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.intCityBean.PublishRouterWraper;
import com.dratetix.dirver.interCity.intCityBean.TpoolingLineListBean;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PublishRouterActivity extends BaseActivity {
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.btn_publish)
    Button btnPublish;
    PublishRouterAdapter publishRouterAdapter;
    /**
     * This list is shared by reference with the adapter, so it is only cleared and refilled, never
     * reassigned; a new list object would leave the adapter showing the old one.
     */
    List<TpoolingLineListBean> tpoolingLineList = new ArrayList<>();

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_router);
        ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        setTitle("申请开通线路");
        setNavBtn(R.drawable.ic_back, "", 0, "");
        recycle.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is handed the same list instance and the select-all checkbox.
        publishRouterAdapter = new PublishRouterAdapter(checkbox, tpoolingLineList, this);
        recycle.setAdapter(publishRouterAdapter);
        // Loading starts only after the adapter is attached, because the success callback calls
        // notifyDataSetChanged on it.
        getLineList();
    }

    @OnClick({R.id.checkbox, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox:
                selectAllOrNot();
                break;
            case R.id.btn_publish:
                doPublishRouter();
                break;
        }
    }

    /**
     * Nothing happens at all when the list is empty, not even a toast. Otherwise the first pass
     * only decides whether any line is checked, and the second pass builds the id string.
     */
    private void doPublishRouter() {
        boolean haveChecked = false;
        if (tpoolingLineList.size() > 0) {
            for (int i = 0; i < tpoolingLineList.size(); i++) {
                if (tpoolingLineList.get(i).isChecked()) {
                    haveChecked = true;
                    break;
                }
            }
            HashMap<String, String> hashMap = new HashMap<>();
            StringBuffer stringBuffer = new StringBuffer();
            if (haveChecked) {
                for (int i = 0; i < tpoolingLineList.size(); i++) {
                    if (tpoolingLineList.get(i).isChecked()) {
                        // Each checked id is followed by a comma, so ids 3 and 7 give "3,7,", and
                        // the string is sent with that trailing comma.
                        stringBuffer.append(tpoolingLineList.get(i).getId()).append(",");
                    }
                }
                hashMap.put("lineId", stringBuffer.toString());
                VolleyRequestUtil.addRequestPost(PublishRouterActivity.this, "http://api.carpool.example/appdev/rest/api/pooling/applyDriverLine", "", hashMap, new BaseVolleyListenerInterface(PublishRouterActivity.this) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            BaseStatus baseStatus = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                            // Error code 0 counts as success: a toast is shown and the activity
                            // finishes. Any other code shows the server's message and keeps the
                            // screen open so the driver can retry.
                            if (baseStatus.getErrorCode() == 0) {
                                ToastHelper.showToast("确认申请成功");
                                finish();
                            } else {
                                ToastHelper.showToast(baseStatus.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastHelper.showDataWarn();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
            } else {
                ToastHelper.showToast("请选择线路");
            }
        }
    }

    /**
     * At click time the checkbox already holds its new state, so checked means select every line
     * and unchecked means clear every line. With an empty list nothing changes and no refresh is
     * made.
     */
    private void selectAllOrNot() {
        if (tpoolingLineList.size() > 0) {
            if (checkbox.isChecked()) {
                for (int i = 0; i < tpoolingLineList.size(); i++) {
                    tpoolingLineList.get(i).setChecked(true);
                }
            } else {
                for (int i = 0; i < tpoolingLineList.size(); i++) {
                    tpoolingLineList.get(i).setChecked(false);
                }
            }
            publishRouterAdapter.notifyDataSetChanged();
        }
    }

    public void getLineList() {
        VolleyRequestUtil.addRequestPost(PublishRouterActivity.this, "http://api.carpool.example/appdev/rest/api/pooling/getDriverLineList", "", new HashMap<String, String>(), new BaseVolleyListenerInterface(PublishRouterActivity.this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    PublishRouterWraper wraper = JsonUtils.fromJsonToO(result.toString(), PublishRouterWraper.class);
                    if (wraper.getErrorCode() == 0) {
                        // Clearing and then adding keeps the adapter's list reference valid. A
                        // repeated call replaces the rows rather than appending to them, and the
                        // checked flags start as the server data gives them.
                        tpoolingLineList.clear();
                        tpoolingLineList.addAll(wraper.getData().getTpoolingLineList());
                        publishRouterAdapter.notifyDataSetChanged();
                    } else {
                        ToastHelper.showToast(wraper.getMessage());
                    }
                } catch (Exception e) {
                    ToastHelper.showDataWarn();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyError(VolleyError error) {
                ToastHelper.showNetWarn();
            }
        });
    }
}
