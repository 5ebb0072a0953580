/*
 * Sets up each driver screen in onCreate. It builds a vertical layout with a title bar made in
 * code above the inflated content, binds @ViewInject fields, registers with EventBus and
 * ActivityUtil, and then runs initData(); onDestroy undoes those steps. Navigation helpers put the
 * one shared extras Bundle into every Intent they build, and the static-page helpers use it to
 * pass a title and URL to WebViewActivity. injectViews, which TFBaseFragment shares, walks the
 * class chain, fills fields from findViewById and wires click handlers by method name.
 */
package com.dratetix.driver.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.dratetix.driver.R;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.action.ActionCallbackListener;
import com.dratetix.driver.activity.common.WebViewActivity;
import com.dratetix.driver.activity.main.MainActivity;
import com.dratetix.driver.http.entity.ReturnEntity;
import com.dratetix.driver.http.progress.CustomDialog;
import com.dratetix.driver.impl.AccountImpl;
import com.dratetix.driver.util.ActivityUtil;
import com.dratetix.driver.util.ToastUtil;
import com.dratetix.driver.util.evenbus.EventMessage;
import com.dratetix.driver.viewinject.ViewInject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the driver screens: a title bar (back, title, right text) above getLayoutId(),
 * @ViewInject binding, EventBus delivery to onReceiveEvent, and a shared extras Bundle that
 * startActivity(Class) passes on.
 */
