/*
 * Callback run when a cancelable loading dialog is cancelled.
 */
package com.dratetix.driver.http.progress;

/**
 * 加载取消监听
 */
public interface ProgressCancelListener {

    void onCancelProgress();
}
