/*
 * Message tagged CU_SUBSCRIBE in its constructor, carrying a list of connectUser strings.
 */
package com.dratetix.driver.netty.module;

import java.util.List;

public class CusubscribeMsg extends BaseMsg {

    private List<String> connectUser;

    public List<String> getConnectUser() {
        return connectUser;
    }

    public void setConnectUser(List<String> connectUser) {
        this.connectUser = connectUser;
    }

    public CusubscribeMsg(){
        super();
        this.setType(MsgType.CU_SUBSCRIBE);
    }
}
