/*
 * Plain holder with a getter and setter for each field. T is the payload type chosen by the
 * caller. Fields that are never set keep their defaults: 0 for errorCode, null for message and
 * data.
 */
package com.dratetix.driver.http.entity;

/**
 * Server envelope of every response: errorCode (0 = success), message and the payload data.
 */
public class HttpResultEntity<T> {
    private int errorCode;
    private String message;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
