/*
 * Shows one passenger's boarding request in a full-screen dialog and, on confirm, posts the
 * passenger order id, driver order id and current location to the server. The JSON string is
 * parsed into an OnCarInfoWraper in the constructor. onCreate inflates the layout, binds the
 * views, fills them from that parsed data and stretches the window. The OK button dismisses the
 * dialog and then sends the request. When the server reports success, the hosting activity is
 * asked to reload: its driver order info if it is an InterCityTravelActivity, or its QR data if it
 * is a QRCodeActivity.
 */
package com.dratetix.dirver.interCity.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.main.NewIndentActivity;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.interCity.activity.InterCityTravelActivity;
import com.dratetix.dirver.interCity.activity.QRCodeActivity;
import com.dratetix.dirver.interCity.intCityBean.OnCarInfoWraper;
import com.dratetix.dirver.module.BaseStatus;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.ToastHelper;

import java.util.HashMap;

import org.json.JSONObject;

public class BoardingApplicationDialog extends Dialog {

    private Context context;

    private OnCarInfoWraper wraper;

    @BindView(R.id.dialogUpdate_btn_ok)
    Button bt_ok;

    @BindView(R.id.dialogUpdate_btn_cancel)
    ImageView bt_cancel;

    @BindView(R.id.tv_type)
    TextView tv_type;

    @BindView(R.id.tv_router)
    TextView tv_router;

    @BindView(R.id.tv_time)
    TextView tv_time;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.img_header)
    ImageView img_header;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_peopel)
    TextView tv_peopel;

    @BindView(R.id.tv_up_station)
    TextView tv_up_station;

    @BindView(R.id.tv_up_site)
    TextView tv_up_site;

    @BindView(R.id.tv_down_station)
    TextView tv_down_station;

    @BindView(R.id.tv_down_site)
    TextView tv_down_site;

    public BoardingApplicationDialog(@NonNull Context context,String onCarInfoStr) {
        super(context, R.style.UpdateDialog);
        this.context = context;
        // Parsed once here; onCreate and confirmPassengerGetOnCar both read this object, and a
        // null result would throw at their first getData call.
        this.wraper = JsonUtils.fromJsonToO(onCarInfoStr,OnCarInfoWraper.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View viewDialog = LayoutInflater.from(context).inflate(R.layout.dialog_boarding_application, null);
        setContentView(viewDialog);

        // Must run after inflation and before any bound field is used below; until then every
        // @BindView field is null.
        ButterKnife.bind(this, viewDialog);

        bt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the response callbacks touch only toasts and the host
                // activity, never this dialog's views.
                dismiss();
                confirmPassengerGetOnCar();
            }
        });

        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_type.setText(wraper.getData().getNeedPickupStr());
        tv_router.setText(wraper.getData().getLineName()+" "+wraper.getData().getLine());
        tv_time.setText(wraper.getData().getStartDate()+" "+wraper.getData().getTimes());
        tv_name.setText(wraper.getData().getNickName());
        // Loads the avatar from the server image path joined with getUserHeader. When that value
        // is empty, the default user drawable is shown instead, and the same drawable appears if
        // loading fails.
        Glide.with(context)
                .load(TextUtils.isEmpty(wraper.getData().getUserHeader())?
                        R.drawable.ic_intercity_user
                        :"http://api.example/ecarPic" +wraper.getData().getUserHeader())
                .error(R.drawable.ic_intercity_user)
                .into(img_header);
        tv_phone.setText(wraper.getData().getPassengerNum());
        // Appends the 人 unit to the count, so a person count of 3 shows as 3人.
        tv_peopel.setText(wraper.getData().getPersonNum()+"人");
        tv_up_station.setText(wraper.getData().getStartStationName());
        tv_up_site.setText(wraper.getData().getStartAddress());
        tv_down_station.setText(wraper.getData().getEndStationName());
        tv_down_site.setText(wraper.getData().getEndAddress());

        // Sizes the window to the full display width and height and gives it a fully transparent
        // background (color 0). Only the inflated layout's own drawing is then visible.
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        DisplayMetrics d = context.getResources().getDisplayMetrics();
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
        dialogWindow.setAttributes(lp);
    }

    private void confirmPassengerGetOnCar(){
        // locationLatlng is a static field on NewIndentActivity; while it is null, nothing is
        // posted and an error toast is shown instead.
        if(NewIndentActivity.locationLatlng == null){
            ToastHelper.showToast("获取当前位置信息错误");
            return;
        }
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("passengerOrderId",wraper.getData().getId());
        params.put("driverOrderId",wraper.getData().getDriverOrderId());
        // Coordinates are sent as decimal strings, built by concatenating each double with an
        // empty string.
        params.put("longitude",NewIndentActivity.locationLatlng.longitude + "");
        params.put("latitude",NewIndentActivity.locationLatlng.latitude + "");

        VolleyRequestUtil.addRequestPost(context,"http://api.example/appdev/rest/api/pooling/order/confirmPassengerGetOnCar", "",
                params, new BaseVolleyListenerInterface(context) {
                    @Override
                    public void onMySuccess(JSONObject result) {

                        // Any exception here is caught below and shows the data warning toast,
                        // including a null status returned by the parser.
                        try{
                            BaseStatus status = JsonUtils.fromJsonToO(result.toString(),BaseStatus.class);
                            // An error code of 0 means success; any other code shows the server's
                            // message text.
                            if(status.getErrorCode()==0){//成功
                                // The refresh target is chosen by the runtime type of the context
                                // given to the constructor; a context of any other type gets no
                                // refresh.
                                if(BoardingApplicationDialog.this.context instanceof InterCityTravelActivity){
                                    ((InterCityTravelActivity)BoardingApplicationDialog.this.context).getDriverOrderInfo();
                                }else if(BoardingApplicationDialog.this.context instanceof QRCodeActivity){
                                    ((QRCodeActivity)BoardingApplicationDialog.this.context).getQRMsg();
                                }
                            }else{
                                ToastHelper.showToast(status.getMessage());
                            }
                        }catch (Exception e){
                            ToastHelper.showDataWarn();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        // Network failures only show a toast; the dialog is already gone, so the
                        // driver must reopen it to retry.
                        ToastHelper.showNetWarn();
                    }
                });
    }
}
