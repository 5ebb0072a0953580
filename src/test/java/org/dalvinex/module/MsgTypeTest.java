/*
 * Checks that Gson reads and writes MsgType constants by their names. A constant written from this
 * package's MsgType must read back as the same-named constant of the driver package's MsgType.
 */
package org.dalvinex.module;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** Push frames name their type by the constant's name, read with Gson as the handlers do. */
public class MsgTypeTest {

    @Test
    public void pushTypesReadAndWriteByName() {
        Gson gson = new Gson();
        assertEquals(MsgType.PL_ORDER_QRCODE, gson.fromJson("\"PL_ORDER_QRCODE\"", MsgType.class));
        assertEquals("\"ORDER_ASSIGN\"", gson.toJson(MsgType.ORDER_ASSIGN));
        assertEquals(com.dratetix.driver.netty.module.MsgType.ORDER_ASSIGN,
                gson.fromJson(gson.toJson(MsgType.ORDER_ASSIGN), com.dratetix.driver.netty.module.MsgType.class));
    }
}
