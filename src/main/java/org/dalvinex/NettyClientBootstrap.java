/*
 * Owns one client TCP channel to the push server and the event-loop group that serves it.
 * startNetty builds a pipeline that splits inbound bytes into length-prefixed frames, decodes them
 * as UTF-8 strings and hands them to NettyClientHandler; outbound strings travel the reverse way.
 * Once a connection succeeds, the first frame written is a registration. All sender methods share
 * the channel field, check that it is open and write Gson JSON. startNetty is synchronized, so two
 * reconnect calls cannot build two groups at once.
 */
package org.dalvinex;

import com.google.gson.Gson;
import com.dratetix.dirver.config.AppConstant;
import com.dratetix.dirver.utils.LogUtils;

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

import java.net.InetSocketAddress;

import org.dalvinex.module.BaseMsg;
import org.dalvinex.module.RegisterMsg;

/**
 * The TCP push connection: frames are a 4-byte length field and UTF-8 JSON of a BaseMsg.
 */
public class NettyClientBootstrap {
    /**
     * Shared by every instance and thread; Gson objects are thread-safe, so senders on any thread
     * may serialize with it.
     */
    private static Gson gson = new Gson();
    /**
     * Set only after a successful connect, and it keeps pointing at a closed channel after close;
     * isOpen then reports false.
     */
    private SocketChannel socketChannel;
    /**
     * Replaced on every connect attempt, including failed ones, and shut down only when the next
     * startNetty replaces it.
     */
    private EventLoopGroup group;

    public NettyClientBootstrap() {
    }

    /**
     * Connects and waits for the result; on success registers the driver. Does nothing while the
     * channel is open. A failed connect is only logged (the handler reconnects when an open
     * channel goes inactive).
     */
    public synchronized void startNetty() throws InterruptedException {
        // Returning early keeps a redundant call from making a second group and connection while
        // one is live.
        if (socketChannel != null && socketChannel.isOpen()) {
            return;
        }
        // The previous channel's threads are done with; a new group serves the new channel, so
        // this may be called from the old channel's event loop (the handler's reconnect).
        if (group != null) {
            group.shutdownGracefully();
        }
        group = new NioEventLoopGroup();
        Bootstrap bootstrap = new Bootstrap();
        bootstrap.group(group);
        bootstrap.channel(NioSocketChannel.class);
        // Keep-alive works at the socket level, separate from the idle checks in the pipeline.
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                // 空闲检测：读 20s、写 10s
                ch.pipeline().addLast(new IdleStateHandler(20, 10, 0));
                // The arguments mean no practical frame limit, a length field at offset 0 that is
                // 4 bytes long, no adjustment, and 4 bytes stripped. A frame whose field says 12
                // therefore reaches the next handler as the 12 JSON bytes without its header.
                ch.pipeline().addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                // Outbound handlers run from the last added back, so StringEncoder turns a string
                // into UTF-8 bytes before this prepends their length; 12 bytes of JSON go out as
                // 16 bytes.
                ch.pipeline().addLast("frameEncoder", new LengthFieldPrepender(4));
                // Placed after the frame decoder so that only whole frames are decoded, never a
                // string cut mid-frame or mid-character.
                ch.pipeline().addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
                ch.pipeline().addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
                // Last in the pipeline, so the handler receives complete JSON strings.
                ch.pipeline().addLast(new NettyClientHandler());
            }
        });
        // Blocks the caller until the connect settles. The future runs on the new group, so
        // waiting from a thread of the old group does not wait on its own loop.
        ChannelFuture future = bootstrap.connect(address()).await();
        if (future.isSuccess()) {
            socketChannel = (SocketChannel) future.channel();
            // Registration is the first write on every new channel.
            socketChannel.writeAndFlush(gson.toJson(new RegisterMsg()));
            LogUtils.d("TCP Log connect server 成功---------");
        } else {
            // socketChannel keeps its previous value, so isOpen stays false and the senders drop
            // messages until a later call connects.
            LogUtils.d("TCP Log connect server 无法连接: " + future.cause());
        }
    }

    /** The push server: system property push.address (host:port) when set, else AppConstant's. */
    private static InetSocketAddress address() {
        // A set property wins over the built-in address, which lets the push server be pointed
        // elsewhere without a rebuild.
        String a = System.getProperty("push.address");
        if (a == null) {
            return new InetSocketAddress(AppConstant.TCP_ip, AppConstant.TCP_port);
        }
        // Splits at the last colon, so a value like h:9000 gives host h and port 9000.
        int i = a.lastIndexOf(':');
        return new InetSocketAddress(a.substring(0, i), Integer.parseInt(a.substring(i + 1)));
    }

    public void closeChannel() {
        if (socketChannel != null) {
            // Closing neither clears the field nor stops the group; isOpen turns false, and a
            // later startNetty can reconnect.
            socketChannel.close();
        }
    }

    public boolean isOpen() {
        return socketChannel != null && socketChannel.isOpen();
    }

    /** Returns whether the message was handed to an open channel. */
    public boolean locationSend(BaseMsg baseMsg) {
        // A closed or never-opened channel returns false without serializing anything, which
        // leaves the caller to decide whether to keep the message.
        if (!isOpen()) {
            return false;
        }
        socketChannel.writeAndFlush(gson.toJson(baseMsg));
        return true;
    }

    /**
     * Unlike locationSend, this drops a message silently when the channel is not open.
     */
    public void registerSend(BaseMsg baseMsg) {
        if (isOpen()) {
            socketChannel.writeAndFlush(gson.toJson(baseMsg));
        }
    }
}
