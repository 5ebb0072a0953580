/*
 * Implements TextWatcher for itself and uses the end compound drawable as the clear button,
 * showing or removing it while keeping the start, top and bottom drawables. An ACTION_UP within
 * the end drawable's width plus the end padding counts as a press on the clear button.
 * afterTextChanged first strips a leading zero, which calls it again, and only the final text
 * updates the button and reaches the listener.
 */
package com.dratetix.driver.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

/**
 * EditText with a clear button at its end (shown while focused and not empty) that refuses a
 * leading zero before a digit ("05" becomes "5"). The input listener hears every change: an empty
 * box as onNotInputClick, any other text as onShouldInputClick.
 */
public class AutoClearNoZeroEditText extends AppCompatEditText implements TextWatcher {
    /**
     * Kept apart from the view's drawables because the end slot is emptied whenever the button is
     * hidden.
     */
    private Drawable clearDrawable;
    /**
     * Optional; when null, text changes only update the button.
     */
    private onInputClick inputClick;

    public AutoClearNoZeroEditText(Context context) {
        this(context, null);
    }

    public AutoClearNoZeroEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearNoZeroEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout's drawableRight/End is the clear button; the platform's delete icon otherwise.
        clearDrawable = getCompoundDrawablesRelative()[2];
        if (clearDrawable == null) {
            clearDrawable = ContextCompat.getDrawable(context, android.R.drawable.ic_delete);
        }
        // Bounds are set by hand because setCompoundDrawablesRelative, unlike its
        // WithIntrinsicBounds variant, uses the drawable's current bounds.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(), clearDrawable.getIntrinsicHeight());
        // Focus changes refresh the button; losing focus always hides it.
        setOnFocusChangeListener((v, hasFocus) -> showClear(hasFocus && length() > 0));
        addTextChangedListener(this);
        // Text from the layout was set in super() before the watcher was added, so the button is
        // hidden here until the box has focus.
        showClear(false);
    }

    public void setInputClick(onInputClick inputClick) {
        this.inputClick = inputClick;
    }

    private void showClear(boolean show) {
        Drawable[] drawables = getCompoundDrawablesRelative();
        // Index 2 is the end slot; the other three slots are passed back unchanged.
        setCompoundDrawablesRelative(drawables[0], drawables[1], show ? clearDrawable : null, drawables[3]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only acts while the button is shown; with it hidden, the end area behaves as ordinary
        // text.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawablesRelative()[2] != null) {
            // In right-to-left layouts the end is on the left, so the hit test measures from the
            // left edge instead.
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // Hit width is the drawable's width plus the end padding; for example, a 48 px icon
            // with 16 px padding on a 600 px box accepts x >= 536.
            int size = clearDrawable.getBounds().width() + getPaddingEnd();
            if (rtl ? x <= size : x >= getWidth() - size) {
                // Clearing runs afterTextChanged, which hides the button and calls
                // onNotInputClick.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Applies only to a zero followed by another digit: "0" alone and "0.5" stay, "05" becomes
        // "5", and "007" loses one zero per pass until it is "7".
        if (s.length() > 1 && s.charAt(0) == '0' && Character.isDigit(s.charAt(1))) {
            // Triggers this method again with the zero gone.
            s.delete(0, 1);
            // The nested call has already handled the shortened text, so this outer call stops
            // here.
            return;
        }
        // Same rule as the focus listener: the button shows only when the box is focused and not
        // empty.
        showClear(hasFocus() && s.length() > 0);
        if (inputClick != null) {
            if (s.length() == 0) {
                inputClick.onNotInputClick();
            } else {
                inputClick.onShouldInputClick(s.toString());
            }
        }
    }

    /**
     * Hears every settled change; because of the zero rule, it never sees text such as "05".
     */
    public interface onInputClick {
        void onNotInputClick();

        void onShouldInputClick(String text);
    }
}
