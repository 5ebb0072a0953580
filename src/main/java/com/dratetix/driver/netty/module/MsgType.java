package com.dratetix.driver.netty.module;

/**
 * Constant order gives ordinal values, so inserting or reordering entries changes any
 * ordinal-based encoding; appending at the end keeps existing ones.
 */
public enum MsgType {
    /***** ASK|REPLY模式使用类型 ******/
    PING,
    ASK,
    REPLY,

    /****司机端专用*****/
    LOGIN,// driver登录
    PUSH,  //服务器指定接收某条指令
    LOCATION,//driver定位
    REGISTER,// driver注册连接
    PONG,

    ORDER,  //服务端推送，司机端接收
    ORDER_RECIVE, // 司机收到订单，服务器推送，告诉已收到订单的司机
    DR_STATUS,
    ORDER_CANCEL, //订单被取消
    ORDER_END, //已完成所有支付

    /****用户端专用*****/
    USER_TRACK,
    CU_STATUS,

    /****司机******/
    ORDER_START, //乘客上车，司机点击开始
    CU_SUBSCRIBE,


    /*****服务器端发送******/
    ORDER_ASSIGN, //订单指定
    DISCONNECT, //服务器主动断开

    DRIVER_MISS, // 司机过期
    ORDER_PR_MISS, // 司机未接单，服务器告诉司机

    /*****司机端发送******/
    ORDER_DRIVER_ARRIVE,  //司机点击到达
    ORDER_DRIVER_PICKUP,  // 用户上车，司机开始行程

    /*****服务器个接单司机发送******/
    ORDER_DISPATCH_MISS,  //订单被抢

    PL_ORDER_START,
    PL_ORDER_GETON,
    PL_ORDER_NOTGETON,
    PL_ORDER_GETOFF,
    PL_ORDER_ENDWITHERR,
    PL_ORDER_ASSIGN,

    MOCK_LOCATION,  //模拟位置

    ORDER_TAKE, //主动接乘客订单

    COUPON, //有优惠券使用
    VOICE,

    ORDER_CHANGE_ADDRESS,

    ORDER_PAYOK,
    GO_INDEX,
    DRIVER_CLOSE_WINDOW
}
