/*
 * Takes the top-up screen through three amounts: an empty one stopped on the client, a zero one
 * sent and refused by the server, and a positive one that creates an order but is never paid by
 * either payment choice. It ends on the records screen to show that unpaid top-ups are not listed
 * there.
 */
package com.dratetix.driver.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dratetix.driver.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Screens;
import standin.ServerTest;

/** Top-up, which nothing starts: opened from its manifest entry. */
public class RechargeTest extends ServerTest {
    @Test
    public void aTopUpOrderGoesToWeChatOrAlipayAndStaysUnpaid() {
        signedInToDriver("13900000128");
        Activity recharge = Screens.start(RechargeActivity.class);
        recharge.findViewById(R.id.tv_recharge).performClick();
        // With no amount typed, the click never reaches the server, and the toast is read at once.
        assertEquals("请输入正确金额", ShadowToast.getTextOfLatestToast());

        ((EditText) recharge.findViewById(R.id.et_money)).setText("0");
        recharge.findViewById(R.id.tv_recharge).performClick();
        // Zero passes the client check, so the refusal text arrives with the server's answer and
        // needs an await.
        assertTrue("the server's refusal is shown", Screens.await(() -> "充值金额须大于0元".equals(ShadowToast.getTextOfLatestToast()), 5000));

        ((EditText) recharge.findViewById(R.id.et_money)).setText("50");
        recharge.findViewById(R.id.tv_recharge).performClick();
        // The count is 2 because the zero-amount request was the first userRecharge and this order
        // is the second.
        assertTrue(Screens.await(() -> server.requests().stream().filter(r -> r.contains("userRecharge")).count() == 2, 5000));
        // An await whose condition is never true acts as a fixed 300 ms pause, giving the screen
        // time to finish if it were going to.
        Screens.await(() -> false, 300);
        assertTrue("WeChat answers nothing here, so the screen stays", !recharge.isFinishing());

        ((RadioGroup) recharge.findViewById(R.id.grs)).getChildAt(1).performClick();
        recharge.findViewById(R.id.tv_recharge).performClick();
        assertTrue(Screens.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(!recharge.isFinishing());

        WalletTest.tap(recharge, "充值记录");
        // nextStarted gives the intent the records tap started, and launch brings that screen up.
        Activity trade = Screens.launch(Screens.nextStarted(recharge, 2000));
        assertTrue(Screens.await(() -> server.requests().stream().anyMatch(r -> r.contains("driverGetCashOutList")), 5000));
        Screens.await(() -> false, 300);
        assertTrue(Screens.texts(trade).contains("充值记录"));
        // The list holds no rows, even though two top-up orders were created.
        assertEquals("unpaid top-ups are no records", 0, ((ListView) trade.findViewById(R.id.lv_trade_list)).getAdapter().getCount());
    }
}
