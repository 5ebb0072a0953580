/*
 * Sets up DividerItemDecoration for vertical lists, so callers only choose whether to replace the
 * theme drawable with a drawable resource of their own.
 */
package com.dratetix.dirver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Divider under each row of a vertical list: the theme's list divider, or the given drawable.
 */
public class MyRecyclerViewDirection extends DividerItemDecoration {

    public MyRecyclerViewDirection(Context context) {
        super(context, VERTICAL);
    }

    public MyRecyclerViewDirection(Context context, int drawableRes) {
        super(context, VERTICAL);
        setDrawable(ContextCompat.getDrawable(context, drawableRes));
    }
}
