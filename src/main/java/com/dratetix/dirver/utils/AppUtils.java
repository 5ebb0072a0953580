/*
 * Static helpers for the UI layer: density-based unit conversions, one reused toast, mapping of
 * order, status and order-taking codes to display text, joining strings, spacing TabLayout tabs to
 * their text width, and reading the channel value from manifest meta-data. Text lookups and toasts
 * use the application context from LocationApplication.getContext(), so that context must already
 * exist. The cached toast is the only state kept between calls.
 */
package com.dratetix.dirver.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dratetix.dirver.R;
import com.dratetix.dirver.application.LocationApplication;

import java.lang.reflect.Field;
import java.util.List;

public class AppUtils {

    /**
     * Adding 0.5 before the cast rounds to the nearest value instead of truncating; at density
     * 2.0, 10.3 dp gives 20.6 + 0.5 = 21.1, so 21 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding: 21 px at density 2.0 gives 10.5 + 0.5 = 11.0, so
     * 11 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }


    /**
     * Shared by every toast call, so a new message replaces the text of the toast already showing
     * instead of queuing another one.
     */
    private static Toast mShortToast;
    /**
     * Uses scaledDensity, which includes the user's font-size setting, so the result suits text
     * sizes.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
    /**
     * Null or empty messages are ignored, and any exception while creating or showing the toast is
     * printed rather than thrown.
     */
    public static void toast(String msg) {
        try {
            if (!TextUtils.isEmpty(msg)) {
                if (mShortToast == null) {
                    mShortToast = Toast.makeText(LocationApplication.getContext(),msg, Toast.LENGTH_SHORT);
                } else {
                    mShortToast.setText(msg);
                }
                mShortToast.show();
            }
        } catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * A payType of 1 gives the immediate label whatever the type; otherwise types 1 to 4 pick
     * flight or station pick-up and drop-off, and 0 or any other type falls back to the
     * appointment label.
     */
    public static String getOrderType(int payType,int type) {
        String msg = "";
        if (payType==1){
            msg = LocationApplication.getContext().getString(R.string.text_immediate);
        }else {
            switch (type){
                case 0:
                    msg = LocationApplication.getContext().getString(R.string.text_appointment);
                    break;
                case 1:
                    msg = LocationApplication.getContext().getString(R.string.text_pick_up_flight);
                    break;
                case 2:
                    msg = LocationApplication.getContext().getString(R.string.text_send_flight);
                    break;
                case 3:
                    msg = LocationApplication.getContext().getString(R.string.text_pick_up_station);
                    break;
                case 4:
                    msg = LocationApplication.getContext().getString(R.string.text_send_station);
                    break;
                default:
                    msg = LocationApplication.getContext().getString(R.string.text_appointment);
                    break;
            }
        }
        return msg;
    }

    /**
     * Same mapping as getOrderType, but payType 1 gives the instant-car label and type 0 or any
     * unknown type gives the booking-car label.
     */
    public static String getTravelOrderType(int payType,int type) {
        String msg = "";
        if (payType==1){
            msg = LocationApplication.getContext().getString(R.string.text_instant_car);
        }else {
            switch (type){
                case 0:
                    msg = LocationApplication.getContext().getString(R.string.text_booking_car);
                    break;
                case 1:
                    msg = LocationApplication.getContext().getString(R.string.text_pick_up_flight);
                    break;
                case 2:
                    msg = LocationApplication.getContext().getString(R.string.text_send_flight);
                    break;
                case 3:
                    msg = LocationApplication.getContext().getString(R.string.text_pick_up_station);
                    break;
                case 4:
                    msg = LocationApplication.getContext().getString(R.string.text_send_station);
                    break;
                default:
                    msg = LocationApplication.getContext().getString(R.string.text_booking_car);
                    break;
            }
        }
        return msg;
    }

	/**
	 * 判断字符串为空
	 * @return true 为空， false 不为空
	 */
	public static boolean isEmpty(String text) {
		// Only null and zero length count as empty; a string of spaces is not empty.
		if (text == null || text.length() == 0)
			return true;
		else
			return false;
	}

	    /**
	     * 将List转换成String,用"，"分割
	     */
	    public static String listToString(List<String> list) {
	        // A null list gives null while an empty list gives "", so callers can tell them apart.
	        if (list == null) {
	            return null;
	        }
	        StringBuilder result = new StringBuilder();
	        boolean first = true;
	        //第一个前面不拼接"，"
	        for (String string : list) {
	            if (first) {
	                first = false;
	            } else {
	                // Example: ["a", "b", "c"] gives "a，b，c"; a null element is appended as the
	                // text "null".
	                result.append("，");
	            }
	            result.append(string);
	        }
	        return result.toString();
	    }

    /**
     * Runs after the current layout pass through post, so tab text views already have widths. It
     * reads the TabLayout's private mTabStrip and each tab's mTextView by reflection; if a field
     * is absent or any step fails, the exception is printed and the tabs keep their layout.
     */
    public static void setTabLine(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Field mTabStripField = tabLayout.getClass().getDeclaredField("mTabStrip");
                    mTabStripField.setAccessible(true);
                    LinearLayout mTabStrip  = (LinearLayout) mTabStripField.get(tabLayout);
                    
                    int widthCount = 0;
                    int[] widthChild = new int[mTabStrip.getChildCount()];
                    // Space for the tabs is the screen width minus the TabLayout's start and end
                    // padding, which assumes the layout spans the whole screen width.
                    int widthLayout = tabLayout.getContext().getResources().getDisplayMetrics().widthPixels - (tabLayout.getPaddingStart()+tabLayout.getPaddingEnd());
                    
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView字段
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Removes each tab's own padding so the margins set below are the only
                        // spacing.
                        tabView.setPadding(0, 0, 0, 0);


                        //每个tab的宽度取其文字的宽度
                        int width = mTextView.getWidth();
                        if (width == 0) {
                            // A text view not yet laid out reports 0; measuring with unspecified
                            // specs gives its natural text width instead.
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }
                        widthChild[i] = width;
                        widthCount += width;
                    }


                    //剩余宽度平均分配给每个tab的左右边距
                    int margin = (widthLayout-widthCount)/mTabStrip.getChildCount()/2;
                    // The margin splits the leftover width evenly, half on each side of each tab:
                    // 1080 px of space and three tabs whose text totals 300 px give (1080 - 300) /
                    // 3 / 2 = 130 px per side. With no tabs the division by zero is caught below,
                    // and text wider than the space gives negative margins.
                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)
                                mTabStrip.getChildAt(i).getLayoutParams();

