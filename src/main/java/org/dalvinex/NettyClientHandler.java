/*
 * Netty inbound handler for a push connection whose frames are JSON strings. Each incoming string
 * is first parsed as BaseMsg only to read its type, then re-parsed into the matching subclass.
 * Depending on the type, it becomes an Android broadcast, an EventBus post, spoken text, an HTTP
 * lookup or a reply on the channel. Idle events from the pipeline send keep-alive pings, and a
 * lost channel restarts the shared bootstrap held by PushClient unless the driver is offline.
 */
package org.dalvinex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.dratetix.dirver.activity.utils.AppManager;
import com.dratetix.dirver.activity.utils.BaseVolleyListenerInterface;
import com.dratetix.dirver.activity.utils.VolleyRequestUtil;
import com.dratetix.dirver.application.LocationApplication;
import com.dratetix.dirver.config.AppConstant;
import com.dratetix.dirver.interCity.intCityBean.OnCarInfoWraper;
import com.dratetix.dirver.interCity.intCityBean.eventBus.InterCityEventBean;
import com.dratetix.dirver.interCity.view.BoardingApplicationDialog;
import com.dratetix.dirver.utils.JsonUtils;
import com.dratetix.dirver.utils.LogUtils;
import com.dratetix.dirver.utils.ToastHelper;
import com.dratetix.dirver.utils.speech.SpeechUtils;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.util.ReferenceCountUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.dalvinex.module.BaseMsg;
import org.dalvinex.module.LocationMsg;
import org.dalvinex.module.PingMsg;
import org.dalvinex.module.QrMsg;
import org.dalvinex.module.ReplyClientBody;
import org.dalvinex.module.ReplyMsg;
import org.dalvinex.module.VoiceMsg;

public class NettyClientHandler extends SimpleChannelInboundHandler<String> {

