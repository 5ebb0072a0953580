/*
 * Customises the Baidu driving route overlay. The route line uses the intercity_blue color; the
 * start and end points use the same placeholder image, laid out at 17 by 22 dp; and intermediate
 * nodes use the up_white image. The base overlay reads these through the overridden getters, and
 * each call builds a new descriptor.
 */
package com.dratetix.dirver.interCity.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.dratetix.dirver.R;
import com.dratetix.dirver.utils.AppUtils;

public class MyDrivingRouteOverlay extends DrivingRouteOverlay {

    private Context context;

    public MyDrivingRouteOverlay(BaiduMap baiduMap,Context context) {
        super(baiduMap);
        this.context = context;
    }

    @Override
    public int getLineColor() {
        // Uses the theme-less getColor(int), so the color comes straight from resources.
        return context.getResources().getColor(R.color.intercity_blue);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // The marker is rendered from a plain View. Its size comes from the layout params, with
        // both dimensions converted from dp through AppUtils.dip2px.
        View view = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dip2px(context,17),
                AppUtils.dip2px(context,22));
        view.setLayoutParams(params);
        view.setBackgroundResource(R.mipmap.ic_placeholder);
        BitmapDescriptor markas = BitmapDescriptorFactory.fromView(view);
        return markas;
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        // Built the same way as the start marker, so the start and end points look identical on
        // the map.
        View view = new View(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(AppUtils.dip2px(context,17),
                AppUtils.dip2px(context,22));
        view.setLayoutParams(params);
        view.setBackgroundResource(R.mipmap.ic_placeholder);
        BitmapDescriptor markap = BitmapDescriptorFactory.fromView(view);
        return markap;
    }

    @Override
    public BitmapDescriptor getNodeMarker() {
        return BitmapDescriptorFactory.fromResource(R.mipmap.up_white);
    }
}
