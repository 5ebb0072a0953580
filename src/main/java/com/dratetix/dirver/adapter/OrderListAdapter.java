/*
 * Adapter for a list of orders held as untyped maps, each inflated into a listviewitem_newindent
 * row. Binding reads fixed keys (order_type, order_type2, start_poinit, end_point, start_time,
 * exp_amount). The keys order_type, order_type2 and exp_amount must be present and non-null, since
 * toString is called on them directly and the text must parse as a number. Taps on a row's order
 * button are reported by position to an OnItemClickListener registered through
 * setOnItemClickListener.
 */
package com.dratetix.dirver.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.utils.AppUtils;
import com.dratetix.dirver.utils.DateUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListHolder> {

    /**
     * The initial empty list is replaced by the constructor argument, which is kept by reference,
     * so changes the caller makes to it show once the caller notifies the adapter.
     */
    private List<Map<String, Object>> list = new ArrayList<>();
    private DecimalFormat secondFormat = new DecimalFormat("0.00");
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public OrderListAdapter(Context mContext, List<Map<String, Object>> dataListAdp) {
        this.mContext = mContext;
        list = dataListAdp;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public OrderListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderListHolder(LayoutInflater.from(mContext).inflate(R.layout.listviewitem_newindent,null,false));
    }

    @Override
    public void onBindViewHolder(OrderListHolder holder, final int position) {
        //订单类型
        holder.tvMainItemOrderType.setText(AppUtils.getOrderType(Integer.valueOf(list.get(position).get("order_type").toString()),Integer.valueOf(list.get(position).get("order_type2").toString())));

        //起始点
        String startPoint = "" + list.get(position).get("start_poinit");
        if (!TextUtils.isEmpty(startPoint)) {
            holder.startPointTv.setText(startPoint);
        }

        //结束点
        String endPoint = "" + list.get(position).get("end_point");
        if (!TextUtils.isEmpty(endPoint)) {
            holder.endPointTv.setText(endPoint);
        }

        //订单日期
        String startTime = list.get(position).get("start_time") == null ? "" : "" + list.get(position).get("start_time");
        // A missing start_time becomes empty and is skipped; the value is expected as epoch
        // milliseconds.
        if (!TextUtils.isEmpty(startTime)) {
            // start_time must print as a whole number such as 1700000000000; a Double value would
            // print in exponent form and make Long.valueOf throw.
            holder.mainItemTimeTv.setText(DateUtils.getMonthLineTime(new Date(Long.valueOf(startTime))));
        }

        // The reported index is the position at bind time, so rows must be rebound after the list
        // shifts for it to stay current. The null check lets rows be tapped before any listener is
        // registered.
        holder.btnMainItemOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            @SuppressLint("StringFormatMatches")
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        // The tag also carries the bound position, so code holding only the button can recover the
        // row index.
        holder.btnMainItemOrder.setTag(position);

        //订单预计金额
        double expAmount = Double.valueOf(list.get(position).get("exp_amount").toString());

        // exp_amount is parsed to a double and formatted to two decimals between the
        // estimated-price and yuan strings, so a stored 35 prints the estimated-price text, then
        // "35.00", then the yuan text. The String.valueOf and parseDouble round trip yields the
        // same double.
        holder.expAmountTv.setText(mContext.getString(R.string.text_estimated_price) +
                secondFormat.format(Double.parseDouble(String.valueOf(expAmount))) + mContext.getString(R.string.text_yuan));


    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }


    public class OrderListHolder extends RecyclerView.ViewHolder {

        TextView tvMainItemOrderType,expAmountTv,startPointTv,endPointTv, mainItemTimeTv;
        Button btnMainItemOrder;

        public OrderListHolder(View itemView) {
            super(itemView);
            tvMainItemOrderType = (TextView) itemView.findViewById(R.id.tv_main_item_order_type);
            expAmountTv = (TextView) itemView.findViewById(R.id.tv_renminbi);
            startPointTv = (TextView) itemView.findViewById(R.id.tv_listviewnum2);
            endPointTv = (TextView) itemView.findViewById(R.id.tv_listviewnum3);
            btnMainItemOrder = (Button) itemView.findViewById(R.id.btn_main_item_order);
            mainItemTimeTv = (TextView) itemView.findViewById(R.id.main_item_time_tv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
