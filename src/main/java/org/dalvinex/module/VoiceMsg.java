/*
 * Message with text the handler reads aloud; Lombok generates accessors and equality.
 */
package org.dalvinex.module;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class VoiceMsg extends BaseMsg {
    String voiceMessage;
}
