/*
 * Base for the list rows. The constructor keeps the context and binds the annotated view fields;
 * the adapter then calls setData on each bind, where subclasses may set a whole-row click.
 */
package com.dratetix.dirver.interCity.adapter.baseadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Row holder whose views are bound by ButterKnife; subclasses fill the row in setData.
 */
public abstract class BaseHolder<T> extends RecyclerView.ViewHolder {
    protected Context context;

    public BaseHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        // Binding here means the fields are set before any setData call, since setData always runs
        // on a constructed holder.
        ButterKnife.bind(this, itemView);
    }

    public abstract void setData(T data, int position);

    /**
     * Sets the click on the whole row; a later call replaces the earlier listener.
     */
    public void setOnItemClickListener(final OnViewClickListener listener) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, so it reflects moves since binding. It is
                // RecyclerView.NO_POSITION (-1) if the row has been removed but not yet laid out
                // again.
                listener.onViewClick(v, getAdapterPosition());
            }
        });
    }

    public interface OnViewClickListener {
        void onViewClick(View view, int position);
    }
}
