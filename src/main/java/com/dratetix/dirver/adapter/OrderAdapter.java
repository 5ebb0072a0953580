/*
 * RecyclerView adapter for an order list built on OrderListItemNewBean, inflating item_orders rows
 * and binding time, status, type and route endpoints into them. The caller supplies one shared
 * click listener. Each row click tags the clicked view with that row's bean before forwarding, so
 * the listener reads the order from the view tag. resetData swaps the whole backing list and
 * redraws every row.
 */
package com.dratetix.dirver.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.module.OrderListItemNewBean;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.DateUtils;

import java.util.Date;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderAdapterHolder> {

    private Context mContext;
    private List<OrderListItemNewBean> listItemBeans;
    private View.OnClickListener listener;

    public OrderAdapter(Context mContext, List<OrderListItemNewBean> listItemBeans,
                        View.OnClickListener onClickListener) {
        this.mContext = mContext;
        this.listItemBeans = listItemBeans;
        this.listener = onClickListener;
    }

    /**
     * Replaces the list reference rather than its contents and notifies a full data change;
     * passing null leaves an empty list, because getItemCount treats null as zero rows.
     */
    public void resetData(List<OrderListItemNewBean> listItemBeans) {
        this.listItemBeans = listItemBeans;
        notifyDataSetChanged();
    }

    @Override
    public OrderAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        try {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_orders, parent, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new OrderAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final OrderAdapterHolder holder, int position) {
        if (listener != null) {
            holder.llOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read at click time instead of using the bound
                    // position, so the tagged bean follows later inserts or removals; the listener
                    // gets the bean back through v.getTag().
                    v.setTag(listItemBeans.get(holder.getAdapterPosition()));
                    listener.onClick(v);
                }
            });
        }
        // show_time is taken as epoch milliseconds for java.util.Date before DateUtils formats it.
        holder.tvOrderTime.setText(DateUtils.getMonthLineTime(new Date(listItemBeans.get(position).getShow_time())));
        // Status 5 is not mapped through AppUtils.getType; getGotoPickUp decides the text instead:
        // 0 shows "未开始" (not started), and any other value shows "已去接乘客" (gone to pick up the
        // passenger).
        if(listItemBeans.get(position).getOrder_status() != 5) {
            holder.tvOrderStatus.setText(AppUtils.getType(listItemBeans.get(position).getOrder_status()));
        }else{
            if(listItemBeans.get(position).getGotoPickUp() == 0) {
                holder.tvOrderStatus.setText("未开始");
            }else {
                holder.tvOrderStatus.setText("已去接乘客");
            }
        }
        // The displayed type depends on order_type and order_type2 together.
        holder.tvOrderType.setText(AppUtils.getOrderType(listItemBeans.get(position).getOrder_type(), listItemBeans.get(position).getOrder_type2()));
        holder.tvStartLocate.setText(listItemBeans.get(position).getStart_poinit());
        holder.tvEndLocate.setText(listItemBeans.get(position).getEnd_point());
    }

    @Override
    public int getItemCount() {
        return listItemBeans != null ? listItemBeans.size() : 0;
    }

    class OrderAdapterHolder extends RecyclerView.ViewHolder {
        public LinearLayout llOrder;
        public TextView tvOrderType;
        public TextView tvOrderStatus;
        public TextView tvOrderTime;
        public TextView tvStartLocate;
        public TextView tvEndLocate;

        private OrderAdapterHolder(View itemView) {
            super(itemView);
            // onCreateViewHolder passes null here when inflation threw, and in that case every
            // view field stays null.
            if (null != itemView) {
                this.llOrder = (LinearLayout) itemView.findViewById(R.id.lay_bg);
                this.tvOrderType = (TextView) itemView.findViewById(R.id.text_order_type);
                this.tvOrderStatus = (TextView) itemView.findViewById(R.id.text_order_status);
                this.tvOrderTime = (TextView) itemView.findViewById(R.id.text_order_time);
                this.tvStartLocate = (TextView) itemView.findViewById(R.id.text_start_locate);
                this.tvEndLocate = (TextView) itemView.findViewById(R.id.text_end_locate);
            }
        }
    }

}
