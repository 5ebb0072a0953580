/*
 * Reacts to the outcome of each connect attempt started by NettyClientBootstrap. A failed attempt
 * schedules another reConnect on the channel's event loop after 10 seconds. A successful one
 * clears the connecting flag, stores the channel on the bootstrap so its send methods can use it,
 * and sends a RegisterMsg as JSON.
 */
package com.dratetix.driver.netty;

import android.util.Log;

import com.google.gson.Gson;
import com.dratetix.driver.netty.module.RegisterMsg;

import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.EventLoop;
import io.netty.channel.socket.SocketChannel;

import java.util.concurrent.TimeUnit;

public class ConnectListener implements ChannelFutureListener {
    private static final String TAG = "ConnectListener";
    private static Gson g = new Gson();
    private NettyClientBootstrap nettyClient;

    public ConnectListener(NettyClientBootstrap nettyClient) {
        this.nettyClient = nettyClient;
    }

    @Override
    public void operationComplete(ChannelFuture future) throws Exception {
        //判断服务器是否正常接入
        Log.d(TAG, "connect server  operationComplete ------- " + future.isSuccess());

        if (!future.isSuccess()) {
            //重连，定义一个重连时间
            final EventLoop loop = future.channel().eventLoop();
            loop.schedule(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG, "connect server  连接失败，发起重连");
                    // The flag must be cleared first, because reConnect returns at once while a
                    // connect is marked as in progress.
                    nettyClient.setIsConnecting(false);
                    nettyClient.reConnect();
                }
            }, 10L, TimeUnit.SECONDS);
        } else {
            //若服务器正常接入，获得socketChannel，此种方式适合客户端也连接服务器的情形下,可存储该SocketChannel
            nettyClient.setIsConnecting(false);
            // Stored before the register write so that later sends find a non-null channel.
            nettyClient.socketChannel = (SocketChannel) future.channel();
            RegisterMsg registerMsg = new RegisterMsg();
            nettyClient.socketChannel.writeAndFlush(g.toJson(registerMsg));
            Log.d(TAG, "connect server  成功---------");
        }
    }
}
