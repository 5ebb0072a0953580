/*
 * Lets a driver add a passenger, and works in one of two modes picked by the "Model" extra. With a
 * class model, the screen checks the passenger count against the free seats, opens SeatPopup to
 * pick seats unless the class forbids choosing, and posts the booking through
 * CarImpl.driverAddPassenger. Without a model, only the phone number is validated, and it is
 * returned to the caller in the result intent. selectSeats links the seat popup callback to the
 * commit step.
 */
package com.dratetix.driver.activity.car.intercity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.DriverClassModel;
import com.dratetix.driver.util.RegexUtils;
import com.dratetix.driver.view.popup.SeatPopup;
import com.dratetix.driver.viewinject.ViewInject;

import java.util.HashMap;
import java.util.Map;

public class AddPassengerAct extends TFBaseActivity {

    @ViewInject(id = R.id.ed_passenger_num)
    private EditText ed_passenger_num;
    @ViewInject(id = R.id.ed_passenger_phone)
    private EditText ed_passenger_phone;
    @ViewInject(id = R.id.tv_last_seat)
    private TextView tv_last_seat;
    @ViewInject(id = R.id.tv_select_seat, click = "toSelectSeatClick")
    private TextView tv_select_seat;
    @ViewInject(id = R.id.tv_commit, click = "toCommitClick")
    private TextView tv_commit;
    @ViewInject(id = R.id.pop_layout)
    private RelativeLayout pop_layout;

    private DriverClassModel model;

    private String selectSeats;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_passenger;
    }

    @Override
    protected void initData() {
        setTitleName("添加乘客");
        // The extras hold "Model" (a class), or CreateOderAct's "Name" and "Phone" of the passenger
        // it calls a ride for: then only the phone is asked for, and handed back.
        model = (DriverClassModel) getIntent().getExtras().getSerializable("Model");
        if (model == null) {
            ed_passenger_phone.setText(getIntent().getExtras().getString("Phone"));
            return;
        }
        // Seat controls are only set up in class mode. In phone-only mode the early return above
        // leaves them untouched.
        tv_last_seat.setText("剩余座位数  " + model.getUseableSeatNum());
        // A chooseSeatType of 2 marks a class without seat choice. The button is disabled, and the
        // commit step skips its seat check for the same value.
        if (model.getChooseSeatType() == 2) {
            tv_select_seat.setEnabled(false);
            tv_select_seat.setText("此班次不能选座");
        }
    }

    public void toSelectSeatClick(View v) {
        if (model == null) {
            return;
        }
        if(TextUtils.isEmpty(ed_passenger_num.getText().toString())){
            showToast("请输入乘车人数");
            return;
        }

        // For example, entering 3 with 2 usable seats left shows the toast and does not open the
        // popup.
        if(Integer.parseInt(ed_passenger_num.getText().toString())>model.getUseableSeatNum()){
            showToast("乘客数不能超过剩余座位数");
            return;

        }

        // The popup receives the price label, any earlier selection so it can be restored, the
        // car's seat layout, the seats still free and how many seats to pick.
        SeatPopup seatPopup = new SeatPopup(this, model.getPrice() + "元", selectSeats, model.getCarSeat(), model.getUseableSeats(),Integer.parseInt(ed_passenger_num.getText().toString()));
        seatPopup.showAtLocation(pop_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The chosen seats are stored as the popup returns them, in selectSeats. That field is
        // sent unchanged as "seats" on commit.
        seatPopup.setOnSelectShopCallBack((seats) -> {
            selectSeats = seats;
            tv_select_seat.setText("座位已选择");
        });
    }

    public void toCommitClick(View v) {
        // The phone is checked before the mode branch, so both modes need a valid mobile number.
        if (!RegexUtils.isMobileNum(ed_passenger_phone.getText().toString())) {
            showToast("请输入正确的乘车人手机号");
            return;
        }
        if (model == null) {
            // All incoming extras, Name included, are returned, with Phone overwritten by the
            // edited number.
            setResult(RESULT_OK, new Intent().putExtras(getIntent().getExtras()).putExtra("Phone", ed_passenger_phone.getText().toString()));
            finish();
            return;
        }

        // When allowPooling is 2, the count field may stay empty. personNum is then sent as 0
        // below.
        if (model.getAllowPooling()!=2&&TextUtils.isEmpty(ed_passenger_num.getText().toString())) {
            showToast("请输入乘车人数");
            return;
        }

        if (model.getChooseSeatType() != 2&&TextUtils.isEmpty(selectSeats)) {
            showToast("请选择座位");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("driverClassId", model.getDriverClassId());
        map.put("nickname", "");
        map.put("tipAmount", 0);
        if(model.getAllowPooling()==2){
            map.put("personNum", 0);
        }else{
            map.put("personNum", ed_passenger_num.getText().toString());
        }
        map.put("username", ed_passenger_phone.getText().toString());
        map.put("seats", selectSeats);

        CarImpl carImpl = new CarImpl(this);
        carImpl.driverAddPassenger(JSON.toJSONString(map), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
               showToast("乘客添加成功");
               // The result carries no data in class mode. The caller only learns that a passenger
               // was added.
               setResult(RESULT_OK);
               finish();
            }

            @Override
            public void onFailure(String errorEvent) {
              showToast(errorEvent);
            }
        });
    }
}