                        // Each tab is fixed to its measured text width so the margins alone set
                        // the spacing.
                        params.width = widthChild[i];
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        mTabStrip.getChildAt(i).setLayoutParams(params);
                        mTabStrip.getChildAt(i).invalidate();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Status codes not listed, including 0, give "未完成"; both 30 and 40 map to the cancelled label.
     */
    public static String getType(int status) {
        String type = "未完成";
        switch (status) {
            case 1:
                type = "未开始";
                break;
            case 5:
                type = "已去接乘客";
                break;
            case 10:
                type = "司机已到达";
                break;
            case 15:
                type = "行程中";
                break;
            case 20:
                type = "待付款";
                break;
            case 25:
                type = "待评价";
                break;
            case 30:
                type = "已取消";
                break;
            case 35:
                type = "已完成";
                break;
            case 40:
                type = "已取消";
                break;
        }
        return type;
    }

    /**
     * 各参数为0表示选择了该接单类型，为1表示未选择
     * @param travel_real_time 实时
     * @param travel_booking 预约
     * @param travel_flight 接送机
     * @param travel_station 接送站
     * @param travel_intercity 城际，选择后只显示城际
     */
    public static String getTakeType(int travel_real_time,int travel_booking,
                                     int travel_flight,int travel_station,int travel_intercity){
        // Per the Javadoc, 0 means selected; for example (0, 1, 0, 1, 1) gives "‘实时’、‘接送机’".
        StringBuffer sb=new StringBuffer("");
        // The refusal message appears only when all five flags are exactly 1; if no flag is 0 but
        // some value is neither 0 nor 1, the result is "".
        if(travel_real_time==1&&travel_booking==1&&travel_flight==1&&travel_station==1&&travel_intercity==1){
            sb.append("未选择接单类型，无法接单");
        }else {
            if(travel_real_time==0){
                sb.append("‘实时’");
            }
            if(travel_booking==0){
                // The separator is added only once a label is present, so the first label has no
                // leading "、".
                if(!TextUtils.isEmpty(sb.toString()))
                    sb.append("、");
                sb.append("‘预约’");
            }
            if(travel_flight==0){
                if(!TextUtils.isEmpty(sb.toString()))
                    sb.append("、");

                sb.append("‘接送机’");
            }
            if(travel_station==0){
                if(!TextUtils.isEmpty(sb.toString()))
                    sb.append("、");
                sb.append("‘接送站’");
            }
            if(travel_intercity==0){
                // Choosing intercity discards any labels built above, so the result is only ‘城际’.
                sb=new StringBuffer("");
                sb.append("‘城际’");
            }
        }

        return sb.toString();
    }

	public static String getChannelName(Context context) {
		if (context == null) {
			return null;
		}
		String channelName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						// Reads the UM_ENG_CHANNEL meta-data key; if meta-data exists without that
						// key, String.valueOf turns the null into the text "null", while with no
						// meta-data at all the result stays null.
						channelName = String.valueOf(applicationInfo.metaData.get("UM_ENG_CHANNEL"));
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelName;
	}
}
