/*
 * Wraps a request in an RxJava subscriber so that a loading dialog appears on start and is
 * dismissed on completion or error. Results and error text are passed on to a
 * SubscriberOnNextListener. onError maps network exceptions, and the messages "999" and "905", to
 * readable text or to a login screen.
 */
package com.dratetix.driver.http.subscribers;

import android.content.Context;

import com.dratetix.driver.TFApplication;
import com.dratetix.driver.http.progress.ProgressCancelListener;
import com.dratetix.driver.http.progress.ProgressDialogHandler;
import com.dratetix.driver.util.ILog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

/**
 * 请求数据回调
 */
public class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private SubscriberOnNextListener mSubscriberOnNextListener;
    private ProgressDialogHandler mProgressDialogHandler;
    private Context context;
    /**
     * Set this through setShowLoading before subscribing, because onStart reads it then.
     */
    private boolean isShowLoading = true;//是否显示进度弹框
    private int timeoutIndex = 0;

    public ProgressSubscriber(SubscriberOnNextListener mSubscriberOnNextListener, Context context) {
        this.mSubscriberOnNextListener = mSubscriberOnNextListener;
        this.context = context;
        // The handler is built even when loading is off, on the constructing thread's looper. It
        // is built as non-cancelable, so its dialog never calls onCancelProgress.
        mProgressDialogHandler = new ProgressDialogHandler(context, this, false);
    }

    /**
     * 显示加载框
     */
    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * 关闭加载框
     */
    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulling the handler makes the dismiss run at most once and turns any later show into
            // a no-op.
            mProgressDialogHandler = null;
        }
    }

    @Override
    public void onStart() {
        if (isShowLoading) {
            showProgressDialog();
        }
    }

    @Override
    public void onCompleted() {
        if (isShowLoading) {
            dismissProgressDialog();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (isShowLoading) {
            dismissProgressDialog();
        }

        if (mSubscriberOnNextListener == null)
            return;

        if (e instanceof SocketTimeoutException || e instanceof HttpException) {
            ILog.p("网络请求错误 " + e.getMessage());
            mSubscriberOnNextListener.onError("网络连接超时，请重试");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            mSubscriberOnNextListener.onError("网络中断，请检查您的网络状态");
        } else {
            // Only the first 999 or 905 since the last onNext leads to login. For example, a first
            // 999 sets timeoutIndex to 1, reports the timeout text and opens login with -1, while
            // a second 999 falls through and reports "999". A first 905 opens login with 1 and
            // reports nothing.
            if ("999".equals(e.getMessage())) {
                if (timeoutIndex == 0) {
                    timeoutIndex++;
                    mSubscriberOnNextListener.onError("token超时，请重新登录");
                    TFApplication.showLogin(context, -1);
                    return;
                }
            }
            if ("905".equals(e.getMessage())) {

                if (timeoutIndex == 0) {
                    timeoutIndex++;
                    TFApplication.showLogin(context, 1);

                    return;
                }

            }
            mSubscriberOnNextListener.onError(e.getMessage());
        }
    }

    @Override
    public void onNext(T t) {
        // A successful item resets the counter, so a later 999 or 905 can trigger login again.
        timeoutIndex = 0;
        if (null != mSubscriberOnNextListener)
            mSubscriberOnNextListener.onSucceed(t);
    }


    @Override
    public void onCancelProgress() {
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }


}
