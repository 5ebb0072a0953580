/*
 * Empty serializable base for reply payloads, holding only a version id.
 */
package org.dalvinex.module;

import java.io.Serializable;

public class ReplyBody implements Serializable {

    private static final long serialVersionUID = 1L;
}
