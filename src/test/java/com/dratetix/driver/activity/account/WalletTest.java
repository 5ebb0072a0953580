/*
 * Covers a withdrawal across the wallet, withdrawal, account-list and bind screens, plus a WeChat
 * bind that can never finish without a WeChat sign-in. The helpers work as a pair through the
 * static started list. started clicks a view, checks which screen the click launched, records the
 * intent and opens that screen. returned later finds the closed screen's intent in that list and
 * hands its result code and intent to the caller through the shadow. tap is also used by
 * RechargeTest.
 */
package com.dratetix.driver.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dratetix.driver.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.ReleaseAccount;
import standin.Screens;
import standin.ServerTest;
import standin.StandInServer;

/** The wallet, a withdrawal to a bound Alipay account, and the withdrawal records. */
public class WalletTest extends ServerTest {
    @Test
    public void aWithdrawalToABoundAccountLowersTheBalanceAndIsRecorded() {
        StandInServer.Driver driver = signedInToDriver("13900000126");
        // Credits 100 with an income label, so the wallet has both a balance and a record to show.
        ReleaseAccount.of(server).credit(driver.uid, 100, "订单收入");
        Activity wallet = AccountTest.open(R.id.linear_purse);
        assertTrue(Screens.await(() -> Screens.texts(wallet).containsAll(List.of("100.0", "订单收入")), 5000));

        Activity withdraw = started(wallet, R.id.btn_withdraw, WithdrawActivity.class);
        assertTrue(Screens.await(() -> Screens.texts(withdraw).contains("钱包余额  ¥100.0元"), 5000));
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        // Nothing is typed yet, so the amount check fires before the account check.
        assertEquals("请输入正确的提现金额", ShadowToast.getTextOfLatestToast());
        // Taking the whole balance passes the amount check, which leaves the missing account as
        // the next toast.
        withdraw.findViewById(R.id.tv_all_withdraw).performClick();
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertEquals("请选择提现账号", ShadowToast.getTextOfLatestToast());

        Activity accounts = started(withdraw, R.id.rl_withdraw_account, WithdrawAccountAct.class);
        // The account list starts with nothing bound.
        assertTrue(Screens.await(() -> Screens.texts(accounts).contains("未绑定 >"), 5000));
        accounts.findViewById(R.id.rb_alipay).performClick();
        Activity bind = started(accounts, R.id.tv_alipay_bind, BindAccountAct.class);
        ((EditText) bind.findViewById(R.id.ed_account)).setText("zhang@example.com");
        ((EditText) bind.findViewById(R.id.ed_real_name)).setText("张三");
        bind.findViewById(R.id.tv_commit).performClick();
        assertTrue(Screens.await(bind::isFinishing, 5000));
        // The bind screen's result has to reach the account list before that list shows the bound
        // account.
        returned(accounts, bind);
        assertTrue(Screens.await(() -> Screens.texts(accounts).contains("(zhang@example.com)"), 5000));
        tap(accounts, "确定");
        // The chosen account reaches the withdrawal screen only through this handed-back result.
        returned(withdraw, accounts);
        assertTrue(Screens.await(() -> Screens.texts(withdraw).contains("提现到支付宝(张三) >"), 5000));

        ((EditText) withdraw.findViewById(R.id.et_money)).setText("30");
        withdraw.findViewById(R.id.tv_withdraw).performClick();
        assertTrue(Screens.await(withdraw::isFinishing, 5000));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        returned(wallet, withdraw);
        // 100 minus the 30 withdrawn gives the 70.0 balance, and the withdrawal appears as a new
        // record.
        assertTrue(Screens.await(() -> Screens.texts(wallet).containsAll(List.of("70.0", "提现")), 5000));

        tap(withdraw, "提现记录");
        Activity trade = Screens.launch(AccountTest.next(withdraw, 2000));
        // The records screen lists the 30 withdrawal as still under review.
        assertTrue(Screens.await(() -> Screens.texts(trade).containsAll(List.of("提现记录", "30.0元", "审核中")), 5000));
    }

    @Test
    public void weChatIsBoundOnlyOnceWeChatSignsIn() {
        signedInToDriver("13900000127");
        Activity wallet = AccountTest.open(R.id.linear_purse);
        Activity withdraw = started(wallet, R.id.btn_withdraw, WithdrawActivity.class);
        Activity accounts = started(withdraw, R.id.rl_withdraw_account, WithdrawAccountAct.class);
        assertTrue(Screens.await(() -> Screens.texts(accounts).contains("未绑定 >"), 5000));
        // Confirming with nothing bound gives the not-bound toast, and the screen stays put.
        tap(accounts, "确定");
        assertEquals("您还未绑定微信账号", ShadowToast.getTextOfLatestToast());

        Activity bind = started(accounts, R.id.tv_wechart_bind, BindAccountAct.class);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Opening the bind screen for WeChat first asks, in a dialog, whether to bind now.
        assertEquals("您还未绑定微信账号，立即绑定？", ((TextView) ask.findViewById(R.id.tv_msg)).getText().toString());
        ask.findViewById(R.id.tv_ok).performClick();
        // WeChat is not there to sign in, so nothing comes back and there is nothing to bind.
        Screens.await(() -> false, 500);
        // Committing with no sign-in result has nothing to send.
        bind.findViewById(R.id.tv_commit).performClick();
        Screens.await(() -> false, 500);
        // No WeChat bind request reached the server, and the bind screen stays open.
        assertTrue(server.requests().stream().noneMatch(r -> r.contains("driverBindWXCash")));
        assertTrue(!bind.isFinishing());
    }

    /** The screen a tap on the view starts, opened. */
    static Activity started(Activity from, int view, Class<?> type) {
        from.findViewById(view).performClick();
        // Waits up to 2000 ms for the started intent. The class check makes a wrong screen fail
        // here rather than at a later lookup.
        Intent next = AccountTest.next(from, 2000);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Recorded so that returned can find this launch by class name once the screen closes.
        started.add(next);
        return Screens.launch(next);
    }

    /**
     * This list is never cleared, and returned answers every recorded intent whose class matches
     * the closed screen.
     */
    private static final List<Intent> started = new ArrayList<>();

    /** The closed screen's result reaches the screen that started it. */
    static void returned(Activity caller, Activity closed) {
        // Each matching launch gets the closed screen's result code and result intent. If no
        // launch matches, nothing is delivered.
        for (Intent intent : started) {
            if (intent.getComponent().getClassName().equals(closed.getClass().getName())) {
                shadowOf(caller).receiveResult(intent, shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
            }
        }
    }

    /** Taps the shown text (a title bar's right-hand text, say). */
    static void tap(Activity activity, String text) {
        List<View> found = new ArrayList<>();
        // findViewsWithText matches any view whose text contains the string, ignoring case, so the
        // loop below keeps only an exact match. The double cast is needed because the method takes
        // an ArrayList<View>.
        activity.getWindow().getDecorView().findViewsWithText((ArrayList<View>) (List<?>) found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            // Hidden views are skipped, the text is trimmed before it is compared, and every match
            // is cast to TextView.
            if (view.isShown() && ((TextView) view).getText().toString().trim().equals(text)) {
                view.performClick();
                return;
            }
        }
        // Fails the test when no shown view carries exactly that text.
        throw new AssertionError("no " + text + " on " + activity);
    }
}
