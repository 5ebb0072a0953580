/*
 * Shows the driver's candidate lines in a list where each row has a check box. The checked state
 * lives in each TpoolingLineListBean, so rows rebound after scrolling show it again. The adapter
 * also holds the screen's select-all box and brings it into step after every row tap.
 */
package com.dratetix.dirver.interCity.activity.publishOrder;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;

import com.dratetix.dirver.R;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseHolder;
import com.dratetix.dirver.interCity.adapter.baseadapter.BaseRecyclerAdapter;
import com.dratetix.dirver.interCity.intCityBean.TpoolingLineListBean;

import java.util.List;

/**
 * Lines the driver can apply for, each with a check box kept in the bean's checked flag. The
 * select-all box is ticked exactly when every line is checked.
 */
public class PublishRouterAdapter extends BaseRecyclerAdapter<TpoolingLineListBean> {
    /**
     * Owned by the activity; the adapter only ticks or unticks it and never reads it.
     */
    private CheckBox selectAll;

    public PublishRouterAdapter(CheckBox selectAll, List<TpoolingLineListBean> infos, Context context) {
        super(infos, context);
        this.selectAll = selectAll;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_publish_router;
    }

    @Override
    public BaseHolder<TpoolingLineListBean> getHolder(View v, int viewType) {
        return new MyHolder(v, context);
    }

    class MyHolder extends BaseHolder<TpoolingLineListBean> {
        @BindView(R.id.item_checkbox)
        CheckBox checkBox;
        @BindView(R.id.text_order_line)
        TextView tv_line;
        @BindView(R.id.text_start_locate)
        TextView tv_start;
        @BindView(R.id.text_end_locate)
        TextView tv_end;

        public MyHolder(View itemView, Context context) {
            super(itemView, context);
        }

        @Override
        public void setData(final TpoolingLineListBean data, int position) {
            // Restores the bean's state before the listener is set; setChecked does not fire a
            // click listener, so this does not write back into the bean.
            checkBox.setChecked(data.isChecked());
            tv_line.setText(data.getLineName());
            tv_start.setText(data.getStartDistrict() + " " + data.getStartStationName());
            tv_end.setText(data.getEndDistrict() + " " + data.getEndStationName());
            // Replaced on each bind, so the listener captures the bean now shown and not the one
            // from before the row was recycled.
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the box's new state into the bean, then scans every line. With three
                    // lines, ticking the last unticked one leaves all true, and unticking any line
                    // makes it false.
                    data.setChecked(checkBox.isChecked());
                    boolean all = true;
                    for (TpoolingLineListBean line : mInfos) {
                        if (!line.isChecked()) {
                            all = false;
                            break;
                        }
                    }
                    // setChecked raises no click on the select-all box, so this never loops back
                    // into the activity's handler.
                    selectAll.setChecked(all);
                }
            });
        }
    }
}
