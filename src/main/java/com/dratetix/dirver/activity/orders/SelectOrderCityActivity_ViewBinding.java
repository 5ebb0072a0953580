/*
 * Connects SelectOrderCityActivity's annotated view fields and its clicked handler to the views in
 * its layout, and undoes this in unbind. The one-argument constructor uses the window's decor view
 * as the root for the lookups.
 */
package com.dratetix.dirver.activity.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dratetix.dirver.R;

public class SelectOrderCityActivity_ViewBinding implements Unbinder {
  private SelectOrderCityActivity target;

  private View viewIvSelectCityBack;

  @UiThread
  public SelectOrderCityActivity_ViewBinding(SelectOrderCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOrderCityActivity_ViewBinding(final SelectOrderCityActivity target, View source) {
    this.target = target;

    View view;
    // The back view is looked up once and serves as both the field and the click source; the
    // lookup throws, naming the field and method, if the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_select_city_back, "field 'ivSelectCityBack' and method 'clicked'");
    target.ivSelectCityBack = Utils.castView(view, R.id.iv_select_city_back, "field 'ivSelectCityBack'", ImageView.class);
    viewIvSelectCityBack = view;
    // Filters out rapid repeated clicks before forwarding to clicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list_cities, "field 'recyclerView'", RecyclerView.class);
    target.etSearchCity = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'etSearchCity'", EditText.class);
    target.tvLocateSearch = Utils.findRequiredViewAsType(source, R.id.text_locate, "field 'tvLocateSearch'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOrderCityActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSelectCityBack = null;
    target.recyclerView = null;
    target.etSearchCity = null;
    target.tvLocateSearch = null;

    // The view is kept so its listener, which holds the activity, can be detached here.
    viewIvSelectCityBack.setOnClickListener(null);
    viewIvSelectCityBack = null;
  }
}
