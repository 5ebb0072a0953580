/*
 * Typed USER_TRACK by its constructor; the two millisecond fields bound the requested range and
 * default to zero.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

/** A request for the track between startTime and time (ms). */
@Data
@EqualsAndHashCode(callSuper = true)
public class UserTrackMsg extends BaseMsg {
    private long startTime;
    private long time;

    public UserTrackMsg() {
        super();
        setType(MsgType.USER_TRACK);
    }
}
