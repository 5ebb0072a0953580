/*
 * Empty Serializable body type with a fixed serialVersionUID and no fields.
 */
package com.dratetix.driver.netty.module;

import java.io.Serializable;

public class ReplyBody implements Serializable {
    private static final long serialVersionUID = 1L;

}
