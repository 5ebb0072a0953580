/*
 * Checks CodeTimer's countdown by letting it post to a Handler on the main looper and advancing
 * Robolectric's clock 61 seconds in one go. The handler copies every message it gets. The test
 * checks the first two countdown texts and that the last message ends the count with the text
 * offering the code again.
 */
package com.dratetix.driver.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SMS screens' resend countdown. */
@RunWith(RobolectricTestRunner.class)
public class CodeTimerTest {

    @Test
    public void countsDownASecondATimeThenOffersTheCodeAgain() {
        List<Message> messages = new ArrayList<>();
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copied because the looper recycles the original after handleMessage returns,
                // clearing its what and obj.
                messages.add(Message.obtain(msg));
            }
        };

        new CodeTimer(handler).start();
        // 61 seconds is one past the first count of 60, so the countdown has finished by the time
        // idleFor returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        Message first = messages.get(0);
        assertEquals(CodeTimer.IN_RUNNING, first.what);
        assertEquals("60s 后重新发送", first.obj);
        assertEquals("59s 后重新发送", messages.get(1).obj);
        Message last = messages.get(messages.size() - 1);
        assertEquals(CodeTimer.END_RUNNING, last.what);
        assertEquals("获取验证码", last.obj);
    }
}
