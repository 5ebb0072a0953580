/*
 * Lets a driver publish an intercity trip by choosing one of their enabled routes, an earliest and
 * a latest departure date, and a departure time, then posting them to the server. onResume reloads
 * the route list each time and rebuilds the route dialog, which also clears any earlier route
 * choice. The date step is chained: confirming the first date picker opens the second one. Fields
 * shared across these callbacks (selectedRouterIndex, date1, date2 and the picker views) hold the
 * state that publishOrder later checks and sends.
 */
package com.dratetix.dirver.interCity.activity.publishOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.base.BaseActivity;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.intCityBean.DriverUseableLineListWraper;
import com.dratetix.dirver.interCity.intCityBean.TpoolingLineListBean;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class PublishOrderActivity extends BaseActivity {
    /**
     * Picker for the earliest date; it is kept as a field so its own confirm and cancel buttons,
     * bound in customLayout, can call returnData and dismiss on it.
     */
    TimePickerView startTimePickView;
    TimePickerView endTimePickView;
    /**
     * Hour and minute picker built anew on each tap of the time row. It is a field so the buttons
     * of its custom layout can reach it.
     */
    OptionsPickerView timePickView;
    @BindView(R.id.tv_router)
    TextView tvRouter;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ln_select_router)
    LinearLayout lnSelectRouter;
    @BindView(R.id.ln_select_date)
    LinearLayout lnSelectDate;
    @BindView(R.id.ln_select_time)
    LinearLayout lnSelectTime;
    @BindView(R.id.btn_publish)
    Button btnPublish;

    /**
     * Stays null until the first successful route fetch, so tapping the route row before then does
     * nothing.
     */
    SelectRouterDialog selectRouterDialog;
    List<TpoolingLineListBean> tpoolingLineList = new ArrayList<>();
    /**
     * Index into tpoolingLineList of the chosen route; -1 means none. tvRouter is cleared whenever
     * the index is reset, so an empty tvRouter stands for -1.
     */
    int selectedRouterIndex = -1;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Earliest and latest departure dates as "yyyy-MM-dd" strings, set by the two chained date
     * pickers. Both stay null until a date has been picked.
     */
    String date1, date2;
    String selcetTime;

    @Override
    protected void handleTitleBarEvent(TitleBar component, View v) {
        switch (component) {
            case LEFT:
                finish();
                break;
            case RIGHT:
                // The right title button, labelled in onCreate, opens the screen for applying for
                // a new route.
                Intent intent = new Intent(this, PublishRouterActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_order);
        ButterKnife.bind(this);
        setRightTextColor(ContextCompat.getColor(this, R.color.white));
        AppManager.getAppManager().addActivity(this);
        setTitle("发布订单");
        setNavBtn(R.drawable.ic_back, "", 0, "申请开通线路");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching here also picks up routes that may have been added while
        // PublishRouterActivity was on top. Each reload drops the current route selection.
        getRouter();
    }


    @OnClick({R.id.ln_select_router, R.id.ln_select_date, R.id.ln_select_time, R.id.btn_publish})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ln_select_router:
                if (selectRouterDialog != null) {
                    selectRouterDialog.show();
                }
                break;
            case R.id.ln_select_date:
                setStartTime1();
                break;
            case R.id.ln_select_time:
                setTimePick();
                break;
            case R.id.btn_publish:
                publishOrder();
                break;
        }
    }

    /**
     * 发布订单
     */
    private void publishOrder() {

        // Checking tvRouter text also protects the get call below, because the text is only
        // non-empty once the dialog has set a valid selectedRouterIndex.
        if (TextUtils.isEmpty(tvRouter.getText().toString())) {
            ToastHelper.showToast("请选择出行线路");
            return;
        }
        // Neither date1 nor date2 is cleared again once set, so dates from earlier picks still
        // count here. The order of the two dates is not compared.
        if (TextUtils.isEmpty(date1)) {
            ToastHelper.showToast("请选择最早出发日期");
            return;
        }
        if (TextUtils.isEmpty(date2)) {
            ToastHelper.showToast("请选择最晚出发日期");
            return;
        }
        if (TextUtils.isEmpty(tvTime.getText().toString())) {
            ToastHelper.showToast("请选择出发时间");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("lineId", tpoolingLineList.get(selectedRouterIndex).getId());
        map.put("startDate", date1);
        map.put("endDate", date2);
        // Sends the "HH:mm" text written by setTimePick, for example "08:05".
        map.put("startTime", tvTime.getText().toString());
        VolleyRequestUtil.addRequestPost(this, "https://api.carpool.example/appdev/rest/api/pooling/driverCreateClass", "", map, new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    BaseStatus wraper = JsonUtils.fromJsonToO(result.toString(), BaseStatus.class);
                    if (wraper.getErrorCode() == 0) {
                        ToastHelper.showToast("发布订单成功");
                        finish();
                    } else {
                        ToastHelper.showToast(wraper.getMessage());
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
    }

    /**
     * 获取可用线路
     */
    private void getRouter() {
        VolleyRequestUtil.addRequestPost(this, "https://api.carpool.example/appdev/rest/api/pooling/getDriverUseableLineList", "", new HashMap<String, String>(), new BaseVolleyListenerInterface(this) {
            @Override
            public void onMySuccess(JSONObject result) {
                try {
                    DriverUseableLineListWraper wraper = JsonUtils.fromJsonToO(result.toString(), DriverUseableLineListWraper.class);
                    if (wraper.getErrorCode() == 0) {
                        // The list is cleared and filled again in place rather than replaced, so
                        // the same list object is passed to the new SelectRouterDialog. The
                        // selection is reset first, so an old index never points into the new
                        // data.
                        tpoolingLineList.clear();
                        selectedRouterIndex = -1;
                        tvRouter.setText("");
                        tpoolingLineList.addAll(wraper.getData().getTpoolingLineList());
                        initSelectRouterDialog();
                    } else {
                        ToastHelper.showToast(wraper.getMessage());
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
    }

    /**
     * Each call builds a new dialog over the current list. The ok listener reads the chosen index
     * from the view's tag, which must be an Integer, and shows the route as
     * "startDistrict-endDistrict".
     */
    private void initSelectRouterDialog() {
        selectRouterDialog = new SelectRouterDialog(PublishOrderActivity.this, tpoolingLineList);
        selectRouterDialog.build().ok(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedRouterIndex = (int) view.getTag();
                String routerName = tpoolingLineList.get(selectedRouterIndex).getStartDistrict() + "-" + tpoolingLineList.get(selectedRouterIndex).getEndDistrict();
                tvRouter.setText(routerName);
            }
        });
    }

    private void setStartTime1() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // Calendar is lenient by default, so a day past the end of the month rolls over. On the
        // 28th of a 30-day month, DATE 35 becomes the 5th of the next month, which keeps the range
        // at today plus 7 days.
        endDate.set(Calendar.DATE, (startDate.get(Calendar.DATE) + 7));

        // Only year, month and day wheels are shown, limited to the next seven days. Picking a
        // date stores date1 and opens setStartTime2 at once, so the two dates are always chosen
        // one after the other.
        startTimePickView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                date1 = dateFormat.format(date);
                setStartTime2();
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.btn_ok);
                        TextView tvCancel = (TextView) v.findViewById(R.id.btn_cancel);
                        TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
                        tv_msg.setText("请选择最早出发日期");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // returnData fires onTimeSelect with the date on the wheels;
                                // dismiss then closes the picker. Cancel only dismisses, so date1
                                // and the chain to setStartTime2 are skipped.
                                startTimePickView.returnData();
                                startTimePickView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                startTimePickView.dismiss();
                            }
                        });
                    }
                })
                .build();
        startTimePickView.show();
    }

    private void setStartTime2() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The same seven-day window as the first picker, starting at today and not at date1.
        endDate.set(Calendar.DATE, (startDate.get(Calendar.DATE) + 7));
        endTimePickView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                date2 = dateFormat.format(date);
                // tvDate is only filled once both dates exist, as "date1~date2".
                tvDate.setText(date1 + "~" + date2);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSubmit = (TextView) v.findViewById(R.id.btn_ok);
                        TextView tvCancel = (TextView) v.findViewById(R.id.btn_cancel);
                        TextView tv_msg = (TextView) v.findViewById(R.id.tv_msg);
                        tv_msg.setText("请选择最晚出发日期");
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endTimePickView.returnData();
                                endTimePickView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                endTimePickView.dismiss();
                            }
                        });
                    }
                })
                .build();
        endTimePickView.show();
    }

    /**
     * Builds zero-padded labels "00" to "23" and "00" to "59" so the joined value is always five
     * characters. For example, options1 = 8 and option2 = 5 give "08:05".
     */
    private void setTimePick() {
        List<String> listHour = new ArrayList<>();
        List<String> listMin = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            if (i < 10) {
                listHour.add("0" + i);
            } else {
                listHour.add(i + "");
            }
        }
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                listMin.add("0" + i);
            } else {
                listMin.add(i + "");
            }
        }
        timePickView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                selcetTime = listHour.get(options1) + ":" + listMin.get(option2);
                tvTime.setText(selcetTime);
                // This dismiss is what closes the picker after btn_ok, because btn_ok only calls
                // returnData, which fires this listener.
                timePickView.dismiss();
            }
        }).setLayoutRes(R.layout.dialog_select_time, new CustomListener() {
            @Override
            public void customLayout(View v) {
                v.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timePickView.dismiss();
                    }
                });
                v.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        timePickView.returnData();
                    }
                });
            }
        }).isDialog(false)
                .setOutSideCancelable(false)
                .setCyclic(true, true, false)
                .setItemVisibleCount(5)
                .build();
        // A null third list leaves only two wheels, which matches the two options that
        // onOptionsSelect reads.
        timePickView.setNPicker(listHour, listMin, null);
        timePickView.show();
    }

}
