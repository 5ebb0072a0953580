/*
 * Immutable pair of an int code and a typed payload, both fixed at construction; the payload may
 * be null.
 */
package com.dratetix.driver.util.evenbus;

/**
 * An event bus message: a code from EventCode and its data.
 */
public class EventMessage<T> {
    private final int code;
    private final T data;

    public EventMessage(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
