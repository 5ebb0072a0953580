/*
 * Message tagged VOICE in its constructor that carries one voiceMessage string through its
 * accessors.
 */
package com.dratetix.driver.netty.module;

public class VoiceMsg extends BaseMsg {
    String voiceMessage ;

    public VoiceMsg(){
        super();
        this.setType(MsgType.VOICE);

    }
    public String getVoiceMessage() {
        return voiceMessage;
    }

    public void setVoiceMessage(String voiceMessage) {
        this.voiceMessage = voiceMessage;
    }

}
