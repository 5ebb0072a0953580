/*
 * Row holder that caches child views by id in a SparseArray. Each id is searched in the row's view
 * tree only on first use, and the cached view is reused when the holder is rebound.
 */
package com.dratetix.dirver.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder that looks its views up by id once and keeps them.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public TextView getTextView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // The cast throws if the id belongs to a view that is not a TextView.
        return (TextView) view;
    }
}
