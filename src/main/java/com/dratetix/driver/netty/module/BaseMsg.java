/*
 * Base class for the Netty messages. It holds the message type, a domain, a client id, an access
 * token and a cdType that defaults to 2. It is Serializable, so subclasses can be sent as whole
 * objects.
 */
package com.dratetix.driver.netty.module;

import com.dratetix.driver.TFApplication;

import java.io.Serializable;

public class BaseMsg implements Serializable {
    private static final long serialVersionUID = 1L;


    private MsgType   type;
    private String    domain      = "RHProd";
    /**
     * clientId and accessToken are read from TFApplication when each message is constructed, so a
     * message keeps whatever values were current at that moment.
     */
    private String    clientId    = TFApplication.getInstance().getUid();
    private String accessToken = TFApplication.getInstance().getToken();
    private int cdType = 2;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public int getCdType() {
        return cdType;
    }

    public void setCdType(int cdType) {
        this.cdType = 2;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public BaseMsg(){
        super();
    }

    public MsgType getType() {
        return type;
    }

    public void setType(MsgType type) {
        this.type = type;
    }
}
