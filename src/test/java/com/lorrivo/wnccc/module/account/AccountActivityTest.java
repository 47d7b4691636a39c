/*
 * Tests the wallet screen and the screens it opens against the stub server. Each test logs in a
 * stub user, builds the activity and waits on the main looper for data, so its expected texts
 * depend on the stub data for that phone number. Helpers share one waiting scheme. row waits for a
 * list position to be bound through until, which moves the clock in steps. Results of screens
 * started for a result are handed back by building the child from the recorded intent and calling
 * receiveResult. makeVip changes the user's status on the server between steps.
 */
package com.lorrivo.wnccc.module.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import stubserver.TestPayments;

/** The wallet and the screens it opens: withdrawal, bank card, withdrawal records, income details. */
@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /**
     * Thirty days in milliseconds, worked out in long because 30*24*3600*1000 is 2,592,000,000,
     * past int's maximum of 2,147,483,647.
     */
    private static final long MONTH = 30L * 24 * 3600 * 1000;

    private StubServer server;

    @Before
    public void setUp() {
        // Each test starts its own server and stops it in tearDown.
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Screens.idleUntil with the clock moving on, for the refresh layouts' animation. */
    private static void until(Callable<Boolean> done) throws Exception {
        Screens.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.call();
        });
    }

    /** The row at this position of the screen's list, once it is shown. */
    private static View row(Activity activity, int position) throws Exception {
        // The holder stays null until the adapter has bound that position, so it is looked up
        // again after the wait.
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits until the wallet's user info has come back, its progress dialog is gone, and the configs with the notices are in. */
    private static void loaded(Activity account) throws Exception {
        // The latest dialog is taken before waiting, so it is the progress dialog shown on open or
        // resume; cashDate is read by reflection as the sign that the data is in.
        Dialog progress = ShadowDialog.getLatestDialog();
        Screens.idleUntil(() -> !progress.isShowing() && ReflectionHelpers.getField(account, "cashDate") != null);
    }

    /**
     * Reads the message of the dialog the withdraw tap opens, then closes it with its close view
     * so the next tap starts afresh.
     */
    private static String tapWithdrawalForDialog(Activity account) {
        account.findViewById(R.id.withdrawal_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog.getWindow().getDecorView(), R.id.message);
        dialog.findViewById(R.id.imv_dimis).performClick();
        return message;
    }

    @Test
    public void aVipWithdrawsToTheChosenCardAfterTheNotice() throws Exception {
        Screens.login(server, "13800138000");
        // The controller is kept so the activity can be paused and resumed after the server-side
        // VIP change.
        ActivityController<AccountActivity> controller = Robolectric.buildActivity(AccountActivity.class).setup().visible();
        AccountActivity account = controller.get();
        loaded(account);
        assertEquals("128.80", text(account.getWindow().getDecorView(), R.id.account_balance_tv));
        assertEquals("累计总收入：￥568.80", text(account.getWindow().getDecorView(), R.id.total_income_tv));
        // Without VIP a withdraw tap only shows a toast.
        account.findViewById(R.id.withdrawal_tv).performClick();
        assertEquals("请购买VIP获得提现权限", ShadowToast.getTextOfLatestToast());

        TestPayments.makeVip(server, 1, System.currentTimeMillis() + MONTH);
        // Pause then resume makes the screen fetch again; loaded then waits on the new progress
        // dialog.
        controller.pause().resume();
        loaded(account);
        // As VIP the first tap shows the notice dialog; the second, after it is closed, starts the
        // card picker for a result.
        assertEquals("每月10日至15日可申请提现，审核通过后3个工作日内到账", tapWithdrawalForDialog(account));
        account.findViewById(R.id.withdrawal_tv).performClick();
        Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
        // The picker is built from the recorded intent, and tapping its first row sets the result
        // handed back to the wallet.
        BankCardActivity cards = Robolectric.buildActivity(BankCardActivity.class, pick).setup().visible().get();
        row(cards, 0).performClick();
        shadowOf(account).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());

        // After receiving the card the wallet starts the withdrawal screen, which Screens.follow
        // supplies.
        WithdrawalActivity withdrawal = Screens.follow(account);
        View screen = withdrawal.getWindow().getDecorView();
        assertEquals("中国工商银行(3334)", text(screen, R.id.bank_name_and_number_tv));
        Screens.idleUntil(() -> "128.80".equals(text(screen, R.id.balance_tv)));
        // The take-all button fills the amount without the trailing zero: balance 128.80 becomes
        // 128.8.
        withdrawal.findViewById(R.id.balance_all_tv).performClick();
        assertEquals("128.8", text(screen, R.id.amount_et));
        withdrawal.findViewById(R.id.submit_btn).performClick();
        // After the success toast the withdrawal screen must be finishing.
        Screens.idleUntil(() -> "申请提现成功！\n3个工作日内到账，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(withdrawal.isFinishing());
    }

    @Test
    public void aVipUnderTwentyYuanGetsTheMinimumDialog() throws Exception {
        // This user is expected to get the minimum-amount dialog instead of the notice on the
        // first tap.
        Screens.login(server, "13800138002");
        TestPayments.makeVip(server, 3, System.currentTimeMillis() + MONTH);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        loaded(account);
        assertEquals("提现金额不能低于20元，请继续努力哦", tapWithdrawalForDialog(account));
    }

    /**
     * Sets the value field of the form row at that position, then idles so anything posted on the
     * change runs before the next step.
     */
    private static void type(Activity form, int position, String value) throws Exception {
        ((EditText) row(form, position).findViewById(R.id.value_et)).setText(value);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bindsACardWithTheBankPicker() throws Exception {
        Screens.login(server, "13800138001");
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        account.findViewById(R.id.bind_card_layout).performClick();
        BankCardActivity cards = Screens.follow(account);
        // The add row starts the form for a result, and the form is built from that recorded
        // intent.
        cards.findViewById(R.id.add_card_layout).performClick();
        Intent add = shadowOf(cards).getNextStartedActivityForResult().intent;
        Activity form = Robolectric.buildActivity(AddBankCardActivity.class, add).setup().visible().get();

        // Submitting the empty form is rejected first with the card-number toast.
        form.findViewById(R.id.submit_btn).performClick();
        assertEquals("卡号不能为空", ShadowToast.getTextOfLatestToast());
        type(form, 0, "6217000010002000300");
        type(form, 1, "李思雨");
        type(form, 2, "13800138001");
        // Tapping row 3's field adds a picker overlay to the content view, found as the last child
        // once the content holds more than one.
        row(form, 3).findViewById(R.id.value_et).performClick();
        ViewGroup content = form.findViewById(android.R.id.content);
        Screens.idleUntil(() -> content.getChildCount() > 1);
        // The overlay's first child is the panel: its child 1 holds the wheel, set to 1, and its
        // child 0 is a bar whose child 2 is the submit text.
        ViewGroup panel = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        ((NumberPicker) ((ViewGroup) panel.getChildAt(1)).getChildAt(0)).setValue(1);
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(form, 4, "110101199001011234");
        assertEquals("中国建设银行", text(row(form, 3), R.id.value_et));
        form.findViewById(R.id.submit_btn).performClick();
        Screens.idleUntil(() -> "绑定银行卡成功".equals(ShadowToast.getTextOfLatestToast()));

        // The form's result goes to the card list, which must then hide its add row and show the
        // new card.
        shadowOf(cards).receiveResult(add, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        until(() -> cards.findViewById(R.id.add_card_layout).getVisibility() == View.GONE);
        assertEquals("中国建设银行", text(row(cards, 0), R.id.bank_name_tv));
        // The number is shown in groups of four: 19 digits give four groups and a group of three.
        assertEquals("6217 0000 1000 2000 300", text(row(cards, 0), R.id.bank_card_number_tv));
    }

    /** Waits for the first page, then scrolls to the end until the list holds all rows. */
    private static View firstOfAllPages(Activity activity, int all) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        until(() -> {
            // Scrolling to the last item reaches the load-more footer, which asks for the next
            // page; repeated until the data size equals the given total.
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == all;
        });
        // Back to the top so row() can find position 0 bound.
        list.scrollToPosition(0);
        return row(activity, 0);
    }

    @Test
    public void withdrawalRecordsAndIncomeDetailsLoadPageByPage() throws Exception {
        Screens.login(server, "13800138000");
        Activity account = Robolectric.buildActivity(AccountActivity.class).setup().visible().get();
        account.findViewById(R.id.withdrawal_record_layout).performClick();
        // 11 records and 12 income rows are the totals both lists must reach page by page.
        View record = firstOfAllPages(Screens.follow(account), 11);
        assertEquals("提现", text(record, R.id.item_text_1));
        assertEquals("-40.00", text(record, R.id.item_text_2));
        account.findViewById(R.id.detail_layout).performClick();
        View income = firstOfAllPages(Screens.follow(account), 12);
        assertEquals("推广佣金", text(income, R.id.item_text_1));
        assertEquals("+109.50", text(income, R.id.item_text_2));
    }

    @Test
    public void aFailedRefreshOfTheRecordsKeepsThePageReached() throws Exception {
        Screens.login(server, "13800138000");
        Activity records = Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().visible().get();
        RecyclerView list = records.findViewById(R.id.recycler_view);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        SmartRefreshLayout refresh = records.findViewById(R.id.refreshLayout);
        // Scroll until the adapter reports a page load running, then wait until all 11 rows are in
        // and no refresh runs.
        until(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.isLoading();
        });
        until(() -> adapter.getData().size() == 11 && refresh.getState() == RefreshState.None);
        // With the server down the refresh fails; a second of looper time lets its animation start
        // before waiting for it to end.
        server.stop();
        refresh.autoRefresh();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        until(() -> refresh.getState() == RefreshState.None);

        // A new server is started; scrolling must reach the footer saying there is no more with
        // the same 11 rows, so the failed refresh did not reset the paging.
        server = Screens.startServer();
        until(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            // The last adapter position is the footer, whose item view is a TextView.
            RecyclerView.ViewHolder footer = list.findViewHolderForAdapterPosition(adapter.getItemCount() - 1);
            return footer != null && "没有更多了".equals(((TextView) footer.itemView).getText().toString());
        });
        assertEquals(11, adapter.getData().size());
    }
}
