/*
 * Shows a bottom-sliding seat picker with four or six numbered seats and returns the chosen seat
 * numbers as a comma-separated string. Seat numbers are strings from "1" to "6". The constructor
 * first marks each seat as available or sold from list, then pre-checks seats named in selectSeat.
 * The commit listener counts only seats that are both tagged as available and checked, and
 * requires that count to equal maxSeat. Only then does it send the string to the registered
 * callback and dismiss. Cancel closes the popup without reporting anything.
 */
package com.dratetix.driver.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratetix.driver.R;
import com.dratetix.driver.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class SeatPopup extends PopupWindow {
    private onSelectShopCallBack onSelectShopCallBack;
    // 弹出框视图
    private View mMenuView;

    /**
     * free is shown under every seat, seatNum picks the four- or six-seat arrangement, list holds
     * the seat numbers that may be chosen, selectSeat holds previously chosen numbers joined by
     * commas, and maxSeat is the exact number of seats the user must pick.
     */
    public SeatPopup(Activity context, String free, String selectSeat, int seatNum, List<String> list, int maxSeat) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);

        mMenuView = inflater.inflate(R.layout.popup_seat, null);
        TextView tv_title = (TextView) mMenuView.findViewById(R.id.tv_title);
        LinearLayout ll_mid = (LinearLayout) mMenuView.findViewById(R.id.ll_mid);

        CheckBox cb_fujia = (CheckBox) mMenuView.findViewById(R.id.cb_fujia);
        CheckBox cb_mid_left = (CheckBox) mMenuView.findViewById(R.id.cb_mid_left);
        CheckBox cb_mid_right = (CheckBox) mMenuView.findViewById(R.id.cb_mid_right);
        CheckBox cb_before_left = (CheckBox) mMenuView.findViewById(R.id.cb_before_left);
        CheckBox cb_before_mid = (CheckBox) mMenuView.findViewById(R.id.cb_before_mid);
        CheckBox cb_before_right = (CheckBox) mMenuView.findViewById(R.id.cb_before_right);

        TextView tv_fujia = (TextView) mMenuView.findViewById(R.id.tv_fujia);
        TextView tv_mid_left = (TextView) mMenuView.findViewById(R.id.tv_mid_left);
        TextView tv_mid_right = (TextView) mMenuView.findViewById(R.id.tv_mid_right);
        TextView tv_before_left = (TextView) mMenuView.findViewById(R.id.tv_before_left);
        TextView tv_before_mid = (TextView) mMenuView.findViewById(R.id.tv_before_mid);
        TextView tv_before_right = (TextView) mMenuView.findViewById(R.id.tv_before_right);

        tv_fujia.setText(free);
        tv_mid_left.setText(free);
        tv_mid_right.setText(free);
        tv_before_left.setText(free);
        tv_before_mid.setText(free);
        tv_before_right.setText(free);

        // The title asks for exactly maxSeat seats, the same number the commit check enforces.
        tv_title.setText("请选择" + maxSeat + "个座位");

        // With seatNum 4 the middle row is hidden and seats 2–4 sit in the front row. Any other
        // seatNum uses both rows: 2–3 in the middle row and 4–6 in the front row.
        if (seatNum == 4) {
            ll_mid.setVisibility(View.GONE);
        }
        // Only an available seat gets a selectable background and a tag holding its number. Seats
        // not in list keep no tag, so getTag returns null, and commit never counts them even if
        // checked.
        if (list.contains("1")) {
            cb_fujia.setBackgroundResource(R.drawable.selector_seat_fujia);
            cb_fujia.setTag("1");
        } else {
            cb_fujia.setBackgroundResource(R.mipmap.seat_sell);
        }
        // Seat number to checkbox mapping for four seats: 2 to before_left, 3 to before_mid, 4 to
        // before_right. The front-row boxes therefore carry different numbers here than in the
        // six-seat branch.
        if (seatNum == 4) {
            if (list.contains("2")) {
                cb_before_left.setBackgroundResource(R.drawable.selector_seat_before_left);
                cb_before_left.setTag("2");
            } else {
                cb_before_left.setBackgroundResource(R.mipmap.seat_sell);
            }
            if (list.contains("3")) {
                cb_before_mid.setBackgroundResource(R.drawable.selector_seat_before_mid);
                cb_before_mid.setTag("3");
            } else {
                cb_before_mid.setBackgroundResource(R.mipmap.seat_sell);
            }

            if (list.contains("4")) {
                cb_before_right.setBackgroundResource(R.drawable.selector_seat_before_right);
                cb_before_right.setTag("4");
            } else {
                cb_before_right.setBackgroundResource(R.mipmap.seat_sell);
            }
        } else {
            if (list.contains("2")) {
                cb_mid_left.setBackgroundResource(R.drawable.selector_seat_midleft);
                cb_mid_left.setTag("2");
            } else {
                cb_mid_left.setBackgroundResource(R.mipmap.seat_sell);
            }
            if (list.contains("3")) {
                cb_mid_right.setBackgroundResource(R.drawable.selector_seat_midright);
                cb_mid_right.setTag("3");
            } else {
                cb_mid_right.setBackgroundResource(R.mipmap.seat_sell);
            }

            if (list.contains("4")) {
                cb_before_left.setBackgroundResource(R.drawable.selector_seat_before_left);
                cb_before_left.setTag("4");
            } else {
                cb_before_left.setBackgroundResource(R.mipmap.seat_sell);
            }
            if (list.contains("5")) {
                cb_before_mid.setBackgroundResource(R.drawable.selector_seat_before_mid);
                cb_before_mid.setTag("5");
            } else {
                cb_before_mid.setBackgroundResource(R.mipmap.seat_sell);
            }

            if (list.contains("6")) {
                cb_before_right.setBackgroundResource(R.drawable.selector_seat_before_right);
                cb_before_right.setTag("6");
            } else {
                cb_before_right.setBackgroundResource(R.mipmap.seat_sell);
            }
        }

        // Restores an earlier choice: "1,4" splits into ["1","4"] and, in six-seat mode, checks
        // cb_fujia and cb_before_left. Checking ignores availability; a pre-checked seat that is
        // not in list has no tag and still won't be counted.
        if (!TextUtils.isEmpty(selectSeat)) {
            String[] selectSeats = selectSeat.split(",");
            List<String> seats = Arrays.asList(selectSeats);
            if (seats.contains("1")) {
                cb_fujia.setChecked(true);
            }
            if (seatNum == 4) {
                if (seats.contains("2")) {
                    cb_before_left.setChecked(true);
                }
                if (seats.contains("3")) {
                    cb_before_mid.setChecked(true);
                }
                if (seats.contains("4")) {
                    cb_before_right.setChecked(true);
                }
            } else {
                if (seats.contains("2")) {
                    cb_mid_left.setChecked(true);
                }
                if (seats.contains("3")) {
                    cb_mid_right.setChecked(true);
                }
                if (seats.contains("4")) {
                    cb_before_left.setChecked(true);
                }
                if (seats.contains("5")) {
                    cb_before_mid.setChecked(true);
                }
                if (seats.contains("6")) {
                    cb_before_right.setChecked(true);
                }
            }
        }
        TextView tv_select_cancel = (TextView) mMenuView.findViewById(R.id.tv_select_cancel);
        TextView tv_select_commit = (TextView) mMenuView.findViewById(R.id.tv_select_commit);
        // 设置按钮监听
        tv_select_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a callback, commit does nothing and the popup stays open.
                if (onSelectShopCallBack == null) {
                    return;
                }
                // Local selectSeat shadows the constructor argument and counts the counted seats.
                // selectSeats gathers their numbers, each followed by a comma, in ascending seat
                // order.
                int selectSeat = 0;
                String selectSeats = "";
                if ("1".equals(cb_fujia.getTag()) && cb_fujia.isChecked()) {
                    selectSeat += 1;
                    selectSeats += "1,";
                }
                if (seatNum == 4) {
                    if ("2".equals(cb_before_left.getTag()) && cb_before_left.isChecked()) {
                        selectSeat += 1;
                        selectSeats += "2,";
                    }
                    if ("3".equals(cb_before_mid.getTag()) && cb_before_mid.isChecked()) {
                        selectSeat += 1;
                        selectSeats += "3,";
                    }
                    if ("4".equals(cb_before_right.getTag()) && cb_before_right.isChecked()) {
                        selectSeat += 1;
                        selectSeats += "4,";
                    }
                } else {
                    if ("2".equals(cb_mid_left.getTag()) && cb_mid_left.isChecked()) {
                        selectSeat += 1;
                        selectSeats += "2,";
                    }
                    if ("3".equals(cb_mid_right.getTag()) && cb_mid_right.isChecked()) {
                        selectSeat += 1;
                        selectSeats += "3,";
                    }
                    if ("4".equals(cb_before_left.getTag()) && cb_before_left.isChecked()) {
                        selectSeat += 1;
                        selectSeats += "4,";
                    }
                    if ("5".equals(cb_before_mid.getTag()) && cb_before_mid.isChecked()) {
                        selectSeat += 1;
                        selectSeats += "5,";
                    }
                    if ("6".equals(cb_before_right.getTag()) && cb_before_right.isChecked()) {
                        selectSeat += 1;
                        selectSeats += "6,";
                    }
                }
                // Example: maxSeat 2 with available seats 1 and 4 checked gives a count of 2 and
                // the string "1,4,". That passes, but one or three checked seats shows the
                // mismatch toast and keeps the popup open.
                if (selectSeat != maxSeat) {
                    ToastUtil.showToast(context, "选择乘车人数和座位数不匹配");
                    return;
                }
                // Drops the trailing comma, turning "1,4," into "1,4" before it is handed to the
                // caller.
                onSelectShopCallBack.onSelectCallback(selectSeats.substring(0,
                        selectSeats.length() - 1));
                dismiss();
            }
        });
        // Cancel closes without calling the callback, so the caller's previous seat string stays
        // as it was.
        tv_select_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // Semi-transparent black (alpha 0x50) behind the bottom sheet.
        ColorDrawable dw = new ColorDrawable(0x50000000);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);

    }

    public void setOnSelectShopCallBack(
            onSelectShopCallBack onSelectShopCallBack) {
        this.onSelectShopCallBack = onSelectShopCallBack;
    }

    /**
     * Receives the seat numbers joined by commas in ascending order, in the same format the
     * constructor accepts as selectSeat.
     */
    public interface onSelectShopCallBack {
        void onSelectCallback(String selectedSeats);
    }
}
