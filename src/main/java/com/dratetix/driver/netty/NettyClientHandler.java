/*
 * Handles one push-server channel after framing and string decoding. It keeps the link alive with
 * pings, and it reconnects through PushClient when the channel goes idle, closes or fails. Each
 * incoming JSON message is routed by its type: most order and driver events go unchanged to
 * EventBus subscribers through dealIntent, while a few types get a direct reply or are only
 * logged. Messages are parsed once as BaseMsg to read the type and parsed again into their
 * specific class where a case needs more fields. The is_force_close flag, set by PushClient.close,
 * is what stops the automatic reconnects.
 */
package com.dratetix.driver.netty;

import android.util.Log;

import com.google.gson.Gson;
import com.dratetix.driver.TFApplication;
import com.dratetix.driver.http.progress.CustomDialog;
import com.dratetix.driver.netty.module.AttributeMapConstant;
import com.dratetix.driver.netty.module.BaseMsg;
import com.dratetix.driver.netty.module.CustatusMsg;
import com.dratetix.driver.netty.module.LocationMsg;
import com.dratetix.driver.netty.module.LoginMsg;
import com.dratetix.driver.netty.module.NettyChannel;
import com.dratetix.driver.netty.module.OrderRecMsg;
import com.dratetix.driver.netty.module.PingMsg;
import com.dratetix.driver.netty.module.PushMsg;
import com.dratetix.driver.netty.module.ReplyClientBody;
import com.dratetix.driver.netty.module.ReplyMsg;
import com.dratetix.driver.util.evenbus.EventBusUtils;
import com.dratetix.driver.util.evenbus.EventMessage;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.Attribute;
import io.netty.util.ReferenceCountUtil;

public class NettyClientHandler extends SimpleChannelInboundHandler<String> {
    /**
     * Minimum gap in milliseconds between two pings, measured against lastClickTime.
     */
    public static final int MIN_CLICK_DELAY_TIME = 5000;
    private static Gson g = new Gson();
    private long lastClickTime = 0;
    private CustomDialog contactDialog;

    /**
     * When true, idle, inactive and exception events close without reconnecting; each channel gets
     * its own handler, so the flag applies to that channel only.
     */
    private boolean is_force_close = false;

    public NettyClientHandler(boolean is_force_close) {
        this.is_force_close = is_force_close;
    }

    public void setIs_force_close() {
        is_force_close = true;
    }

    public void setIs_force_open() {
        is_force_close = false;
    }

