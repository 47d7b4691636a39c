/*
 * Tests the user's ticket screens: claiming, using and transferring tickets, and the transfer
 * records. Each test first orders tickets for event 1 on the pay screen and marks that order paid
 * on the server. It then uses EventTicketsTest's static helpers to open screens, switch tabs, read
 * rows and tap buttons inside rows. In these tests the tabs hold tickets to claim, tickets to use
 * and used tickets, in that order. Counts written as "n + 1" include the load-more row.
 */
package com.lorrivo.wnccc.module.tickets;

import static com.lorrivo.wnccc.module.tickets.EventTicketsTest.await;
import static com.lorrivo.wnccc.module.tickets.EventTicketsTest.list;
import static com.lorrivo.wnccc.module.tickets.EventTicketsTest.row;
import static com.lorrivo.wnccc.module.tickets.EventTicketsTest.selectTab;
import static com.lorrivo.wnccc.module.tickets.EventTicketsTest.tap;
import static com.lorrivo.wnccc.module.tickets.EventTicketsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestPayments;

@RunWith(RobolectricTestRunner.class)
public class MyTicketsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.login(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Orders tickets of event 1 on the pay screen (the stand-in leaves them unpaid), then pays the order as only a test may. */
    private void buyPaid(int count) throws Exception {
        // The pay screen reads the event id and ticket count from these extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyTicketsActivity.class)
                .putExtra("arg_act_shop_id", 1).putExtra("arg_act_shop_count", count);
        BuyTicketsActivity buy = Robolectric.buildActivity(BuyTicketsActivity.class, intent).setup().get();
        await(() -> buy.findViewById(R.id.ali_pay_iv).getTag() != null);
        buy.findViewById(R.id.ali_pay_label).performClick();
        buy.findViewById(R.id.pay_btn_tv).performClick();
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        // Marks the order from server.lastOrderNo(1) as paid, so the bought tickets appear on the
        // ticket screens.
        TestPayments.markOrderPaid(server, server.lastOrderNo(1));
    }

    /** Shows the list's end, whose load-more row asks for the next page, and waits for that answer. */
    private static void settle(RecyclerView list) throws Exception {
        row(list, list.getAdapter().getItemCount() - 1);
        // Returns only when the adapter is no longer loading, so no page request is pending when
        // the caller taps a row.
        await(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).isLoading());
    }

    /** A pull to refresh on the shown page. */
    private static void pull(MyActApplyActivity mine) {
        ((SmartRefreshLayout) list(mine, R.id.viewpager).getParent()).autoRefresh();
    }

    private static MyActApplyActivity openMine() throws Exception {
        MyActApplyActivity mine = Robolectric.buildActivity(MyActApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyActApplyActivity.class)).setup().visible().get();
        // Returns only once the first tab's list has rows.
        await(() -> list(mine, R.id.viewpager).getAdapter().getItemCount() > 0);
        return mine;
    }

    @Test
    public void paidTicketsAreClaimedUsedAndShownByState() throws Exception {
        buyPaid(2);
        EventTicketsActivity events = EventTicketsTest.openEvents();
        // The events screen's apply menu item opens the user's ticket screen.
        shadowOf(events).clickMenuItem(R.id.action_apply);
        MyActApplyActivity mine = Screens.follow(events);
        // The two paid tickets appear as two rows to claim.
        await(() -> list(mine, R.id.viewpager).getAdapter().getItemCount() == 2 + 1);
        RecyclerView toClaim = list(mine, R.id.viewpager);
        assertEquals("亲子沟通训练营（上海站）", text(row(toClaim, 0), R.id.act_shop_title_tv));
        assertEquals("转让", text(row(toClaim, 0), R.id.assign_tv));
        assertEquals("领取", text(row(toClaim, 0), R.id.positive_tv));

        // Settling first keeps a pending footer load from changing the rows while the claim button
        // is tapped.
        settle(toClaim);
        tap(toClaim, 0, R.id.positive_tv);
        // Claiming one of the two tickets leaves one to claim.
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()) && toClaim.getAdapter().getItemCount() == 1 + 1);

        selectTab(mine, R.id.viewpagertab, 1);
        pull(mine); // the tab was loaded before the claim
        RecyclerView toUse = list(mine, R.id.viewpager);
        await(() -> toUse.getAdapter().getItemCount() == 1 + 1);
        assertEquals("去使用", text(row(toUse, 0), R.id.positive_tv));
        tap(toUse, 0, R.id.positive_tv);
        // Tapping the use button shows a non-null drawable in the screen's image view.
        assertNotNull(((ImageView) mine.findViewById(R.id.image_view)).getDrawable());

        // Marks the ticket as used on the server, outside the app.
        assertTrue(server.markTicketUsed(1)); // scanned at the door
        // A fresh screen loads the used tab after the server change.
        MyActApplyActivity again = openMine();
        selectTab(again, R.id.viewpagertab, 2);
        RecyclerView used = list(again, R.id.viewpager);
        await(() -> used.getAdapter().getItemCount() == 1 + 1);
        assertEquals("已使用", text(row(used, 0), R.id.positive_tv));
        // A used ticket's button is disabled.
        assertFalse(row(used, 0).findViewById(R.id.positive_tv).isEnabled());
    }

    @Test
    public void ticketIsTransferredToAUserFoundAsYouType() throws Exception {
        buyPaid(1);
        MyActApplyActivity mine = openMine();
        RecyclerView toClaim = list(mine, R.id.viewpager);
        settle(toClaim);
        tap(toClaim, 0, R.id.assign_tv);
        EditText search = mine.findViewById(R.id.search_et);
        RecyclerView users = mine.findViewById(R.id.recyclerView);

        // Clears earlier toasts, so a null read below means the whitespace input produced no
        // toast.
        ShadowToast.reset();
        // Input of only spaces gives no toast and no user rows.
        search.setText("  ");
        await(() -> true);
        assertNull(ShadowToast.getTextOfLatestToast()); // the server would refuse an empty name
        assertEquals(0, users.getAdapter().getItemCount());

        search.setText("13800138001");
        // Typing a full phone number finds exactly one user.
        await(() -> users.getAdapter().getItemCount() == 1);
        assertEquals("李思雨", text(row(users, 0), R.id.name_tv));
        row(users, 0).performClick();
        // Choosing a user enables the confirm button.
        assertTrue(mine.findViewById(R.id.confirm_btn).isEnabled());
        search.setText(""); // editing the query drops the chosen user
        assertFalse(mine.findViewById(R.id.confirm_btn).isEnabled());
        // The user row stays listed, but once the choice is dropped its name is drawn in opaque
        // 0x333333.
        assertEquals(0xFF333333, ((TextView) row(users, 0).findViewById(R.id.name_tv)).getCurrentTextColor());
        row(users, 0).performClick();
        mine.findViewById(R.id.confirm_btn).performClick();
        // After the transfer, the to-claim list holds no rows, not even the load-more row.
        await(() -> "转让成功".equals(ShadowToast.getTextOfLatestToast()) && toClaim.getAdapter().getItemCount() == 0);
    }

    @Test
    public void transferRecordsListUnclaimedAndClaimedTickets() throws Exception {
        buyPaid(2);
        CentreRepository centre = RetrofitUtil.create(CentreRepository.class);
        // Calls the API directly through the Retrofit interface. blockingFirst waits for each
        // reply, so the transfers and the claim are on the server before the screen opens.
        centre.sendActivityShoping(1, 2, 1).blockingFirst();
        centre.sendActivityShoping(1, 2, 2).blockingFirst();
        centre.drawActivityShoping(2, 2).blockingFirst(); // the receiver claims one

        MyActApplyActivity mine = Robolectric.buildActivity(MyActApplyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyActApplyActivity.class)).setup().visible().get();
        // The transfer-record menu item opens the records screen.
        shadowOf(mine).clickMenuItem(R.id.action_transfer_record);
        TransferRecordActivity records = Screens.follow(mine);
        // The first records tab shows one record above the load-more row.
        await(() -> list(records, R.id.viewpager).getAdapter().getItemCount() == 1 + 1);
        assertEquals("亲子沟通训练营（上海站）", text(row(list(records, R.id.viewpager), 0), R.id.act_shop_title_tv));

        selectTab(records, R.id.viewpagertab, 1);
        // The second records tab also shows one record.
        await(() -> list(records, R.id.viewpager).getAdapter().getItemCount() == 1 + 1);
    }
}
