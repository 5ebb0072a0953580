/*
 * Common envelope for every push message, carrying domain, token, client id, type and device kind.
 * Gson builds instances through the no-arg constructor, so any field missing from incoming JSON
 * keeps these defaults.
 */
package org.dalvinex.module;

import com.dratetix.dirver.application.LocationApplication;

import java.io.Serializable;

public class BaseMsg implements Serializable {

    private static final long SERIAL_VERSION_UID = 1L;

    /**
     * domain has no accessor; it reaches the wire only through Gson's field serialization.
     */
    private String domain = "RHProd";
    /**
     * Token and uid are copied from LocationApplication when each message is created, so later
     * changes there do not reach messages already built.
     */
    private String accessToken = LocationApplication.userToken;
    private String clientId = LocationApplication.uid;
    private MsgType type;
    private int cdType = 2; // 1: IOS设备；  2: Android设备

    public static long getSerialVersionUid() {
        return SERIAL_VERSION_UID;
    }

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
        this.cdType = cdType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public MsgType getType() {
        return type;
    }

    public void setType(MsgType type) {
        this.type = type;
    }


}
