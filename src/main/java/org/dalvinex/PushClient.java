/*
 * Static facade over one shared NettyClientBootstrap, used by the handler for reconnects and by
 * callers to start, stop, query and send. create must run before any other method. Until then the
 * field is null, and every call except locationSend(null) throws a NullPointerException.
 */
package org.dalvinex;

import com.dratetix.dirver.utils.LogUtils;

import org.dalvinex.module.BaseMsg;

public class PushClient {

    /**
     * The single shared instance; it changes only through create or setBootstrap.
     */
    private static NettyClientBootstrap bootstrap;

    public static NettyClientBootstrap getBootstrap() {
        return bootstrap;
    }

    public static void setBootstrap(NettyClientBootstrap bootstrap) {
        PushClient.bootstrap = bootstrap;
    }

    public static void create() {
        NettyClientBootstrap bootstrap = new NettyClientBootstrap();
        PushClient.setBootstrap(bootstrap);
    }

    public static void start() {
        // isOpen is evaluated for this log before startNetty runs, so it reports the state before
        // starting.
        LogUtils.i("======PushClient==start===" + PushClient.isOpen());
        NettyClientBootstrap bootstrap = PushClient.getBootstrap();
        try {
            bootstrap.startNetty();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        PushClient.setBootstrap(bootstrap);
    }

    public static void close() {
        NettyClientBootstrap bootstrap = PushClient.getBootstrap();
        bootstrap.closeChannel();
        PushClient.setBootstrap(bootstrap);
    }

    public static boolean isOpen() {
        NettyClientBootstrap bootstrap = PushClient.getBootstrap();
        return bootstrap.isOpen();
    }

    public static boolean locationSend(BaseMsg baseMsg) {
        boolean isSend = false;
        // A null message returns false without touching the bootstrap.
        if (baseMsg != null) {
            NettyClientBootstrap bootstrap = PushClient.getBootstrap();
            isSend = bootstrap.locationSend(baseMsg);
        }
        return isSend;
    }

    public static void registerSend(BaseMsg baseMsg) {
        NettyClientBootstrap bootstrap = PushClient.getBootstrap();
        bootstrap.registerSend(baseMsg);
    }

}
