/*
 * Counts elapsed time upward and shows it as mm:ss. diff holds the elapsed milliseconds. start()
 * draws the current value and posts message 1 to a main-looper handler, which adds 1000 each
 * second and redraws. stop() saves diff into time so reStart() can resume from it, while
 * reStart(long) and the setters replace diff. Each redraw calls the listener while diff is above
 * the cancel threshold.
 */
package com.dratetix.driver.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dratetix.driver.R;

/**
 * 自定义计时Textview
 */
public class WaitingTimeView extends AppCompatTextView {
    /**
     * Broken-down parts of diff, rewritten on each redraw; only minutes and seconds reach the
     * text.
     */
    private long days = 0L;
    private long hours = 0L;
    private long minutes = 0L;
    private long seconds = 0L;
    /**
     * Elapsed milliseconds; the handler grows it by 1000 per tick.
     */
    private long diff;
    /**
     * Milliseconds saved by stop() or setTime() for reStart() to resume from.
     */
    private long time = 0L;
    /**
     * Threshold in milliseconds, set from minutes by setCancelTime().
     */
    private long cancelSecond;
    private Context context;
    private String titleName = "";
    private onTimeListener onTimeListener;


    public WaitingTimeView(Context context) {
        this(context, null);
    }

    public WaitingTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WaitingTimeView);
        // Styled attribute index 0 is read as seconds and index 1 as the title.
        int b = a.getInteger(0, 0);
        diff = b * 1000;
        titleName = a.getString(1);
        this.setText("00:00");
        onCreate();
    }

    private void onCreate() {

    }

    public void start() {
        // Drops any pending tick first, so calling start() twice does not run two chains that tick
        // twice a second.
        handler.removeMessages(1);
        getTime();
        Message message=handler.obtainMessage(1);
        handler.sendMessageDelayed(message,1000);
    }

    public void setTime(long time) {
        this.time = time * 1000;
    }

    // 计时计算
    private void getTime() {
        try {
            long rest = diff;
            // Splits diff into days, hours, minutes and seconds. For diff 3,725,000: hours 1, rest
            // 125,000, minutes 2, seconds 5, giving "02:05". Hours are not shown, so the minutes
            // wrap every hour.
            days = rest / (60 * 60 * 1000 * 24);
            rest -= days * 24 * 60 * 60 * 1000;
            hours = rest / (60 * 60 * 1000);
            rest -= hours * 60 * 60 * 1000;
            minutes = rest / (60 * 1000);
            rest -= minutes * 60 * 1000;
            seconds = rest / 1000;
            String string = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
            setText(string);
            // Fires on every redraw, not once, for as long as diff stays above cancelSecond.
            if(onTimeListener!=null&&diff>cancelSecond){
                onTimeListener.onTimeCallBack();
            }
        } catch (Exception e) {

        }
    }

    private void getShowTime(){
        long rest = diff;
        days = rest / (60 * 60 * 1000 * 24);
        rest -= days * 24 * 60 * 60 * 1000;
        hours = rest / (60 * 60 * 1000);
        rest -= hours * 60 * 60 * 1000;
        minutes = rest / (60 * 1000);
        rest -= minutes * 60 * 1000;
        seconds = rest / 1000;
        String string = String.format("%02d", minutes) + ":" + String.format("%02d", seconds);
        setText(string);
        if(onTimeListener!=null&&diff>cancelSecond){
            onTimeListener.onTimeCallBack();
        }
    }

    final Handler handler = new Handler(Looper.getMainLooper()) {

        public void handleMessage(android.os.Message msg) {

            switch (msg.what) {
                case 1:
                    // One tick adds one second before the redraw, so the first visible change
                    // comes one second after start().
                    diff = diff + 1000;
                    getShowTime();
                    // diff only grows here, so once it is positive the chain keeps rescheduling
                    // itself until removeMessages stops it.
                    if (diff > 0) {
                        Message message=handler.obtainMessage(1);
                        handler.sendMessageDelayed(message,1000);
                    }
                    break;

            }
            super.handleMessage(msg);
        }

    };

    /**
     * 继续计时
     */
    public void reStart() {
        diff = time;
        start();
    }

    /**
     * 停止计时
     */
    public void stop() {
        handler.removeMessages(1);
        // Keeps the elapsed value so reStart() without arguments continues from here.
        time = diff;
        getTime();
    }

    /**
     * 重新计时
     */
    public void reStart(long minite) {
        // A value of zero or less keeps the current diff and only restarts ticking.
        if (minite > 0) {
            diff = minite * 1000;
        }
        start();
    }

    public int getMinute() {
        return (int) diff / 1000 / 60;
    }

    public void setMinutes(long minutes) {
        diff = minutes * 1000 * 60;
        getShowTime();
    }

    public void setSeconds(long seconds) {
        diff = seconds;
        getShowTime();
    }

    public void setCancelTime(long cancelTime){
        // Minutes to milliseconds, so 5 becomes 300,000.
        cancelSecond = cancelTime * 60 * 1000;
    }



    public void setOnTimeListener(onTimeListener onTimeListener) {
        this.onTimeListener = onTimeListener;
    }

    public interface onTimeListener{
        void onTimeCallBack();
    }
}
