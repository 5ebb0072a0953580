/*
 * Receives a request's result, or its error as message text.
 */
package com.dratetix.driver.http.subscribers;

/**
 * 回调接口
 */
public interface SubscriberOnNextListener<T> {
    void onSucceed(T t);

    void onError(String message);
}
