/*
 * A static front for the single NettyClientBootstrap, so the rest of the app and
 * NettyClientHandler can start, stop, reconnect and send without holding a reference. Every method
 * fetches the shared instance from getInstance. setBootstrap writes that same instance back, so
 * the stored singleton is left unchanged.
 */
package com.dratetix.driver.netty;

import com.dratetix.driver.netty.module.BaseMsg;
import com.dratetix.driver.netty.module.RegisterMsg;

public class PushClient {

    private static NettyClientBootstrap getBootstrap() {

        return NettyClientBootstrap.getInstance();
    }

    private static void setBootstrap(NettyClientBootstrap mbootstrap) {

        NettyClientBootstrap.setInstance(mbootstrap);
    }

    /**
     * Only forces the shared instance to be created; no connection is made.
     */
    public static void create() {
        setBootstrap(NettyClientBootstrap.getInstance());

    }

    public static void start() {

        // Serialises callers of start; startNetty's own checks still stop a second attempt while
        // one is pending or a channel is open.
        synchronized (PushClient.class) {
            NettyClientBootstrap bootstrap = getBootstrap();
            bootstrap.startNetty();
            setBootstrap(bootstrap);
        }

    }

    public static void close() {

        NettyClientBootstrap bootstrap = getBootstrap();
        // The handler learns of the forced close before the channel goes inactive, or it reconnects.
        if (bootstrap.getNettyClientHandler() != null) {
            bootstrap.getNettyClientHandler().setIs_force_close();
        }
        bootstrap.closeChannel();

        setBootstrap(bootstrap);
    }

    /**
     * Any exception from the check is reported as not open.
     */
    public static boolean isOpen() {
        NettyClientBootstrap bootstrap = getBootstrap();
        try {
            return bootstrap.isOpen();
        } catch (Exception e) {
            return false;
        }
    }

    public static void custatusSend(BaseMsg baseMsg) {

        NettyClientBootstrap bootstrap = getBootstrap();
        bootstrap.custatusSend(baseMsg);

    }

    public static boolean locationSend(BaseMsg baseMsg) {

        NettyClientBootstrap bootstrap = getBootstrap();
        return bootstrap.locationSend(baseMsg);
    }

    public static void orderSend(BaseMsg baseMsg) {

        NettyClientBootstrap bootstrap = getBootstrap();
        bootstrap.orderSend(baseMsg);

    }

    public static void orderCancel(BaseMsg baseMsg) {

        NettyClientBootstrap bootstrap = getBootstrap();
        bootstrap.orderCancel(baseMsg);
    }

    public static void historySend(BaseMsg baseMsg) {

        NettyClientBootstrap bootstrap = getBootstrap();
        bootstrap.historySend(baseMsg);
    }

    public static void cusubscribeSend(BaseMsg baseMsg) {

        NettyClientBootstrap bootstrap = getBootstrap();
        bootstrap.cusubscribeSend(baseMsg);
    }

    public static void reConnect() {
        NettyClientBootstrap bootstrap = getBootstrap();
        bootstrap.reConnect();
    }


    /**
     * Builds a new RegisterMsg on each call. registerSend adds the token and sends it, or starts a
     * connect when no channel exists, and it always returns false.
     */
    public static boolean registerSend() {


        NettyClientBootstrap bootstrap = getBootstrap();
        RegisterMsg registerMsg = new RegisterMsg();
        return bootstrap.registerSend(registerMsg);
    }
}
