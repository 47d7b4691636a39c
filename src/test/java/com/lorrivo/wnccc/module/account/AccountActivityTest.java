package com.lorrivo.wnccc.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private static final long MONTH = 30L * 24 * 3600 * 1000;

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the wallet's user info has come back and its progress dialog is gone. */
    private static void loaded() throws Exception {
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.idleUntil(() -> !progress.isShowing());
    }

    private static String tapWithdrawalForDialog(Activity account) {
        account.findViewById(R.id.withdrawal_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        dialog.findViewById(R.id.imv_dimis).performClick();
        return message;
    }

    @Test
    public void aVipWithdrawsToTheChosenCardAfterTheNotice() throws Exception {
        Screens.login(server, "13800138000");
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup().visible();
        AccountActivity account = controller.get();
        loaded();
        assertEquals("128.80", text(account, R.id.account_balance_tv));
        assertEquals("累计总收入：￥568.80", text(account, R.id.total_income_tv));
        account.findViewById(R.id.withdrawal_tv).performClick();
        assertEquals("请购买VIP获得提现权限", ShadowToast.getTextOfLatestToast());

        server.makeVip(1, System.currentTimeMillis() + MONTH);
        controller.pause().resume();
        loaded();
        assertEquals("每月10日至15日可申请提现，审核通过后3个工作日内到账", tapWithdrawalForDialog(account));
        account.findViewById(R.id.withdrawal_tv).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class, pick).setup().visible().get();
        RecyclerView list = cards.findViewById(R.id.recycler_view);
        Screens.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(0) != null;
        });
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(account).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

        WithdrawalActivity withdrawal = Screens.follow(account);
        assertEquals("中国工商银行(3334)", text(withdrawal, R.id.bank_name_and_number_tv));
        Screens.idleUntil(() -> "128.80".equals(text(withdrawal, R.id.balance_tv)));
        withdrawal.findViewById(R.id.balance_all_tv).performClick();
        assertEquals("128.8", ((EditText) withdrawal.findViewById(R.id.amount_et)).getText().toString());
        withdrawal.findViewById(R.id.submit_btn).performClick();
        Screens.idleUntil(() -> "申请提现成功！\n3个工作日内到账，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(withdrawal.isFinishing());
    }

    @Test
    public void aVipUnderTwentyYuanGetsTheMinimumDialog() throws Exception {
        Screens.login(server, "13800138002");
        server.makeVip(3, System.currentTimeMillis() + MONTH);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        loaded();
        assertEquals("提现金额不能低于20元，请继续努力哦", tapWithdrawalForDialog(account));
    }
}
