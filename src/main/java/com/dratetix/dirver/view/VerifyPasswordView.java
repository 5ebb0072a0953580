/*
 * Turns a caller's LinearLayout into a row of six one-digit number boxes for entering a code, and
 * moves focus between them as digits are typed or deleted. initView(context, layout) must be
 * called first: it builds the boxes and then attaches a text watcher, key listener and focus
 * listener to each one. Focus is steered to the first empty box, and a delete press clears the
 * last filled box. Once the last box is filled, the registered listener receives all the digits
 * joined into one string.
 */
package com.dratetix.dirver.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dratetix.dirver.R;
import com.dratetix.dirver.utils.AppUtils;

import java.util.ArrayList;

public class VerifyPasswordView {

    private Context context;
    /**
     * The boxes are kept in left-to-right order, which is also the order of the digits returned by
     * getCode().
     */
    private ArrayList<EditText> editTexts = new ArrayList<>();
    /**
     * Number of boxes to build. focus() reports a finished code only while this equals 6.
     */
    private int viewCounts = 6;
    private LinearLayout linearLayout;
    // 输入框文字大小 sp
    private int editTextSize = 16;
    // 分割线图片资源
    private Drawable drawableLine;
    // 分割线与输入框文字之间的间隔
    private int drawablePadding = 0;
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private int paddingTop = 0;
    private int paddingBottom = 0;
    /**
     * Index of the box used by request() and hideSoftWare(). Only initRequest() sets it, and it
     * sets it to 0.
     */
    private int indexNow = 0;
    private IInputFinishListener iInputFinishListener;
    /**
     * 初始化布局
     */
    public void initView(Context context, LinearLayout linearLayout) {
        this.context = context;
        this.linearLayout = linearLayout;
        initView();
        initListener();

    }

    /**
     * Each box is one twelfth of the screen width, so on a 1080 px screen a box is 90 px and six
     * boxes take 540 px plus five 15dp gaps.
     */
    private void initView() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        int width = displayMetrics.widthPixels;
        int viewWidth = width / 12;
        drawableLine = context.getResources().getDrawable(R.drawable.bg_black_line);
        // 要让画横线的时候不出问题，这个setBounds要加上.没画出来时，最先就是检查这个Bounds参数.
        drawableLine.setBounds(0, 0, viewWidth,
                drawableLine.getIntrinsicHeight());

        drawablePadding = AppUtils.dip2px(context, 3);
        paddingBottom = AppUtils.dip2px(context, 10);
        paddingTop =paddingBottom;
        paddingRight =paddingBottom;
        paddingLeft =paddingBottom;

