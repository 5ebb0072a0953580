/*
 * Binds views of the InterCityTravelActivity layout into the activity's fields and sends clicks on
 * six views to its onClick method, then undoes both in unbind. The constructor finds each ID under
 * one root view, casts it and stores it in the target. For each clickable view it also keeps the
 * raw View in a private field, so unbind can detach that listener later. Build it on the UI thread
 * and call unbind at most once.
 */
package com.dratetix.dirver.interCity.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class InterCityTravelActivity_ViewBinding implements Unbinder {
	/**
	 * Set by the constructor and cleared first thing in unbind; a null value here is how a
	 * repeated unbind is detected.
	 */
	private InterCityTravelActivity target;

	/**
	 * These handles exist only so unbind can remove their listeners; btnTravelFinishView has no
	 * matching activity field.
	 */
	private View tvAddPassengerView;
	private View topImgTogoView;
	private View topImgQrcodeView;
	private View centerRlTopView;
	private View btnBottomView;
	private View btnTravelFinishView;

	@UiThread
	public InterCityTravelActivity_ViewBinding(InterCityTravelActivity target) {
		// Searches the window's decor view, so every ID below may sit anywhere in the activity's
		// window; a missing one makes the binding throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public InterCityTravelActivity_ViewBinding(final InterCityTravelActivity target, View source) {
		this.target = target;

		View view;
		// Each findRequired call throws IllegalStateException when the ID is absent or has the
		// wrong type; the quoted text names the field or method in that message.
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_travel_title, "field 'tv_title'", TextView.class);
		view = Utils.findRequiredView(source, R.id.tv_add_passenger, "field 'tv_add_passenger' and method 'onClick'");
		target.tv_add_passenger = Utils.castView(view, R.id.tv_add_passenger, "field 'tv_add_passenger'", TextView.class);
		tvAddPassengerView = view;
		// The debouncing listener ignores further clicks until its pending re-enable runs on the
		// main thread, so a fast double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All six listeners call the same onClick with the clicked view, so the activity
				// must tell the sources apart by that view.
				target.onClick(p0);
			}
		});
		target.top_tv_line = Utils.findRequiredViewAsType(source, R.id.top_tv_line, "field 'top_tv_line'", TextView.class);
		target.top_tv_position = Utils.findRequiredViewAsType(source, R.id.top_tv_position, "field 'top_tv_position'", TextView.class);
		target.top_tv_time = Utils.findRequiredViewAsType(source, R.id.top_tv_time, "field 'top_tv_time'", TextView.class);
		view = Utils.findRequiredView(source, R.id.top_img_togo, "field 'top_img_togo' and method 'onClick'");
		target.top_img_togo = Utils.castView(view, R.id.top_img_togo, "field 'top_img_togo'", ImageView.class);
		topImgTogoView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.top_img_qrcode, "field 'top_img_qrcode' and method 'onClick'");
		target.top_img_qrcode = Utils.castView(view, R.id.top_img_qrcode, "field 'top_img_qrcode'", ImageView.class);
		topImgQrcodeView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.ln_endType = Utils.findRequiredViewAsType(source, R.id.ln_endType, "field 'ln_endType'", LinearLayout.class);
		target.img_end_type = Utils.findRequiredViewAsType(source, R.id.img_end_type, "field 'img_end_type'", ImageView.class);
		target.tv_end_type = Utils.findRequiredViewAsType(source, R.id.tv_end_type, "field 'tv_end_type'", TextView.class);
		// The field rl_orderRecycle is filled from the view with ID center_rl_top; that one view
		// serves both the field and the click binding.
		view = Utils.findRequiredView(source, R.id.center_rl_top, "field 'rl_orderRecycle' and method 'onClick'");
		target.rl_orderRecycle = Utils.castView(view, R.id.center_rl_top, "field 'rl_orderRecycle'", RelativeLayout.class);
		centerRlTopView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.img_arrow = Utils.findRequiredViewAsType(source, R.id.center_img_arrow, "field 'img_arrow'", ImageView.class);
		target.orderRecycle = Utils.findRequiredViewAsType(source, R.id.center_recycle_top, "field 'orderRecycle'", RecyclerView.class);
		target.orderRouterRecycle = Utils.findRequiredViewAsType(source, R.id.center_recycle_bottom, "field 'orderRouterRecycle'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.btn_bottom, "field 'bt_bottom' and method 'onClick'");
		target.bt_bottom = Utils.castView(view, R.id.btn_bottom, "field 'bt_bottom'", Button.class);
		btnBottomView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		// Only a listener is attached here; no activity field receives this button.
		view = Utils.findRequiredView(source, R.id.btn_travel_finish, "method 'onClick'");
		btnTravelFinishView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		InterCityTravelActivity target = this.target;
		// Any call after the first finds target null and throws instead of clearing twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tv_title = null;
		target.tv_add_passenger = null;
		target.top_tv_line = null;
		target.top_tv_position = null;
		target.top_tv_time = null;
		target.top_img_togo = null;
		target.top_img_qrcode = null;
		target.ln_endType = null;
		target.img_end_type = null;
		target.tv_end_type = null;
		target.rl_orderRecycle = null;
		target.img_arrow = null;
		target.orderRecycle = null;
		target.orderRouterRecycle = null;
		target.bt_bottom = null;

		// Each anonymous listener captures target, so removing it breaks the link from the view
		// back to the activity.
		tvAddPassengerView.setOnClickListener(null);
		tvAddPassengerView = null;
		topImgTogoView.setOnClickListener(null);
		topImgTogoView = null;
		topImgQrcodeView.setOnClickListener(null);
		topImgQrcodeView = null;
		centerRlTopView.setOnClickListener(null);
		centerRlTopView = null;
		btnBottomView.setOnClickListener(null);
		btnBottomView = null;
		btnTravelFinishView.setOnClickListener(null);
		btnTravelFinishView = null;
	}
}