    /**
     * Minimum gap between pings, 30 000 ms. lastClickTime is shared by both idle branches, so
     * reader and writer idleness together produce at most one ping per 30 seconds.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000 * 30;
    /**
     * Gson instances are thread-safe, so one static copy serves every handler for both parsing and
     * writing.
     */
    private static Gson gson = new Gson();
    /**
     * Time of the last ping sent, in milliseconds; starting at 0 makes the first idle event always
     * send.
     */
    private long lastClickTime = 0;

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        // Only IdleStateEvents are handled, which needs an IdleStateHandler earlier in the
        // pipeline; other user events are not passed on to later handlers.
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent e = (IdleStateEvent) evt;
            LogUtils.i("NettyClientHandler status : " + e.state().name());
            switch (e.state()) {
                case READER_IDLE: {
                    long currentTimeReader = System.currentTimeMillis();
                    // Example: with the last ping at t=0, a reader-idle event at t=20 000 does
                    // nothing, while one at t=31 000 sends a ping and resets the timer. ALL_IDLE
                    // has no case and never pings.
                    if (currentTimeReader - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = System.currentTimeMillis();
                        PingMsg pingMsg = new PingMsg();
                        pingMsg.setClientId(LocationApplication.uid);
                        // The ping goes out as a JSON string, matching the String frames this
                        // handler reads.
                        ctx.writeAndFlush(gson.toJson(pingMsg));
                        LogUtils.d("TCP Log READER_IDLE send ping to server----------");
                    }
                    break;
                }
                case WRITER_IDLE: {
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                        lastClickTime = System.currentTimeMillis();
                        PingMsg pingMsg = new PingMsg();
                        pingMsg.setClientId(LocationApplication.uid);
                        ctx.writeAndFlush(gson.toJson(pingMsg));
                        LogUtils.d("TCP Log WRITER_IDLE send ping to server----------");
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        Channel incoming = ctx.channel();
        LogUtils.d("TCP Log SimpleChatClient  channelActive :" + incoming.remoteAddress() + "在线  " + incoming.id());
        // Forwards the event so later handlers also see the connection as active.
        ctx.fireChannelActive();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        LogUtils.d("TCP Log 重连了。---------");
        // "0" means offline; any other value, including null, triggers an immediate reconnect
        // through the shared bootstrap, which PushClient.create must already have set.
        if (!"0".equals(AppConstant.online_status)) {
            NettyClientBootstrap bootstrap = PushClient.getBootstrap();
            bootstrap.startNetty();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // The superclass passes the exception down the pipeline; the channel is not closed here.
        super.exceptionCaught(ctx, cause);
        LogUtils.d("TCP Log 出现异常了。。。。。。。。。。。。。。" + cause.toString());
        cause.printStackTrace();
    }

    @Override
    protected void messageReceived(ChannelHandlerContext channelHandlerContext, String message) throws Exception {
        BaseMsg baseMsg;
        LogUtils.d("TCP Log messageReceived msg  ----------" + message);
        baseMsg = gson.fromJson(message, BaseMsg.class);
        // Types without a case, such as PING or ORDER_PAYOK, reach default and are only logged.
        switch (baseMsg.getType()) {
            case REGISTER:
                // A REGISTER from the server restarts the connection instead of producing a reply.
                NettyClientBootstrap bootstrap = PushClient.getBootstrap();
                bootstrap.startNetty();
                break;
            case PONG:
                LogUtils.d("TCP Log receive ping from server----------");
                break;
            case REPLY:
                // The body cast needs ReplyMsg to yield a ReplyClientBody; otherwise a
                // ClassCastException reaches exceptionCaught.
                ReplyMsg replyMsg = gson.fromJson(message, ReplyMsg.class);
                ReplyClientBody body = (ReplyClientBody) replyMsg.getBody();
                LogUtils.d("TCP Log receive client msg: " + body.getClientInfo());
                break;
            case ASK:
                ReplyClientBody replyClientBody = new ReplyClientBody("client info **** !!!");
                replyMsg = new ReplyMsg();
                replyMsg.setBody(replyClientBody);
                //向服务器端反馈客户端收到消息
                channelHandlerContext.writeAndFlush(gson.toJson(replyMsg));
                break;
            case ORDER:
                // All four order types share one path: the raw JSON goes unchanged to order
                // receivers, which tell them apart by the "type" extra.
                dealIntent(message);
                LogUtils.d("TCP Log ORDER msg: " + message);
                break;
            case ORDER_RECIVE_END:
                dealIntent(message);
                LogUtils.d("TCP Log ORDER_RECEIVE_END msg: " + message);
                break;
            case ORDER_CANCEL:
                dealIntent(message);
                LogUtils.d("TCP Log ORDER_CANCEL msg: " + message);
                break;
            case ORDER_ASSIGN:
                dealIntent(message);
                break;
            case LOCATION:
                LocationMsg locationMsg = gson.fromJson(message, LocationMsg.class);
                // Location pushes use a separate broadcast action, and the payload is
                // re-serialized from LocationMsg, so only the fields that class holds survive.
                Intent intent = new Intent("travel_and_driver.mapnav.receiver");
                Bundle bundle = new Bundle();
                bundle.putSerializable("type", locationMsg.getType());
                intent.putExtras(bundle);
                intent.putExtra("baseMsg", (new Gson()).toJson(locationMsg));
                LocationApplication.getContext().sendBroadcast(intent, AppConstant.permission);
                break;
            // MOCK_LOCATION is accepted but ignored, so it is not logged as unknown.
            case MOCK_LOCATION:
                break;
            case VOICE:
                VoiceMsg voiceMsg = gson.fromJson(message, VoiceMsg.class);
                System.out.println("yyyy=========" + message);
                // Missing or empty text is skipped, so the speech engine is never called with
                // nothing to say.
                if (voiceMsg != null && !TextUtils.isEmpty(voiceMsg.getVoiceMessage())) {
                    SpeechUtils.speek(voiceMsg.getVoiceMessage());
                }
                break;
            case PL_ORDER_QRCODE:
                final QrMsg qrMsg = gson.fromJson(message, QrMsg.class);
                showDialog(qrMsg.getPassengerOrderId());

                break;
            case PL_ORDER_CANCEL:
                // Carpool cancellations go through EventBus with only the name set, so subscribers
                // learn that a cancel happened but not which order.
                InterCityEventBean eventBean = new InterCityEventBean();
                eventBean.setName("PL_ORDER_CANCEL");
                EventBus.getDefault().post(eventBean);
                break;
            default:
                LogUtils.d("TCP Log default.........." + baseMsg.getType() + ";" + message);
                break;
        }
        ReferenceCountUtil.release(baseMsg);
    }

    /**
     * Broadcasts an order message to receivers holding AppConstant.permission. The message is
     * parsed again only to put its type in the bundle; the full JSON travels in the "baseMsg"
     * extra.
     */
    private void dealIntent(String message) {
        BaseMsg baseMsg = gson.fromJson(message, BaseMsg.class);
        Intent intent = new Intent(AppConstant.ORDER_RECEIVERINFO);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", baseMsg.getType());
        intent.putExtras(bundle);
        intent.putExtra("baseMsg", message);
        LocationApplication.getContext().sendBroadcast(intent, AppConstant.permission);
    }

    /**
     * Looks up boarding info for a passenger order over HTTP. When errorCode is 0, it shows a
     * non-cancelable boarding dialog on the current activity, passing it the raw response JSON. A
     * nonzero code shows the server's message as a toast, a parse failure shows a data warning,
     * and a network failure a network warning. The callbacks run later, after messageReceived has
     * returned.
     */
    private void showDialog(String oId) {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("orderId", oId);
        VolleyRequestUtil.addRequestPost(LocationApplication.getContext(), "http://car.example/appdev/rest/api/pooling/order/getOnCarInfo", "", paramsMap,
                new BaseVolleyListenerInterface(LocationApplication.getContext()) {
                    @Override
                    public void onMySuccess(JSONObject result) {
                        try {
                            OnCarInfoWraper onCarInfoWraper = JsonUtils.fromJsonToO(result.toString(), OnCarInfoWraper.class);
                            if (onCarInfoWraper.getErrorCode() == 0) {
                                BoardingApplicationDialog boardingApplicationDialog = new BoardingApplicationDialog(AppManager.getAppManager().currentActivity(), result.toString());
                                boardingApplicationDialog.setCancelable(false);
                                boardingApplicationDialog.show();
                            } else {
                                ToastHelper.showToast(onCarInfoWraper.getMessage());
                            }
                        } catch (Exception e) {
                            ToastHelper.showDataWarn();
                        }
                    }

                    @Override
                    public void onMyError(VolleyError error) {
                        ToastHelper.showNetWarn();
                    }
                });
    }
}
