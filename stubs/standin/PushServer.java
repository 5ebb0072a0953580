// Stand-in for the dispatch push server, which can't be had here.
// A netty (5.0.0.Alpha2) TCP server on a free loopback port with the app's framing: a 4-byte
// length field and UTF-8 JSON of a BaseMsg. It binds each client to its clientId on REGISTER
// (and on the driver tree's LOGIN answer), echoes REGISTER as the acknowledgement, answers PING
// with PONG, and records every frame. Tests, the start command or the backend stand-in push
// frames (ORDER, ORDER_ASSIGN, ORDER_CANCEL, VOICE, PL_ORDER_QRCODE, COUPON...) with send or
// broadcast. start() points both push clients at it through the system property push.address.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.handler.codec.LengthFieldPrepender;
import io.netty.handler.codec.string.StringDecoder;
import io.netty.handler.codec.string.StringEncoder;
import io.netty.util.CharsetUtil;
import io.netty.util.concurrent.GlobalEventExecutor;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class PushServer {

    public static final String PROPERTY = "push.address";

    /** A registered client: its channel and the accessToken it registered with. */
    private static class Client {
        final Channel channel;
        final String accessToken;

        Client(Channel channel, String accessToken) {
            this.channel = channel;
            this.accessToken = accessToken;
        }
    }

    private final EventLoopGroup boss = new NioEventLoopGroup(1);
    private final EventLoopGroup workers = new NioEventLoopGroup();
    private final ChannelGroup channels = new DefaultChannelGroup(GlobalEventExecutor.INSTANCE);
    private final Map<String, Client> clients = new HashMap<>();
    private final List<String> received = new ArrayList<>();
    private Channel serverChannel;

    /** Starts a server on a free loopback port and sets push.address to it. */
    public static PushServer start() {
        PushServer server = new PushServer();
        ServerBootstrap b = new ServerBootstrap();
        b.group(server.boss, server.workers);
        b.channel(NioServerSocketChannel.class);
        b.childHandler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel ch) {
                server.channels.add(ch);
                ch.pipeline().addLast("frameDecoder", new LengthFieldBasedFrameDecoder(Integer.MAX_VALUE, 0, 4, 0, 4));
                ch.pipeline().addLast("frameEncoder", new LengthFieldPrepender(4));
                ch.pipeline().addLast("decoder", new StringDecoder(CharsetUtil.UTF_8));
                ch.pipeline().addLast("encoder", new StringEncoder(CharsetUtil.UTF_8));
                ch.pipeline().addLast(server.new Handler());
            }
        });
        server.serverChannel = b.bind(new InetSocketAddress("127.0.0.1", 0)).syncUninterruptibly().channel();
        int port = ((InetSocketAddress) server.serverChannel.localAddress()).getPort();
        System.setProperty(PROPERTY, "127.0.0.1:" + port);
        return server;
    }

    /**
     * Closes every channel and shuts the event loops down. push.address stays set, so a client
     * reconnecting afterwards is refused here rather than sent to AppConstant's address.
     */
    public void stop() {
        serverChannel.close().awaitUninterruptibly();
        channels.close().awaitUninterruptibly();
        boss.shutdownGracefully(0, 5, TimeUnit.SECONDS).awaitUninterruptibly();
        workers.shutdownGracefully(0, 5, TimeUnit.SECONDS).awaitUninterruptibly();
    }

    /** Pushes one frame to the client registered as clientId; false if it is not connected. */
    public boolean send(String clientId, String json) {
        Client c;
        synchronized (clients) {
            c = clients.get(clientId);
        }
        if (c == null || !c.channel.isActive()) {
            return false;
        }
        c.channel.writeAndFlush(json);
        return true;
    }

    /** Pushes one frame to every connected client. */
    public void broadcast(String json) {
        channels.writeAndFlush(json);
    }

    /** Closes the server side of every client connection (the server keeps listening). */
    public void dropClients() {
        channels.close().awaitUninterruptibly();
    }

    /** clientId -> accessToken of every client that registered (or answered LOGIN). */
    public Map<String, String> clients() {
        Map<String, String> m = new HashMap<>();
        synchronized (clients) {
            for (Map.Entry<String, Client> e : clients.entrySet()) {
                m.put(e.getKey(), e.getValue().accessToken);
            }
        }
        return m;
    }

    /** Every frame received so far, in order. */
    public List<String> received() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The first frame of the given type received, waiting up to timeoutMillis; null if none. */
    public String waitFor(String type, long timeoutMillis) throws InterruptedException {
        return waitFor(type, 0, timeoutMillis);
    }

    /** As waitFor(type, timeout), looking only at frames from index from of received(). */
    public String waitFor(String type, int from, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        synchronized (received) {
            while (true) {
                for (int i = from; i < received.size(); i++) {
                    if (type.equals(string(JsonParser.parseString(received.get(i)).getAsJsonObject(), "type"))) {
                        return received.get(i);
                    }
                }
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    return null;
                }
                received.wait(left);
            }
        }
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private class Handler extends SimpleChannelInboundHandler<String> {
        @Override
        protected void messageReceived(ChannelHandlerContext ctx, String json) {
            JsonObject msg = JsonParser.parseString(json).getAsJsonObject();
            String type = string(msg, "type");
            if ("REGISTER".equals(type) || "LOGIN".equals(type)) {
                synchronized (clients) {
                    clients.put(string(msg, "clientId"), new Client(ctx.channel(), string(msg, "accessToken")));
                }
            }
            synchronized (received) {
                received.add(json);
                received.notifyAll();
            }
            if ("REGISTER".equals(type)) {
                ctx.writeAndFlush(json);
            } else if ("PING".equals(type)) {
                msg.addProperty("type", "PONG");
                ctx.writeAndFlush(msg.toString());
            }
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            cause.printStackTrace();
            ctx.close();
        }
    }
}