public abstract class TFBaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();
    protected Activity mActivity;
    protected Bundle savedInstanceState;

    /**
     * One Bundle lasts for the activity's lifetime and nothing here clears it, so keys put in for
     * one launch are still sent with every later startActivity(Class) or
     * startActivityForResult(Class, int).
     */
    private final Bundle extras = new Bundle();
    private View titleBar;
    private TextView tvTitle;
    private TextView tvRight;
    private CustomDialog progressDialog;

    protected abstract int getLayoutId();

    protected abstract void initData();

    /** 0: title bar shown; 1: none, the screen has its own header (the home); 2: no title bar. */
    protected int initActionBarType() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.savedInstanceState = savedInstanceState;
        mActivity = this;
        View root = createContentView();
        setContentView(root);
        injectViews(this, root, TFBaseActivity.class);
        EventBus.getDefault().register(this);
        ActivityUtil.getInstance().addActivity(this);
        initData();
    }

    @Override
    protected void onDestroy() {
        // The screen is unregistered before super.onDestroy so that no posted EventMessage reaches
        // it afterwards, and any open progress dialog is closed here.
        EventBus.getDefault().unregister(this);
        ActivityUtil.getInstance().removeActivity(this);
        dismissProgressDialog();
        super.onDestroy();
    }

    /** Pushed events (EventMessage posted on the bus), on the main thread. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(EventMessage event) {
    }

    /** Title bar back button. */
    public void onBack(View view) {
        finish();
    }

    /** Title bar right text, shown by setTitleName(title, rightText). */
    public void onRight(View view) {
    }

    private View createContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The value is 48 dp converted to pixels and truncated; at density 3.0 the bar is 144 px
        // tall.
        int barHeight = (int) (48 * getResources().getDisplayMetrics().density);

        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(Color.WHITE);
        TextView back = titleText("返回", RelativeLayout.ALIGN_PARENT_LEFT);
        back.setOnClickListener(this::onBack);
        tvTitle = titleText("", RelativeLayout.CENTER_IN_PARENT);
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvRight = titleText("", RelativeLayout.ALIGN_PARENT_RIGHT);
        tvRight.setVisibility(View.GONE);
        tvRight.setOnClickListener(this::onRight);
        bar.addView(back);
        bar.addView(tvTitle);
        bar.addView(tvRight);
        // Only type 0 shows the bar, and types 1 and 2 are both hidden here. The inflated content
        // then starts at the top.
        bar.setVisibility(initActionBarType() == 0 ? View.VISIBLE : View.GONE);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        titleBar = bar;

        LayoutInflater.from(this).inflate(getLayoutId(), root, true);
        return root;
    }

    private TextView titleText(String text, int rule) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.parseColor("#333333"));
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        view.setGravity(Gravity.CENTER);
        // Sets 15 dp of side padding, for example 30 px at density 2.0. The view wraps its text in
        // width, fills the bar's height and is placed by the given RelativeLayout rule.
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, 0, padding, 0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        view.setLayoutParams(params);
        return view;
    }

    public void setTitleName(String title) {
        tvTitle.setText(title);
    }

    public void setTitleName(String title, String rightText) {
        tvTitle.setText(title);
        tvRight.setText(rightText);
        // From here on the right text stays visible; setTitleName(title) changes only the title
        // and never hides it.
        tvRight.setVisibility(View.VISIBLE);
    }

    public void setHideTitle() {
        titleBar.setVisibility(View.GONE);
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    public void showProgressDialog() {
        // The dialog is created on first use and then reused. It is not shown a second time while
        // already showing, and not at all once isFinishing() is true.
        if (progressDialog == null) {
            progressDialog = new CustomDialog(this, R.style.CustomDialog);
        }
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void dismissProgressDialog() {
        // Does nothing when no dialog was created or it is already hidden, so onDestroy can call
        // it unconditionally.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Extras for the next startActivity(Class) / startActivityForResult(Class, int). */
    public Bundle getExtras() {
        return extras;
    }

    public void startActivity(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Everything now in getExtras(), including keys left from earlier launches, goes into the
        // Intent.
        intent.putExtras(extras);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivityForResult(intent, requestCode);
    }

    /** Back to the existing home screen, closing this one. */
    public void goMain() {
        Intent intent = new Intent(this, MainActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, if MainActivity is already in the task, the screens above
        // it close and that instance receives the Intent in onNewIntent instead of being
        // recreated.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(TFApplication.getInstance().getToken());
    }

    /** Fetches the static page of the given type and opens it in WebViewActivity. */
    public void getStaticUrl(int type, final String title) {
        new AccountImpl(this).getStaticUrl(staticUrlParams(type), webPageListener(title));
    }

    /** As getStaticUrl, for pages the server builds for the logged-in user. */
    public void getStaticUrlWithToken(int type, final String title) {
        // Both variants send the same body and open the page through the same listener; only the
        // AccountImpl call differs.
        new AccountImpl(this).getStaticUrlWithToken(staticUrlParams(type), webPageListener(title));
    }

    private String staticUrlParams(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        // Produces a one-field JSON object; for example, type 3 gives {"type":3}.
        return JSON.toJSONString(params);
    }

    private ActionCallbackListener<ReturnEntity> webPageListener(final String title) {
        return new ActionCallbackListener<ReturnEntity>() {
            @Override
            public void onSuccess(ReturnEntity data) {
                // Title and url go into the shared extras before startActivity(Class), which is
                // how WebViewActivity receives them.
                getExtras().putString("title", title);
                getExtras().putString("url", data.getRestUrl());
                startActivity(WebViewActivity.class);
            }

            @Override
            public void onFailure(String message) {
                showToast(message);
            }
        };
    }

    /**
     * Sets each @ViewInject field of owner (classes below base) to root.findViewById(id) and
     * binds its click to the named method(View). Also used by TFBaseFragment.
     */
    static void injectViews(final Object owner, View root, Class<?> base) {
        // Walks from the runtime class up to, but not including, base, so only fields declared
        // below base are bound. The null check ends the loop if base is not an ancestor.
        for (Class<?> c = owner.getClass(); c != base && c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                // An id that is not found still sets the field to null, so a wrong id shows up
                // later as a null view.
                View view = root.findViewById(inject.id());
                try {
                    field.setAccessible(true);
                    field.set(owner, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (view == null || TextUtils.isEmpty(inject.click())) {
                    continue;
                }
                // The lookup starts from the runtime class, not c, so the handler may be declared
                // anywhere in the hierarchy; a missing handler is only logged.
                final Method method = findClickMethod(owner.getClass(), inject.click());
                if (method == null) {
                    Log.w("ViewInject", owner.getClass().getSimpleName() + " has no " + inject.click() + "(View)");
                    continue;
                }
                view.setOnClickListener(v -> invokeClick(method, owner, v));
            }
        }
    }

    private static Method findClickMethod(Class<?> cls, String name) {
        // Checks each class from cls upward, private methods included, and returns the first
        // method with this name and exactly one View parameter.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, View.class);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return null;
    }

    private static void invokeClick(Method method, Object owner, View view) {
        try {
            method.invoke(owner, view);
        } catch (InvocationTargetException e) {
            // The handler's own unchecked exception or error is rethrown unchanged, and a checked
            // one is wrapped in RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
