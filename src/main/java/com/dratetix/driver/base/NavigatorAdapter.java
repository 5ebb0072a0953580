/*
 * Supplies a MagicIndicator CommonNavigator with one bold title per string in the list, each
 * shifting between a normal and a selected color, plus a fixed-width rounded line indicator. Title
 * taps are passed by index to an optional callback. The adapter itself never changes pages.
 */
package com.dratetix.driver.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class NavigatorAdapter extends CommonNavigatorAdapter {
    private List<String> mTitleDataList;
    private onNavigationSelcetCallBack onNavigationSelcetCallBack;

    public NavigatorAdapter(List<String> mTitleDataList) {
        this.mTitleDataList = mTitleDataList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero titles. getTitleView still reads the list directly, so it
        // relies on the navigator only asking for indexes below this count.
        return mTitleDataList == null ? 0 : mTitleDataList.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
        colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#01C0A6"));
        colorTransitionPagerTitleView.setText(mTitleDataList.get(index));
        colorTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        colorTransitionPagerTitleView.setTextSize(12);
        colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#333333"));
        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a callback set after the titles are built
                // still receives taps. With no callback set, a tap does nothing here.
                if (onNavigationSelcetCallBack!=null){
                    onNavigationSelcetCallBack.onNavigationSelectListener(index);
                }
            }
        });
        return colorTransitionPagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the line at the fixed width set below rather than the title's width.
        // Only the width is converted from 14 dp to pixels; the height and radius are passed as
        // raw values.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(UIUtil.dip2px(context, 14));
        indicator.setLineHeight(8);
        indicator.setRoundRadius(6);
        indicator.setColors(Color.parseColor("#01C0A6"));
        return indicator;
    }
    public interface onNavigationSelcetCallBack {
        void onNavigationSelectListener(int index);
    }
    public void setOnNavigationSelcetCallBack(NavigatorAdapter.onNavigationSelcetCallBack onNavigationSelcetCallBack) {
        this.onNavigationSelcetCallBack = onNavigationSelcetCallBack;
    }
}
