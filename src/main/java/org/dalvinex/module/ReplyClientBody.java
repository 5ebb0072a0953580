/*
 * A ReplyBody with one text field; because callSuper is false, equality ignores ReplyBody's own
 * fields.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A reply body carrying the client's info text. */
@Data
@EqualsAndHashCode(callSuper = false)
public class ReplyClientBody extends ReplyBody {
    private String clientInfo;

    public ReplyClientBody(String clientInfo) {
        this.clientInfo = clientInfo;
    }
}
