/*
 * Inflates one row layout per view type, hands the view to a holder made by the subclass, and
 * binds each position by passing the item and its index to that holder. The list reference is read
 * again on every count and every bind.
 */
package com.dratetix.dirver.interCity.adapter.baseadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base list adapter: subclasses give the row layout and the holder; each row is bound through
 * holder.setData(item, position). The list is kept by reference.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseHolder<T>> {
    protected List<T> mInfos;
    protected Context context;

    public BaseRecyclerAdapter(List<T> infos, Context context) {
        this.mInfos = infos;
        this.context = context;
    }

    @NonNull
    @Override
    public BaseHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to RecyclerView.
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        return getHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder<T> holder, int position) {
        holder.setData(mInfos.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no bind runs for it.
        return mInfos == null ? 0 : mInfos.size();
    }

    public abstract int getLayoutId(int viewType);

    public abstract BaseHolder<T> getHolder(View v, int viewType);
}
