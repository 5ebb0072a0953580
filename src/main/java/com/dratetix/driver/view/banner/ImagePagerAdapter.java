/*
 * Feeds ad images to a ViewFlow banner. With infinite looping on, it reports Integer.MAX_VALUE
 * items and maps each position onto the list modulo the size recorded at construction. Each view
 * loads the ad picture through Glide with rounded corners. A tap either opens a web page or calls
 * the activity's token URL method, then dismisses the owning dialog.
 */
package com.dratetix.driver.view.banner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dratetix.driver.R;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.driver.base.TFBaseActivity;
import com.dratetix.driver.model.AdListModel;
import com.dratetix.driver.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImagePagerAdapter extends BaseAdapter {

    private List<AdListModel.AdListBean> adList;
    private LayoutInflater inflater;
    private boolean isInfiniteLoop;
    private Dialog dialogs;
    private WeakReference<Activity> activity;
    /**
     * Fixed at construction, so later changes to the list do not change the modulo.
     */
    private int size;

    public ImagePagerAdapter(WeakReference<Activity> context, List<AdListModel.AdListBean> adList, Dialog dialogs) {
        this.adList = adList;
        if (adList != null) {
            this.size = adList.size();
        }
        this.inflater = LayoutInflater.from(context.get());
        isInfiniteLoop = false;
        this.dialogs = dialogs;
        activity = context;
    }

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : adList.size();
    }

    /**
     * get really position
     */
    private int getPosition(int position) {
        // For example, with size 3, position 3001 maps to index 1.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup container) {
        ViewHolder holder;
        // Reuses recycled views through the holder tag, so inflation happens only for new rows.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_ads, null, false);
            holder.imageView = (ImageView) view.findViewById(R.id.img_ad);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        String url = adList.get(getPosition(position)).getPic();

        // Records the URL on the ImageView under R.id.image_id.
        holder.imageView.setTag(R.id.image_id, url);

        holder.imageView.setBackgroundResource(R.drawable.advertising_bg);
        RequestManager requestManager = Glide.with(activity.get());
        //判断是否为gif
        if (url.endsWith(".gif")&&activity.get()!=null&&!activity.get().isFinishing()) {
            requestManager.asGif();
        }
        requestManager
                .load(url)
                .transform(new RoundedCornersTransformation(30, 30, RoundedCornersTransformation.CornerType.ALL))
                .into(holder.imageView);
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdListModel.AdListBean model = adList.get(getPosition(position));
                String url = model.getUrl();
                // The banner title is parsed as an integer to pick the action, so a non-numeric
                // title throws NumberFormatException. Any value other than 2 opens the URL in
                // WebViewActivity, with the title as its heading.
                if (Integer.parseInt(model.getBannerTitle()) != 2) {
                    if (StringUtils.isNotEmpty(url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putString("title", model.getBannerTitle());
                        Intent intent = new Intent(v.getContext(), WebViewActivity.class);
                        intent.putExtras(bundle);
                        v.getContext().startActivity(intent);
                    }
                } else {
                    // The activity is held weakly and may be gone; it is cast to TFBaseActivity
                    // for the token request.
                    if (activity.get() != null) {
                        ((TFBaseActivity) activity.get()).getStaticUrlWithToken(99, "推荐有奖");
                    }
                }
                // The dialog closes after every tap, even when there was no URL to open.
                dialogs.dismiss();
            }
        });
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public ImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }

}
