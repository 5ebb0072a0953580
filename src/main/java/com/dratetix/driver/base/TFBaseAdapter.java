/*
 * Keeps the rows of a ListView adapter in a List<T> and leaves row building to subclasses, which
 * call get() in getView to reuse row views. setData appends, clearData empties, and both notify
 * the list so it redraws.
 */
package com.dratetix.driver.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a List<T>; subclasses write getView and look up row views with get().
 * setData appends (callers clearData() first to replace).
 */
public abstract class TFBaseAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> list;

    public TFBaseAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public TFBaseAdapter(Context context, List<T> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The given list is stored as is, so changes the caller makes to it appear once the
        // adapter is notified.
        this.list = list;
    }

    public void setData(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        // Notifies even when data is null; passing [c, d] to a list holding [a, b] leaves four
        // rows.
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** View holder: the row's views by id, cached in a SparseArray kept as the row's tag. */
    @SuppressWarnings("unchecked")
    public <V extends View> V get(View convertView, int id) {
        // The row's tag must be null or this SparseArray, and any other tag fails the cast. Each
        // id is searched once per row view and then served from the cache.
        SparseArray<View> views = (SparseArray<View>) convertView.getTag();
        if (views == null) {
            views = new SparseArray<>();
            convertView.setTag(views);
        }
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }
}
