/*
 * The type parameter T lets each action fix what onSuccess delivers.
 */
package com.dratetix.driver.action;

/**
 * Result callback of the action layer: the parsed data on success, a message on failure.
 */
public interface ActionCallbackListener<T> {

    void onSuccess(T data);

    void onFailure(String message);
}
