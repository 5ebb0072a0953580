/*
 * Wraps every screen's layout in a title bar and sends taps on the bar's two buttons to the
 * subclass through handleTitleBarEvent. setContentView builds the bar, so setTitle, setNavBtn and
 * setRightTextColor only work after it has run; before that titleLayout is null.
 */
package com.dratetix.dirver.activity.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.view.BaseTitleLayout;

/**
 * A screen with the app's title bar (view.BaseTitleLayout) above its content; taps on the bar's
 * left and right buttons go to handleTitleBarEvent.
 */
public abstract class BaseActivity extends FragmentActivity {

    public enum TitleBar {LEFT, RIGHT}

    /**
     * Set to the activity itself in onCreate, for subclasses that need a Context.
     */
    protected Context mContext;
    private BaseTitleLayout titleLayout;

    protected abstract void handleTitleBarEvent(TitleBar component, View v);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    public void setContentView(int layoutResID) {
        // The bar is built around the given layout id, and this wrapper, not the bare layout,
        // becomes the content view.
        titleLayout = new BaseTitleLayout(this, layoutResID);
        super.setContentView(titleLayout);
        titleLayout.leftBtn.setOnClickListener(v -> handleTitleBarEvent(TitleBar.LEFT, v));
        titleLayout.rightBtn.setOnClickListener(v -> handleTitleBarEvent(TitleBar.RIGHT, v));
    }

    public void setTitle(String title) {
        titleLayout.title.setText(title);
    }

    public void setNavBtn(int leftIcon, String leftText) {
        setNavBtn(leftIcon, leftText, 0, "");
    }

    public void setNavBtn(int leftIcon, int rightIcon) {
        setNavBtn(leftIcon, "", rightIcon, "");
    }

    public void setNavBtn(int leftIcon, String leftText, int rightIcon, String rightText) {
        showButton(titleLayout.leftBtn, leftIcon, leftText);
        showButton(titleLayout.rightBtn, rightIcon, rightText);
    }

    public void setRightTextColor(int color) {
        titleLayout.rightBtn.setTextColor(color);
    }

    private void showButton(TextView button, int icon, String text) {
        // Icon 0 means no drawable; any drawable is placed to the left of the text.
        Drawable drawable = icon == 0 ? null : ContextCompat.getDrawable(this, icon);
        button.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        // Empty text falls back to iconWord, so setNavBtn(R.drawable.ic_back, "") shows the back
        // icon with the text_back word.
        button.setText(TextUtils.isEmpty(text) ? iconWord(icon) : text);
        // Visibility follows the arguments, not the fallback word: only icon 0 with empty text
        // hides the button, and INVISIBLE keeps its space in the bar.
        button.setVisibility(drawable == null && TextUtils.isEmpty(text) ? View.INVISIBLE : View.VISIBLE);
    }

    /** The word an action icon given without text shows beside it; a state icon keeps none. */
    private String iconWord(int icon) {
        if (icon == R.drawable.ic_back) return getString(R.string.text_back);
        if (icon == R.drawable.ic_person_center) return getString(R.string.text_person_center);
        return "";
    }
}
