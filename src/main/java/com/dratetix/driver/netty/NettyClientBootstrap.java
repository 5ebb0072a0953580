/*
 * Owns the single TCP connection to the push server and every message sent over it. Callers share
 * one instance, start it with startNetty, and then send BaseMsg objects, which are turned into
 * JSON strings and written to socketChannel. The isConnecting flag is set before each connect and
 * cleared by ConnectListener, and it stops startNetty and reConnect from starting a second attempt
 * while one is pending. When no channel is stored, the send methods start a reconnect and drop the
 * message instead of queuing it.
 */
package com.dratetix.driver.netty;

import com.google.gson.Gson;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.constant.AppConstant;
import com.dratetix.driver.netty.module.BaseMsg;
import com.dratetix.driver.util.DeviceUtil;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.handler.timeout.IdleStateHandler;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.DefaultEventExecutorGroup;
import io.netty.util.concurrent.EventExecutorGroup;

import java.net.InetSocketAddress;

public class NettyClientBootstrap {
    private static final EventExecutorGroup group = new DefaultEventExecutorGroup(20);
    private static Gson g = new Gson();
    /**
     * Volatile so that the unlocked first null check in getInstance sees a fully built instance
     * published by another thread.
     */
    private static volatile NettyClientBootstrap mInstance = null;
    /**
     * Set only by ConnectListener after a successful connect and cleared by reConnect; the send
     * methods treat null as not connected.
     */
    public SocketChannel socketChannel;
    private int port;
    private String host;
    private Bootstrap bootstrap;
    private NettyClientHandler nettyClientHandler;
    private Boolean isConnecting = false;
    private EventLoopGroup nioEventLoopGroup;

    public NettyClientBootstrap() {
        this.port = AppConstant.TCP_port;
        this.host = AppConstant.TCP_ip;
    }

    public static NettyClientBootstrap getInstance() {
        if (mInstance == null) {
            synchronized (NettyClientBootstrap.class) {
                if (mInstance == null) {
                    mInstance = new NettyClientBootstrap();
                }
            }
        }
        return mInstance;
    }

    public static NettyClientBootstrap setInstance(NettyClientBootstrap bootstrap) {
        synchronized (NettyClientBootstrap.class) {
            mInstance = bootstrap;
        }
        return mInstance;
    }

    public void startNetty() {

        // Returns without connecting when an attempt is pending or DeviceUtil reports no network;
        // nothing retries from here, so a later call has to start it.
        if (getIsConnecting() || !DeviceUtil.isNetworkConnected(TFApplication.getContext())) {
            return;
        }

        // An open stored channel means the connection is already up, so a second call does
        // nothing.
        if (socketChannel != null && socketChannel.isOpen()) {
            System.out.println("connect server  已经连接");
            return;
        } else {
            System.out.println("connect server  长链接开始" + getIsConnecting());
            start();
        }
    }

    public NettyClientHandler getNettyClientHandler() {
        return nettyClientHandler;
    }

