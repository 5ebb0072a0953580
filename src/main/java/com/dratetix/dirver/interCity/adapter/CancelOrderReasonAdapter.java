/*
 * Lists cancellation reasons as checkboxes, and a row click leaves exactly one reason checked.
 * Each row shows the reason text and takes its tick from the item's checked flag. A tap anywhere
 * on the row clears every item's flag, sets the tapped one, and redraws the whole list.
 */
package com.dratetix.dirver.interCity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.CancelReasonListBean;

import java.util.List;

public class CancelOrderReasonAdapter extends BaseRecyclerAdapter<CancelReasonListBean> {
    public CancelOrderReasonAdapter(List<CancelReasonListBean> infos, Context context) {
        super(infos, context);
    }

    @Override
    public int getLayoutId(int type) {
        return R.layout.item_cancel_order_reason;
    }

    @Override
    public BaseHolder<CancelReasonListBean> getHolder(View view, int viewType) {
        return new MyHolder(view, context);
    }

    class MyHolder extends BaseHolder<CancelReasonListBean> {
        @BindView(R.id.item_checkbox)
        CheckBox checkBox;
        @BindView(R.id.ln)
        LinearLayout ln;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(CancelReasonListBean data, final int position) {
            checkBox.setText(data.getContent());
            // The tick state comes from the item at this position in the adapter's mInfos list.
            // Both branches set it explicitly, so a reused row never keeps the previous item's
            // tick.
            if (mInfos.get(position).checked) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            // The whole row layout is the click target here, and the handler uses the position
            // captured at bind time.
            ln.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing all flags first makes the choice single-select; for example,
                    // tapping row 2 after row 0 leaves only row 2 checked.
                    for (int i = 0; i < mInfos.size(); i++) {
                        mInfos.get(i).setChecked(false);
                    }
                    mInfos.get(position).setChecked(true);
                    // A full refresh is needed because the previously checked row, wherever it
                    // sits in the list, must be redrawn unchecked.
                    notifyDataSetChanged();
                }
            });
        }
    }
}
