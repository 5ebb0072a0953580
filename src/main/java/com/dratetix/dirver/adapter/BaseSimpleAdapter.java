/*
 * Fixes BaseAdapter's holder type to BaseViewHolder, so subclasses only choose an item type and a
 * row layout.
 */
package com.dratetix.dirver.adapter;

import android.content.Context;

import java.util.List;

public abstract class BaseSimpleAdapter<T> extends BaseAdapter<T, BaseViewHolder> {
    public BaseSimpleAdapter(Context context, int layoutResId, List<T> datas) {
        super(context, layoutResId, datas);
    }
}
