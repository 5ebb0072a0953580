/*
 * Shows one intercity class and lets the driver start, end or cancel it, or show a pooling QR
 * code. initData reads the id, creates the CarImpl and loads the details. Every action posts the
 * same body built by classJson, shows a failure as a toast and sets RESULT_OK on success. Starting
 * keeps the screen open and reloads the details, while ending and cancelling close it. Cancelling
 * first asks for confirmation in a two-button dialog.
 */
package com.dratetix.driver.activity.car.intercity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.impl.CarImpl;
import com.dratetix.driver.model.DriverClassModel;
import com.dratetix.driver.model.OrderModel;
import com.dratetix.driver.view.dialog.TwoButtonDialog;
import com.dratetix.driver.viewinject.ViewInject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：城际车次待发车：车次详情、乘客、发车/结束/取消车次、拼车二维码。
 * Started by MainActivity (request 1001, extra "classId"); RESULT_OK makes the home page reload.
 */
public class AwaitStartActivity extends TFBaseActivity {
    @ViewInject(id = R.id.tv_start_time)
    private TextView tv_start_time;
    @ViewInject(id = R.id.tv_start_address)
    private TextView tv_start_address;
    @ViewInject(id = R.id.tv_end_address)
    private TextView tv_end_address;
    @ViewInject(id = R.id.tv_order_state)
    private TextView tv_order_state;
    @ViewInject(id = R.id.tv_seat)
    private TextView tv_seat;
    @ViewInject(id = R.id.tv_passengers)
    private TextView tv_passengers;
    @ViewInject(id = R.id.iv_qr_code)
    private ImageView iv_qr_code;
    @ViewInject(id = R.id.tv_qr_code, click = "toQrCodeClick")
    private TextView tv_qr_code;
    @ViewInject(id = R.id.tv_start, click = "toStartClick")
    private TextView tv_start;
    @ViewInject(id = R.id.tv_end, click = "toEndClick")
    private TextView tv_end;
    @ViewInject(id = R.id.tv_cancel, click = "toCancelClick")
    private TextView tv_cancel;

    /**
     * Read once in initData and shared by every request this screen sends.
     */
    private String classId;
    private CarImpl carImpl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_await_start;
    }

    @Override
    protected void initData() {
        setTitleName("车次详情");
        // The starting intent must carry extras with a "classId" string. Without any extras,
        // getExtras() returns null and this line fails.
        classId = getIntent().getExtras().getString("classId");
        carImpl = new CarImpl(this);
        // This is the first load. toStartClick calls the same method again to show the class's new
        // state.
        getDriverClassDetails();
    }

    private void getDriverClassDetails() {
        carImpl.getDriverClassDetails(classId, new ActionCallbackListener<DriverClassModel>() {
            @Override
            public void onSuccess(DriverClassModel data) {
                // A null body leaves the views as the layout drew them, with no toast.
                if (data != null) {
                    showClass(data);
                }
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    private void showClass(DriverClassModel model) {
        tv_start_time.setText(model.getStartTimeStr());
        tv_start_address.setText(model.getStartPointStr());
        tv_end_address.setText(model.getEndPointStr());
        tv_order_state.setText(model.getOrderStatusStr());
        // Shows the remaining seat count behind a fixed label; for example, 3 gives "剩余座位：3".
        tv_seat.setText("剩余座位：" + model.getUseableSeat());
        // One line per passenger order: name, phone, number of people, pickup address.
        StringBuilder passengers = new StringBuilder();
        // A null order list is treated the same as an empty one.
        if (model.getOrderList() != null) {
            for (OrderModel order : model.getOrderList()) {
                passengers.append(order.getNickname()).append("  ").append(order.getPhone())
                        .append("  ").append(order.getPersonNum()).append("人  ")
                        .append(order.getStartAddress()).append('\n');
            }
        }
        // trim drops the newline after the last passenger, so two orders give two lines with no
        // trailing break. No orders give the placeholder "暂无乘客".
        tv_passengers.setText(passengers.length() == 0 ? "暂无乘客" : passengers.toString().trim());
    }

    /** The request body every class action sends: {"driverClassId": classId}. */
    private String classJson() {
        // A new map is built on each call, so each request carries the current classId; for
        // example, classId "12" gives {"driverClassId":"12"}.
        Map<String, Object> map = new HashMap<>();
        map.put("driverClassId", classId);
        return JSON.toJSONString(map);
    }

    public void toStartClick(View view) {
        carImpl.travelStart(classJson(), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                showToast("已发车");
                // The result is set before reloading because the screen stays open. The caller
                // sees RESULT_OK whenever the screen finally closes, even through back.
                setResult(RESULT_OK);
                getDriverClassDetails();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    public void toEndClick(View view) {
        carImpl.travelEnd(classJson(), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                showToast("行程已结束");
                setResult(RESULT_OK);
                // Ending closes the screen right after setting the result, so there is no reload.
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    public void toCancelClick(View view) {
        TwoButtonDialog dialog = new TwoButtonDialog(this);
        dialog.setTitleText("提示");
        dialog.setMsgText("确定取消该车次吗？");
        dialog.setOkButton("确定");
        dialog.setCancelButton("再想想");
        // The cancel request is sent only from the dialog's callback, never directly from the
        // click.
        dialog.setDialogInterface(this::cancelDriverClass);
        dialog.show();
    }

    private void cancelDriverClass() {
        carImpl.cancelDriverClass(classJson(), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                showToast("车次已取消");
                setResult(RESULT_OK);
                // Like ending, a cancelled class closes the screen instead of reloading it.
                finish();
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /** Asks the server for the class's pooling QR content and draws it for passengers to scan. */
    public void toQrCodeClick(View view) {
        carImpl.createPoolingQrcode(classJson(), new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // createQrCode returns null for empty or unencodable content. In that case the
                // image is cleared, but the view still becomes visible.
                iv_qr_code.setImageBitmap(createQrCode(data.getQrCode()));
                iv_qr_code.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        });
    }

    /** Black-on-white QR bitmap of content; null for empty content. */
    private static Bitmap createQrCode(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        try {
            // 500 by 500 is the requested size. The real size is read back from the matrix rather
            // than assumed.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 500, 500);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row, so (x, y) sits at y * width + x; for example,
                    // x 3 and y 2 on a 500-wide matrix give index 1003. A set module becomes black
                    // and every other module white.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 keeps the colour ints exactly as written into the array.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            // An encoding failure yields null, the same as empty content, so the caller handles
            // both cases alike.
            return null;
        }
    }
}
