/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.dratetix.driver.view.nineoldandroids.util;

public class NoSuchPropertyException extends RuntimeException {
    public NoSuchPropertyException(String s) {
        super(s);
    }
}
