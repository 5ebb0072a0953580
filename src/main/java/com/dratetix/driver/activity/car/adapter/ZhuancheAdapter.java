/*
 * Shows ServicePriceModel entries as RecyclerView cards with service name, price, car picture and
 * a selection background. Clicks on a card are only reported to an optional onItemClick listener.
 * Moving the highlight is left to the caller, through setSelectIndex. Both setSelectIndex and
 * setServicePriceModels call notifyDataSetChanged, so each change rebinds all visible cards.
 */
package com.dratetix.driver.activity.car.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dratetix.driver.R;
import com.dratetix.driver.model.ServicePriceModel;
import com.dratetix.driver.util.imageloader.ImageUtil;

import java.util.List;

public class ZhuancheAdapter extends RecyclerView.Adapter<ZhuancheAdapter.ViewHolder> {
    private Context context;
    /**
     * Position of the highlighted card. It defaults to 0, so the first card is highlighted before
     * any call to setSelectIndex.
     */
    private int selectIndex = 0;
    private List<ServicePriceModel> servicePriceModels;
    private onItemClick onItemClick;

    public ZhuancheAdapter(Context context, List<ServicePriceModel> servicePriceModels) {
        this.servicePriceModels = servicePriceModels;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the layout view you have created for the list items
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_zhuanche, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final ServicePriceModel model = servicePriceModels.get(position);
        holder.tv_car_type.setText(model.getServiceProjectName());

        // The price is formatted as in QuickCarAdapter. Only strings containing "预计" get the
        // suffix and the span from index 2 to length-2. Other strings are shown unchanged, without
        // "起".
        String price = model.getPriceStr()+"起";
        if (price.contains("预计")) {
            SpannableString ss = new SpannableString(price);
            ss.setSpan(new TextAppearanceSpan(context, R.style.txt_color ), 2, price.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tv_price.setText(ss, TextView.BufferType.SPANNABLE);
        } else {
            holder.tv_price.setText(model.getPriceStr());
        }

        // The picture address is a fixed prefix followed directly by getServiceProjectPic, with no
        // separator added. The value must therefore carry its own leading path part.
        ImageUtil.loadCarImg("http://img.carshare.example/shareCarPic" + model.getServiceProjectPic(), holder.im_car_pic);

        // Only the background differs between the selected card and the others. Unlike
        // QuickCarAdapter, no text view changes its enabled state.
        if (selectIndex == position) {
            holder.ll_bg.setBackgroundResource(R.drawable.bg_gray_lbr_rbr_0);
        } else {
            holder.ll_bg.setBackgroundResource(R.drawable.bg_trans_lbr_rbr_0);
        }
        // The listener captures position and model from this bind. A new listener replaces the old
        // one each time the holder is rebound, so clicks report the current entry.
        holder.ll_bg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // The adapter does not change selectIndex on click. The listener must call
                 // setSelectIndex for the highlight to follow.
                 if(onItemClick!=null)
                 onItemClick.onItemClick(position,model);

            }
        });
    }

    @Override
    public int getItemCount() {
        return servicePriceModels.size();
    }

    public interface onItemClick{
        void onItemClick(int position,ServicePriceModel model);
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    public void setOnItemClick(ZhuancheAdapter.onItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    /**
     * Looks up the four views once per inflated item, so binding does no findViewById calls.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_car_type, tv_price;
        LinearLayout ll_bg;
        ImageView im_car_pic;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_car_type = itemView.findViewById(R.id.tv_car_type);
            tv_price = itemView.findViewById(R.id.tv_price);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            im_car_pic = itemView.findViewById(R.id.im_car_pic);
        }
    }
    /**
     * Replaces the list reference rather than its contents. getItemCount and binding then read
     * from the new list.
     */
    public void setServicePriceModels(List<ServicePriceModel> servicePriceModels) {
        this.servicePriceModels = servicePriceModels;
        notifyDataSetChanged();
    }
}
