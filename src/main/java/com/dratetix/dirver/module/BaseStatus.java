/*
 * Lombok @Data supplies the getters, setters, equals, hashCode and toString for both fields.
 */
package com.dratetix.dirver.module;

import java.io.Serializable;

import lombok.Data;

/** The envelope of every appdev/rest answer: errorCode 0 is success, message says why not. */
@Data
public class BaseStatus implements Serializable {
    private int errorCode;
    private String message;
}
