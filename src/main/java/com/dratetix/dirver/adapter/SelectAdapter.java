/*
 * Shows a selectable list of SelectTypeBean entries in item_select rows, marking each one as
 * selected or not from the bean's own flag. The adapter only reads isSelected. Toggling that state
 * and refreshing the rows is left to whoever handles the OnItemClickListener callback, which
 * receives the tapped position.
 */
package com.dratetix.dirver.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.activity.main.SelectTypeBean;

import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter<SelectAdapter.SelectHolder> {
    private Context mContext;
    private List<SelectTypeBean> selectList;
    private OnItemClickListener onItemClickListener;

    public SelectAdapter(Context mContext, List<SelectTypeBean> selectList) {
        this.mContext = mContext;
        this.selectList = selectList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public SelectAdapter.SelectHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false lets the row take its layout params
        // from the RecyclerView without being added to it twice.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select, parent, false);
        return new SelectHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectAdapter.SelectHolder holder, final int position) {
        SelectTypeBean map = this.selectList.get(position);
        holder.tvSelectType.setText(map.getType());
        // Both branches set the icon and the text color, so a recycled row never keeps the look of
        // the item it showed before.
        if (map.isSelected()) {
            holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ic_confirm));
            holder.tvSelectType.setTextColor(ContextCompat.getColor(this.mContext, R.color.dark_blue));
        } else {
            holder.ivSelect.setImageDrawable(ContextCompat.getDrawable(this.mContext, R.drawable.ic_negative));
            holder.tvSelectType.setTextColor(ContextCompat.getColor(this.mContext, R.color.dark_gray));
        }
        holder.llSelectItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // There is no null check here, so setOnItemClickListener must be called before any
                // row can be tapped. The position is the one captured at bind time.
                onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before its data arrives.
        return selectList == null ? 0 : this.selectList.size();
    }

    public class SelectHolder extends RecyclerView.ViewHolder {
        public LinearLayout llSelectItem;
        public ImageView ivSelect;
        public TextView tvSelectType;


        public SelectHolder(View itemView) {
            super(itemView);
            llSelectItem = (LinearLayout) itemView.findViewById(R.id.ll_select_item);
            ivSelect = (ImageView) itemView.findViewById(R.id.iv_select);
            tvSelectType = (TextView) itemView.findViewById(R.id.tv_select_type);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
