/*
 * Inflates one layout per view type, passes each position's item to bindData, and reports taps to
 * a single listener.
 */
package com.dratetix.driver.base.baseadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a List<T>: subclasses give the item layout and bind one item; a tap
 * on an item goes to the OnRecyclerViewItemClickListener with its view type, data and position.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> list;
    protected Context context;
    private OnRecyclerViewItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(List<T> list, Context context) {
        this.list = list;
        this.context = context;
    }

    protected abstract int getLayoutId(int viewType);

    /** Fills holder.itemView from data. */
    protected abstract void bindData(RecyclerView.ViewHolder holder, T data, int position);

    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getLayoutId(viewType), parent, false);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is created, and
        // subclasses reach their views through holder.itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindData(holder, list.get(position), position);
        // A new listener is set on every bind and reads the position at tap time. After inserts or
        // removals it therefore reports the item now in that place, and it ignores a tap on a row
        // at NO_POSITION, such as one being removed.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                onItemClickListener.onItemClick(v, holder.getItemViewType(), list.get(pos), pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no rows, so bindData is never reached with it.
        return list == null ? 0 : list.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int viewType, Object data, int position);
    }
}
