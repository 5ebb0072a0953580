/*
 * Payment dialog: init() finds the views during construction. setContent fills the header image,
 * name, phone and amount. setData turns a code string into a QR bitmap through createQrCode and
 * names the app to scan with. The two setters touch separate views and may be called in either
 * order.
 */
package com.dratetix.driver.view.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.model.BeanPayQrCode;
import com.dratetix.driver.util.imageloader.ImageUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

/**
 * Shows the passenger and the amount with a payment QR code for the passenger to scan. The code's
 * content (the pay platform's code URL) is drawn as a QR image with zxing.
 */
public class PayCodeDialog extends BaseDialog {
    /**
     * Side in pixels requested from the QR writer; the bitmap takes the matrix's own size, read
     * back below.
     */
    private static final int QR_SIZE = 600;

    private ImageView iv_head;
    private TextView tv_nickname;
    private TextView tv_phone;
    private TextView tv_amount;
    private ImageView iv_qr_code;
    private TextView tv_pay_way;

    /**
     * The values are shown through setData and setContent.
     */
    public PayCodeDialog(Context context, BeanPayQrCode payQrCode) {
        super(context);
    }

    @Override
    protected void init() {
        setContentView(R.layout.dialog_pay_code);
        iv_head = findViewById(R.id.iv_head);
        tv_nickname = findViewById(R.id.tv_nickname);
        tv_phone = findViewById(R.id.tv_phone);
        tv_amount = findViewById(R.id.tv_amount);
        iv_qr_code = findViewById(R.id.iv_qr_code);
        tv_pay_way = findViewById(R.id.tv_pay_way);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * Draws the QR code of qrCode; isWeChat tells which app the passenger should scan with.
     */
    public void setData(String qrCode, boolean isWeChat) {
        // A null bitmap, from an empty or unencodable string, leaves the image view blank.
        iv_qr_code.setImageBitmap(createQrCode(qrCode));
        tv_pay_way.setText(isWeChat ? "请使用微信扫码付款" : "请使用支付宝扫码付款");
    }

    public void setContent(String userHeader, String nickname, String phone, String amount) {
        ImageUtil.loadHeat(userHeader, iv_head);
        tv_nickname.setText(nickname);
        tv_phone.setText(phone);
        tv_amount.setText(amount + "元");
    }

    /**
     * Black-on-white QR bitmap; null for empty content.
     */
    private static Bitmap createQrCode(String content) {
        if (content == null || content.isEmpty()) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets non-ASCII content encode as given, and MARGIN 1 keeps the blank border to one
        // module.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            // Read back instead of assuming QR_SIZE, so the pixel array always matches the matrix.
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major: pixel (x, y) sits at y * width + x, the order createBitmap
                    // expects for a stride equal to width.
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // RGB_565 has no alpha and uses two bytes per pixel, so a 600 by 600 matrix takes
            // 720,000 bytes.
            return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            // An encoding failure is reported as no image rather than thrown.
            return null;
        }
    }
}
