/*
 * Generic RecyclerView adapter for lists whose rows all use one layout. onCreateViewHolder
 * inflates that layout into a BaseViewHolder, and onBindViewHolder passes the item at that
 * position to the subclass's convert. The list is held by reference, so callers who change it must
 * notify the adapter themselves.
 */
package com.dratetix.dirver.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * One-layout list adapter: every row inflates layoutResId and is filled in convert. The list is
 * kept by reference.
 */
public abstract class BaseAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context mContext;
    private int layoutResId;
    private List<T> datas;

    public BaseAdapter(Context context, int layoutResId, List<T> datas) {
        this.mContext = context;
        this.layoutResId = layoutResId;
        this.datas = datas;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are read.
        View view = LayoutInflater.from(mContext).inflate(layoutResId, parent, false);
        // Rows use the plain BaseViewHolder (BaseSimpleAdapter fixes VH to it).
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the list shows no rows.
        return datas == null ? 0 : datas.size();
    }

    protected abstract void convert(VH holder, T item, int position);
}