        for (int i = 0; i < viewCounts; i++) {
            editTexts.add(new EditText(context));}
            for (int i = 0; i < viewCounts; i++) {
                editTexts.get(i).setTextColor(ContextCompat.getColor(context,R.color.white));
                editTexts.get(i).setTextSize(TypedValue.COMPLEX_UNIT_SP, editTextSize);
                editTexts.get(i).setCompoundDrawables(null, null, null, drawableLine);
                editTexts.get(i).setCompoundDrawablePadding(drawablePadding);
                editTexts.get(i).setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

                editTexts.get(i).setInputType(InputType.TYPE_CLASS_NUMBER);//android:inputType="number"
                // Together with the number input type, this limits each box to one digit, so the
                // next digit lands in the next empty box.
                editTexts.get(i).setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                // Removes the default EditText background, so only the underline drawable marks
                // each box.
                editTexts.get(i).setBackgroundDrawable(null);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                editTexts.get(i).setGravity(Gravity.CENTER);
                // The last box gets no right margin, so gaps appear only between boxes.
                if (i < viewCounts - 1) {
                    params.rightMargin = AppUtils.dip2px(context, 15);
                }
                editTexts.get(i).setLayoutParams(params);

                linearLayout.addView(editTexts.get(i));

                if (i == 0) {
                    editTexts.get(i).setFocusable(true);
                }
            }
    }

    public void initRequest() {
        indexNow = 0;
        request();
    }

    /**
     * Focuses box indexNow and asks the input method to show the keyboard for it. Does nothing if
     * no boxes have been built yet.
     */
    public void request() {
        if (editTexts != null && editTexts.size() > 0) {
            editTexts.get(indexNow).requestFocus();
            InputMethodManager inputManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                inputManager.showSoftInput(editTexts.get(indexNow), InputMethodManager.SHOW_FORCED);
            }
        }
    }

    private void initListener() {
        for (int i = 0; i < editTexts.size(); i++) {
            editTexts.get(i).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text moves focus on through focus(true), which may also report
                    // a finished code. A box emptied by backFocus or clear is ignored here.
                    String number = s.toString().trim();
                    if (number.length() != 0) {
                        focus(true);
                    }
                }
            });
            editTexts.get(i).setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Returning false lets the delete key still reach the field. Only key down is
                    // handled, so one press reaches backFocus() once.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        backFocus();
                    }
                    return false;
                }
            });
            editTexts.get(i).setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus on any box redirects focus to the first empty box, so tapping
                    // a later box cannot leave gaps.
                    if (hasFocus) {
                        focus(false);
                    }
                }
            });
        }
    }

    /**
     * Scans backwards from the last box, then clears and focuses the first filled box it meets.
     * For example, with boxes 0 and 1 filled, indices 5 to 2 are passed over and index 1 is
     * cleared. A press within 100 ms of the previous clear is ignored.
     */
    private void backFocus() {
        int count = viewCounts;
        EditText editText;
        long temp = System.currentTimeMillis();
        for (int i = count - 1; i >= 0; i--) {
            editText = getChildAt(i);
            if (editText.getText().length() >= 1 && (temp - endTime) > 100) {
                editText.setText("");
                editText.setCursorVisible(true);
                editText.requestFocus();
                endTime = temp;
                break;
            }
        }
    }

    /**
     * 防止多次删除空格 backFocus() -> focus()
     */
    long endTime = 0;

    /**
     * 获取指定位置的edittext
     *
     * @param index index
     * @return edittext
     */
    private EditText getChildAt(int index) {
        return editTexts.get(index);
    }

    /**
     * 光标跟随
     *
     * @param show 全部输入完成时是否回调输入完成监听
     */
    private void focus(boolean show) {
        // Walks the boxes from the first one, hiding the cursor on each filled box it passes. The
        // first empty box gets the cursor and focus, and the method returns there. Only a fully
        // filled row reaches the finish check.
        int count = viewCounts;
        EditText editText;

        for (int i = 0; i < count; i++) {
            editText = getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.setCursorVisible(true);
                editText.requestFocus();
                return;
            }
            editText.setCursorVisible(false);
        }
        // show is true only when this is called from a text change, so merely focusing a box in a
        // full row does not fire the callback.
        if(show&& count==6&&iInputFinishListener!=null){
            iInputFinishListener.getCode(getCode());

        }
    }

    private String getCode() {
        String s="";
         for ( EditText editText:editTexts){
            // Digits are appended in box order, so boxes 1 through 6 give "123456". An empty box
            // adds nothing.
            s+=editText.getText().toString().trim();
         }
         return s;
    }

    public void clear(){
        for ( EditText editText:editTexts){
            // Clearing does not move focus, because the watcher ignores empty text. Call
            // initRequest() afterwards to return to the first box.
            editText.setText("");
        }
    }

    public void hideSoftWare(){
        // The window token of box indexNow is used to hide the keyboard.
        editTexts.get(indexNow).requestFocus();
        InputMethodManager inputManager = (InputMethodManager) context.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputManager != null) {
            inputManager.hideSoftInputFromWindow(editTexts.get(indexNow).getWindowToken(), 0);
        }
    }

    public interface IInputFinishListener{
        void getCode(String code);
    }
    public void setInputFinishListener(IInputFinishListener iInputFinishListener){
        this.iInputFinishListener=iInputFinishListener;
    }

}
