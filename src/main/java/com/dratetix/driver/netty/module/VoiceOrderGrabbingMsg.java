/*
 * Message carrying a voiceMessage string and a single connectUser string. Its constructor tags it
 * VOICE, the same type VoiceMsg uses, so the type field alone does not tell the two apart.
 */
package com.dratetix.driver.netty.module;

/**
 * 语音抢单消息
 */
public class VoiceOrderGrabbingMsg extends BaseMsg {
    String voiceMessage ;
    String connectUser ;

    public VoiceOrderGrabbingMsg(){
        super();
        this.setType(MsgType.VOICE);

    }
    public String getVoiceMessage() {
        return voiceMessage;
    }

    public void setVoiceMessage(String voiceMessage) {
        this.voiceMessage = voiceMessage;
    }
    public String getConnectUser() {
        return connectUser;
    }

    public void setConnectUser(String connectUser) {
        this.connectUser = connectUser;
    }

}
