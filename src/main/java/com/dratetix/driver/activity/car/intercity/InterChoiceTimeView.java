/*
 * Bottom sheet for picking an intercity departure time from a DateTimeView wheel. setTime rebuilds
 * the confirm button text from the picked date and is called at setup, on every wheel change
 * through itemChange, and on each checkbox toggle. When the checkbox is checked, the text shows a
 * window ending TIME_AFTER later. Confirm passes the checkbox state, the label without its
 * trailing word and the raw selected date to the registered CallBack. setData seeds the wheel with
 * the current time.
 */
package com.dratetix.driver.activity.car.intercity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.base.BaseBottomView;
import com.dratetix.driver.util.DateUtils;
import com.dratetix.driver.view.DateTimeView;

public class InterChoiceTimeView extends BaseBottomView implements View.OnClickListener, DateTimeView.CallBack {

    private TextView tv_inter_time_confirm_btn;//确定选择时间
    private ImageView img_time_close;//关闭
    private CheckBox check_time_tip;
    private CallBack callBack;
    private DateTimeView dateTimeView;//滚动控件

    private String currentTime;//当前时间

    /**
     * 1000 * 60 * 20 = 1,200,000 ms, so the window ends 20 minutes after the picked time.
     */
    private final long TIME_AFTER = 1000 * 60 * 20;// 出发时间区间长度
    public InterChoiceTimeView(Context context) {
        super(context);
    }

    public InterChoiceTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InterChoiceTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_inter_choice_time;
    }

    @Override
    protected void initMyView() {
        check_time_tip=(CheckBox) findViewById(R.id.check_time_tip);
        tv_inter_time_confirm_btn = (TextView) findViewById(R.id.tv_inter_time_confirm_btn);
        dateTimeView = (DateTimeView) findViewById(R.id.dateTimeView);
        dateTimeView.setCallBack(this);
        img_time_close = (ImageView) findViewById(R.id.img_time_close);
        img_time_close.setOnClickListener(this);
        tv_inter_time_confirm_btn.setOnClickListener(this);

        // Fills the button text at once from the wheel's starting value, before any change
        // arrives.
        setTime();

        check_time_tip.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirrors the checked state into the selected state, so drawables keyed on
                // selection follow the box.
                check_time_tip.setSelected(isChecked);
                setTime();
            }
        });
    }
    private void setTime(){

        StringBuffer sb=new StringBuffer();
        sb.append(dateTimeView.getSelectData());

        String time="";
        // Checked gives "<date>-<end>  出发", with two spaces. Unchecked gives "<date> 出发", with one
        // space.
        if(check_time_tip.isChecked()){
            time="-"+dateTimeView.getTimeAfter(TIME_AFTER)+"  出发";
        }else{
            time=" 出发";
        }
        sb.append(time);
        tv_inter_time_confirm_btn.setText(sb.toString());
    }
    public void setData() {
        currentTime = DateUtils.getCurrentTime2();
        dateTimeView.setData(currentTime);
    }

    @Override
    public void onClick(View v) {
        // Both buttons, close included, do nothing until a callback is set or while clicks come
        // too fast.
        if (callBack == null || isFastClick(v)) return;
        if (tv_inter_time_confirm_btn == v) {
            String text = String.valueOf(tv_inter_time_confirm_btn.getText());
            // Cutting at the last space drops the "出发" word. For "D 出发" the text passed on is "D".
            // In the checked form one of the two spaces stays at the end.
            callBack.clickTimeConfirm(check_time_tip.isChecked(), text.substring(0, text.lastIndexOf(" ")), dateTimeView.getSelectData());
        } else if (img_time_close == v) {
            disMissView();
        }
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void itemChange() {
        setTime();
    }

    public interface CallBack {
        void clickTimeConfirm(boolean isPrestart, String contentText, String time);
    }
}