    // 心跳机制，evt 为 IdleStateHandler 触发的空闲事件
    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) {
        try {
            // Passes the event down the pipeline before acting on it.
            super.userEventTriggered(ctx, evt);

            if (evt instanceof IdleStateEvent) {
                IdleStateEvent e = (IdleStateEvent) evt;
                long currentTime = 0;
                switch (e.state()) {
                    case READER_IDLE://读取超时
                    case WRITER_IDLE://写超时
                        currentTime = System.currentTimeMillis();
                        // Throttles pings: if a writer-idle event sends one at time T and a
                        // reader-idle event arrives at T+3000 ms, 3000 is not above 5000, so no
                        // second ping goes out.
                        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                            lastClickTime = System.currentTimeMillis();
                            PingMsg pingMsg = new PingMsg();
                            pingMsg.setClientId(TFApplication.getInstance().getUid());
                            pingMsg.setCdType(2);
                            // Written through ctx, so the ping starts from this handler and passes
                            // through the string and length encoders.
                            ctx.writeAndFlush(g.toJson(pingMsg));
                            Log.d("TCP Log", "send ping to server----------" + g.toJson(pingMsg));
                        }
                        break;
                    case ALL_IDLE://总超时
                        System.out.println("userEventTriggered 连接。---------" + is_force_close);
                        // All idle means 30 seconds without reads or writes; the reconnect goes
                        // through the shared bootstrap, which ignores it if an attempt is already
                        // pending.
                        if (!is_force_close) {

                            PushClient.reConnect();
                        }
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        try {
            //将用户信息与 channel 绑定
            Channel incoming = ctx.channel();
            System.out.println("connect server  " + "SimpleChatClient  " + "channelActive :" + incoming.remoteAddress() + "在线  " + incoming.id());
            // Ties the user's id and token to the channel so that messageReceived can read them
            // later.
            Attribute<NettyChannel> attr = ctx.attr(AttributeMapConstant.NETTY_CHANNEL_KEY);
            NettyChannel nChannel = attr.get();
            if (nChannel == null) {
                NettyChannel newNChannel = new NettyChannel(TFApplication.getInstance().getUid(), TFApplication.getInstance().getToken(), 0);
                // setIfAbsent keeps any value that another thread stored first.
                NettyChannel channel = attr.setIfAbsent(newNChannel);
            } else {
                System.out.println("connect server  " + "attributeMap 中是有值的");
                System.out.println(nChannel.getClientId() + "=======" + nChannel.getCreateDate());
            }
            System.out.println("connect server  " + "ClientHandler Active");
            ctx.fireChannelActive();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        try {

            super.channelInactive(ctx);
            // The reconnect below builds a new channel through the shared Bootstrap rather than
            // reopening this one.
            ctx.close();
            System.out.println("connect server  重连了。---------");
            // A close started by PushClient.close reaches here with the flag set, so no reconnect
            // follows.
            if (!is_force_close) {
                System.out.println("connect server  连接。---------");
                PushClient.reConnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        try {
            // Closing also fires channelInactive, which calls reConnect again; the shared
            // bootstrap ignores that second call while the first attempt is still pending.
            super.exceptionCaught(ctx, cause);
            ctx.close();
            System.out.println("connect server  出现异常了。。。。。。。。。。。。。");
            if (!is_force_close) {
                System.out.println("connect server  连接。---------");
                PushClient.reConnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void messageReceived(ChannelHandlerContext channelHandlerContext, String ob) {

        //接收服务端的消息
        BaseMsg baseMsg = g.fromJson(ob, BaseMsg.class);
        Attribute<NettyChannel> attr = channelHandlerContext.attr(AttributeMapConstant.NETTY_CHANNEL_KEY);
        // Set in channelActive, which runs before any message arrives on this channel.
        NettyChannel nChannel = attr.get();
        System.out.println("uuuu=========" + ob);
        System.out.println("nChannel  ＋＋＋＋＋＋＋＋＋ ----------" + nChannel.getClientId());
        System.out.println("nChannel  ＋＋＋＋＋＋＋＋＋ ----------" + baseMsg.getType());

        // A message whose JSON has no type field yields a null type and is ignored.
        if (baseMsg.getType() == null) {
            return;
        }
        switch (baseMsg.getType()) {
            // Answers a status query with a fixed status message on the same channel.
            case CU_STATUS:
                CustatusMsg custatusMsg = new CustatusMsg();
                custatusMsg.setOrderId("0001");
                custatusMsg.setStatus(1);
                custatusMsg.setPayStatus(0);
                System.out.println("CU_STATUS-----------------" + custatusMsg.toString());
                channelHandlerContext.writeAndFlush(g.toJson(custatusMsg));
                break;
            case LOGIN:
                //接收服务端的登录验证消息
                LoginMsg loginMsg = g.fromJson(ob, LoginMsg.class);
                loginMsg.setAccessToken("android-token");
                loginMsg.setPassword("PASSWORD_PLACEHOLDER");
                loginMsg.setUserName("sample_user");
                //客户端向主控程序发送登录请求
                channelHandlerContext.writeAndFlush(g.toJson(loginMsg));
                break;
            case ASK:
                // Answers an ASK with a ReplyMsg whose body carries a fixed client info string.
                ReplyClientBody replyClientBody = new ReplyClientBody("client info **** !!!");
                ReplyMsg replyMsg = new ReplyMsg();
                replyMsg.setBody(replyClientBody);

                channelHandlerContext.writeAndFlush(g.toJson(replyMsg));
                break;
            case REPLY:
                replyMsg = g.fromJson(ob, ReplyMsg.class);
                ReplyClientBody replyClientBodyRec = (ReplyClientBody) replyMsg.getBody();
                System.out.println("receive client msg: " + replyClientBodyRec.getClientInfo());
                break;

            case LOCATION:
                LocationMsg locationMsg = g.fromJson(ob, LocationMsg.class);
                System.out.println("receive client LOCATION msg: " + locationMsg.getTimestamp());
                break;

            // The order, driver, voice and disconnect events below are handed unchanged to
            // dealIntent and have no other effect here.
            case ORDER_ASSIGN:
                dealIntent(ob);
                break;
            case ORDER_TAKE:
                dealIntent(ob);
                break;
            case ORDER_CHANGE_ADDRESS:
                dealIntent(ob);
                break;
            case ORDER_START:
                dealIntent(ob);
                break;
            case ORDER_DRIVER_PICKUP:
                dealIntent(ob);
                break;
            case ORDER_END:
                dealIntent(ob);
                break;
            case ORDER_DRIVER_ARRIVE:
                dealIntent(ob);
                break;
            case ORDER_CANCEL:
                dealIntent(ob);
                break;
            case ORDER_PAYOK:
                dealIntent(ob);
                break;
            case ORDER_DISPATCH_MISS:
                dealIntent(ob);
                break;
            case ORDER_PR_MISS:
                dealIntent(ob);
                break;
            case DRIVER_MISS:
                dealIntent(ob);
                break;
            case GO_INDEX:
                dealIntent(ob);
                break;
            case ORDER_RECIVE:
                OrderRecMsg replyRecMsg = g.fromJson(ob, OrderRecMsg.class);
                // The order id is recorded in TFApplication.runningOrders before subscribers are
                // notified, so they can already find it there.
                TFApplication.runningOrders.add(replyRecMsg.getOrderId());
                dealIntent(ob);
                System.out.println("ORDER_RECIVE msg: " + ob);
                break;
            case VOICE:
                dealIntent(ob);
                break;
            case DISCONNECT:
                dealIntent(ob);
                break;
            case PONG:
                System.out.println("receive ping from server----------");
                break;
            case PUSH:
                PushMsg pushMsg = g.fromJson(ob, PushMsg.class);
                System.out.println(pushMsg.getTitle() + " , " + pushMsg.getContent());
                break;


            // These PL_ types are recognised but dropped.
            case PL_ORDER_START:
                break;
            case PL_ORDER_GETON:
                break;
            case PL_ORDER_NOTGETON:
                break;
            case PL_ORDER_GETOFF:
                break;
            case PL_ORDER_ENDWITHERR:
                break;
            case PL_ORDER_ASSIGN:
                break;
            case DRIVER_CLOSE_WINDOW:
                dealIntent(ob);
                break;
            case COUPON:

                dealIntent(ob);
                break;
            // Unknown types are only logged.
            default:
                System.out.println("default.........." + baseMsg.getType() + ";" + ob);
                break;
        }

        ReferenceCountUtil.release(baseMsg);


    }

    private void dealIntent(String ob) {
        BaseMsg msg = g.fromJson(ob, BaseMsg.class);
        System.out.println(ob + "");
        // Subscribers receive the raw JSON string under event code 1001 and must read the type
        // themselves to tell the events apart.
        EventMessage message = new EventMessage(1001, ob);
        EventBusUtils.post(message);

    }

}
