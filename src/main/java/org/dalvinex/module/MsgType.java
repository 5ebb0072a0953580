/*
 * Message kinds on the wire. Gson writes each constant by its name, so renaming one changes what
 * the server must send.
 */
package org.dalvinex.module;

public enum MsgType {
    PING,
    ASK,
    REPLY,
    LOCATION,
    REGISTER,
    PONG,
    ORDER,
    ORDER_END,
    ORDER_CANCEL,// 订单取消状态
    ORDER_ASSIGN,
    ORDER_RECIVE_END,
    USER_TRACK,
    ORDER_PAYOK, // 订单支付完成状态
    DR_STATUS,
    VOICE,
    MOCK_LOCATION,
    PL_ORDER_QRCODE,  //扫码上车的推送信息
    PL_ORDER_CANCEL    //拼车订单取消推送信息

}
