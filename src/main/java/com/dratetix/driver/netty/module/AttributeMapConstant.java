/*
 * Defines the Netty channel attribute key under which a NettyChannel is stored.
 */
package com.dratetix.driver.netty.module;

import io.netty.util.AttributeKey;

public class AttributeMapConstant {
    public static final AttributeKey<NettyChannel> NETTY_CHANNEL_KEY = AttributeKey.valueOf("netty.channel");
}