    private void start() {
        try {
            // The event loop group is created once and reused across restarts, while the Bootstrap
            // is rebuilt on each call.
            if (nioEventLoopGroup == null) {
                nioEventLoopGroup = new NioEventLoopGroup();
            }
            bootstrap = new Bootstrap();
            bootstrap.channel(NioSocketChannel.class);
            bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
            bootstrap.group(nioEventLoopGroup);
            bootstrap.remoteAddress(host, port);
            bootstrap.handler(new ChannelInitializer<SocketChannel>() {
                @Override
                protected void initChannel(SocketChannel socketChannel) {
                    // 空闲检测：读 20s、写 10s、读写 30s
                    socketChannel.pipeline().addLast(new IdleStateHandler(20, 10, 30));
                    // Incoming frames start with a 4-byte length that is read and then stripped,
                    // so the StringDecoder sees only the UTF-8 payload.
                    socketChannel.pipeline().addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                    // 解码和编码，应和服务端一致
                    socketChannel.pipeline().addLast("frameEncoder", new LengthFieldPrepender(4));
                    socketChannel.pipeline().addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
                    // Outbound writes travel from the handler toward the head, so a String is
                    // first encoded to UTF-8 bytes here and then given its 4-byte length by
                    // frameEncoder; a 2-byte payload goes out as 6 bytes.
                    socketChannel.pipeline().addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
                    // 客户端的逻辑
                    nettyClientHandler = new NettyClientHandler(false);
                    // A fresh handler is made for every channel and stored in nettyClientHandler,
                    // so getNettyClientHandler returns the one for the most recently initialised
                    // channel.
                    socketChannel.pipeline().addLast(nettyClientHandler);
                }
            });
            // 启动客户端连接,主机ip地址
            ChannelFuture future = null;
            try {
                // Marked before connect so that a concurrent startNetty or reConnect returns
                // early; ConnectListener clears it on either outcome.
                setIsConnecting(true);
                // Connects to address() rather than to the remoteAddress set above, so the
                // push.address property takes precedence.
                future = bootstrap.connect(address());
                //给connect设置监听器，以便连接失败后重连
                future.addListener(new ConnectListener(this));
            } catch (Exception e) {
                System.out.println("connect server  无法连接----------------");
                if (future != null && future.channel() != null) {
                    future.channel().close();
                    future.channel().closeFuture();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The push server: system property push.address (host:port) when set, else host/port. */
    private InetSocketAddress address() {
        String a = System.getProperty("push.address");
        if (a == null) {
            return new InetSocketAddress(host, port);
        }
        // For a value like myhost:9000, the host is the text before the last colon and 9000 is
        // parsed as the port, so the host part may itself contain colons.
        int i = a.lastIndexOf(':');
        return new InetSocketAddress(a.substring(0, i), Integer.parseInt(a.substring(i + 1)));
    }

    public void closeChannel() {
        if (socketChannel != null) {
            // Closing fires channelInactive in NettyClientHandler, which reconnects unless its
            // force-close flag was set first.
            socketChannel.close();
        }
    }

    public boolean isOpen() {
        if (socketChannel != null) {
            System.out.println("isOpen --------- " + socketChannel.isOpen());
            return socketChannel.isOpen();
        }
        return false;
    }

    public void custatusSend(BaseMsg baseMsg) {
        if (socketChannel != null) {
            System.out.println("connect server  custatusSend:baseMsg=" + new Gson().toJson(baseMsg));
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            System.out.println("connect server  custatusSend:socketChannel==NULL");
            // With no channel the message is dropped and a reconnect is started; the caller is not
            // told.
            reConnect();
        }
    }

    public void cusubscribeSend(BaseMsg baseMsg) {
        if (socketChannel != null) {
            System.out.println("connect server  cusubscribeSend:baseMsg=" + new Gson().toJson(baseMsg));
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {

            System.out.println("connect server  custatusSend:socketChannel==NULL");
            reConnect();
        }
    }

    public void orderSend(BaseMsg baseMsg) {
        if (socketChannel != null) {
            System.out.println("connect server  orderSend:baseMsg=" + g.toJson(baseMsg));
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            System.out.println("connect server  orderSend:socketChannel==NULL");
            reConnect();
        }
    }

    public boolean locationSend(BaseMsg baseMsg) {
        // The current token is attached before the null check, so the message object carries it
        // even when it is not sent.
        baseMsg.setAccessToken(TFApplication.getInstance().getToken());
        if (socketChannel != null) {
            // 不输出含 accessToken 的完整消息
            System.out.println("connect server  connect server  locationSend:baseMsg=" + baseMsg.getType());
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            System.out.println("connect server  locationSend:socketChannel==NULL");
            reConnect();
        }

        return false;
    }

    public boolean orderCancel(BaseMsg baseMsg) {
        if (socketChannel != null) {
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            System.out.println("connect server  orderCancel:socketChannel==NULL");
            reConnect();
        }
        return false;
    }

    public boolean historySend(BaseMsg baseMsg) {
        if (socketChannel != null) {
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            System.out.println("connect server  historySend:socketChannel==NULL");
            reConnect();
        }
        return false;
    }

    public void setIsConnecting(Boolean isConnecting) {
        this.isConnecting = isConnecting;
    }

    public Boolean getIsConnecting() {
        return isConnecting;
    }

    public void reConnect() {
        try {

            // A pending attempt already has a ConnectListener attached, which reschedules if it
            // fails.
            if (getIsConnecting()) {
                return;
            }
            // No Bootstrap exists until start() has run once, so the full startNetty path, with
            // its network check, builds it.
            if (bootstrap == null) {
                startNetty();
                return;
            }
            // Cleared so that sends made during the attempt take the reconnect path instead of
            // writing to the old channel.
            socketChannel = null;
            setIsConnecting(true);
            ChannelFuture channelFuture = bootstrap.connect(address());
            channelFuture.addListener(new ConnectListener(this));
        } catch (Exception e) {
            setIsConnecting(false);
            e.printStackTrace();
        }
    }

    public boolean registerSend(BaseMsg baseMsg) {
        baseMsg.setAccessToken(TFApplication.getInstance().getToken());
        if (socketChannel != null) {
            // 不输出含 accessToken 的完整消息
            System.out.println("connect server  connect server  registerSend:baseMsg=" + baseMsg.getType());
            socketChannel.writeAndFlush(g.toJson(baseMsg));
        } else {
            // Without a channel this message is not sent; the connect started here makes
            // ConnectListener send its own RegisterMsg on success.
            startNetty();
        }

        return false;
    }
}
