/*
 * Builds each fragment's view from getLayoutId(), binds its @ViewInject fields with the activity's
 * reflection code, and then runs initView() and initData().
 */
package com.dratetix.driver.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the driver fragments: inflates getLayoutId(), binds @ViewInject fields, then runs
 * initView() and initData().
 */
public abstract class TFBaseFragment extends Fragment {
    protected Activity mActivity;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        TFBaseActivity.injectViews(this, view, TFBaseFragment.class);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated follows onCreateView, so both hooks see bound fields.
        initView();
        initData();
    }
}
