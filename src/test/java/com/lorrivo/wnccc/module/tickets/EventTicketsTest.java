/*
 * Tests the events screens: the recent and past tabs with paging, search, the event detail with
 * its video, share board and moments grid, ticket buying, and a refresh that fails. Each test logs
 * in against a fresh local server. The static helpers here are package-visible and MyTicketsTest
 * reuses them. Lists are reached through the pager's current fragment, and paged lists end in a
 * load-more row, which is why many counts are compared with "- 1" or "+ 1". await() also moves the
 * looper clock forward on each poll, so time-driven refresh states can change.
 */
package com.lorrivo.wnccc.module.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestPayments;

@RunWith(RobolectricTestRunner.class)
public class EventTicketsTest {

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

    /** Screens.idleUntil, with the clock moving on so the pull-to-refresh animation runs its listener. */
    static void await(Callable<Boolean> done) throws Exception {
        // Each poll moves the main looper 100 ms ahead before checking, so delayed callbacks get
        // to run.
        Screens.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.call();
        });
    }

    /** The list of the page the pager shows. */
    static RecyclerView list(Activity activity, int pagerId) {
        ViewPager pager = activity.findViewById(pagerId);
        FragmentPagerItemAdapter adapter = (FragmentPagerItemAdapter) pager.getAdapter();
        // The list sits inside the fragment of the page the pager currently shows, so after a tab
        // change the same call returns a different RecyclerView.
        return adapter.getPage(pager.getCurrentItem()).getView().findViewById(R.id.recycler_view);
    }

    static void selectTab(Activity activity, int tabsId, int index) {
        ((SmartTabLayout) activity.findViewById(tabsId)).getTabAt(index).performClick();
        // Idling lets the page switch and any load it posts run before the caller reads the new
        // page's list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at this adapter position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Measuring with EXACTLY specs at the list's current size and laying out again makes the
        // scrolled-to position get a view holder right away. Without this,
        // findViewHolderForAdapterPosition could return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A finger tap on a view in a list row, as the adapters' child-click touch listeners need. */
    static void tap(RecyclerView list, int position, int id) {
        View child = row(list, position).findViewById(id);
        int[] at = new int[2];
        int[] listAt = new int[2];
        child.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        // The touch point is the child's centre relative to the list. For example, a child at
        // window x 300 with width 100 inside a list at window x 20 gives x = 300 - 20 + 50 = 330.
        float x = at[0] - listAt[0] + child.getWidth() / 2f;
        float y = at[1] - listAt[1] + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, are sent through the list so the adapter's
        // touch handling sees a tap. A plain performClick would bypass that handling.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The events screen as the me tab's tickets entry starts it. */
    static EventTicketsActivity openEvents() throws Exception {
        // visible() attaches the window, so views get real sizes that row() can measure and tap()
        // can locate.
        EventTicketsActivity activity = Robolectric.buildActivity(EventTicketsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EventTicketsActivity.class)).setup().visible().get();
        // Returns only once the first page of the shown tab has arrived.
        await(() -> list(activity, R.id.viewpager).getAdapter().getItemCount() > 0);
        return activity;
    }

    /** Opens the detail of the row at this position of the events tab. */
    static EventRegistrationActivity openDetail(int tab, int position) throws Exception {
        EventTicketsActivity events = openEvents();
        selectTab(events, R.id.viewpagertab, tab);
        // Waits until the tab holds a row at that position before tapping it.
        await(() -> list(events, R.id.viewpager).getAdapter().getItemCount() > position);
        tap(list(events, R.id.viewpager), position, R.id.item_card_view);
        EventRegistrationActivity detail = Screens.follow(events);
        // The detail pager gets its adapter only after the detail has loaded, so this marks the
        // screen as ready.
        await(() -> ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter() != null);
        return detail;
    }

    @Test
    public void recentAndPastEventsArePaged() throws Exception {
        EventTicketsActivity activity = openEvents();
        RecyclerView recent = list(activity, R.id.viewpager);
        // Ten events plus the load-more row: the first page holds 10.
        assertEquals(10, recent.getAdapter().getItemCount() - 1);
        View first = row(recent, 0);
        assertEquals("主讲人：王明远教授", text(first, R.id.teacher_name_tv));
        assertEquals("总名额：80", text(first, R.id.act_shop_Shop_totalk_tv));
        assertEquals("已售：0", text(first, R.id.act_shop_stock_tv));
        // Rows in the recent tab hide the title view. Rows in the past tab hide the stock view
        // instead.
        assertEquals(View.GONE, first.findViewById(R.id.act_shop_title_tv).getVisibility());

        row(recent, 10); // the load-more row asks for page 2
        // Page 2 adds one event, so 11 events sit above the load-more row.
        await(() -> recent.getAdapter().getItemCount() - 1 == 11);

        selectTab(activity, R.id.viewpagertab, 1);
        await(() -> list(activity, R.id.viewpager).getAdapter().getItemCount() > 0);
        View past = row(list(activity, R.id.viewpager), 0);
        assertEquals("家风传承论坛（杭州站）", text(past, R.id.act_shop_title_tv));
        assertEquals(View.GONE, past.findViewById(R.id.act_shop_stock_tv).getVisibility());
    }

    @Test
    public void searchFindsEventsByTitleAndIgnoresAnEmptyQuery() throws Exception {
        EventTicketsActivity events = openEvents();
        events.findViewById(R.id.toolbar_search_view).performClick();
        EventTicketsSearchActivity search = Screens.follow(events);
        selectTab(search, R.id.viewpagertab, 1);
        RecyclerView past = list(search, R.id.viewpager);
        // Waits for the first page and for the refresh to settle, so the search result does not
        // race with the initial load.
        await(() -> past.getAdapter().getItemCount() - 1 == 10
                && ((SmartRefreshLayout) past.getParent()).getState() == RefreshState.None);
        SearchView searchView = (SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();

        // Passing true submits the query. The two matches sit above the load-more row.
        searchView.setQuery("成都", true);
        await(() -> past.getAdapter().getItemCount() == 2 + 1);
        for (int k = 0; k < 2; k++) {
            assertEquals("青春期家长课堂（成都站）", text(row(past, k), R.id.act_shop_title_tv));
        }

        searchView.setQuery("", true);
        // One pass lets any request the empty query might start run. The count then shows that the
        // two earlier results were kept.
        await(() -> true);
        assertEquals(2 + 1, past.getAdapter().getItemCount());
    }

    @Test
    public void recentVideoEventShowsPlayerPriceBuyCardAndShares() throws Exception {
        // Row 2 of the recent tab is an event with a video and a price.
        EventRegistrationActivity detail = openDetail(0, 2);
        assertEquals("¥499.00", ((TextView) detail.findViewById(R.id.amount_tv)).getText().toString());
        assertEquals("已有0人购买", ((TextView) detail.findViewById(R.id.quantity_tv)).getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_card_view).getVisibility());
        AliyunVodPlayerView player = detail.findViewById(R.id.video_view);
        assertEquals(View.VISIBLE, player.getVisibility());
        // The player is prepared with the event's video id.
        assertEquals("a3", player.getCurrentMediaInfo().getVideoId());
        SmartTabLayout tabs = detail.findViewById(R.id.view_pager_tab);
        assertEquals("精彩瞬间", ((TextView) tabs.getTabAt(2)).getText().toString());

        detail.findViewById(R.id.imv_share).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("一键分享到", shadowOf(board).getTitle().toString());
        // Choosing the first share target leads to the success toast.
        shadowOf(board).clickOnItem(0);
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pastEventHasNoBuyCardAndMomentsShowEveryPictureOfADay() throws Exception {
        EventRegistrationActivity detail = openDetail(1, 0);
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_card_view).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.thumb_iv).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.video_view).getVisibility());

        selectTab(detail, R.id.view_pager_tab, 2);
        TabLayout days = detail.findViewById(R.id.tab_layout);
        RecyclerView grid = detail.findViewById(R.id.grid_recycler_view);
        assertEquals(3, days.getTabCount()); // 全部, 1, 2
        assertEquals(8, grid.getAdapter().getItemCount());
        days.getTabAt(1).select();
        assertEquals("1", days.getTabAt(1).getText().toString());
        assertEquals(5, grid.getAdapter().getItemCount());
    }

    @Test
    public void buyingTicketsPlacesAnOrderThatTheStandInLeavesUnpaid() throws Exception {
        EventRegistrationActivity detail = openDetail(0, 1); // limit 3 a person
        detail.findViewById(R.id.apply_btn).performClick();
        TextView count = detail.findViewById(R.id.count_tv);
        // Minus at a count of 1 leaves it at 1.
        detail.findViewById(R.id.minus_iv).performClick();
        assertEquals("1", count.getText().toString());
        // Four presses of plus from 1 stop at 3, the per-person limit.
        for (int k = 0; k < 4; k++) {
            detail.findViewById(R.id.plus_iv).performClick();
        }
        assertEquals("3", count.getText().toString());
        detail.findViewById(R.id.confirm_btn).performClick();

        BuyTicketsActivity buy = Screens.follow(detail);
        assertEquals("购票数量：3张", ((TextView) buy.findViewById(R.id.count_tv)).getText().toString());
        // The total is 3 tickets at 99.00 each: 297.00.
        assertEquals("297.00", ((TextView) buy.findViewById(R.id.price_tv)).getText().toString());
        // Pay options are chosen only after the Alipay icon has been given a tag.
        await(() -> buy.findViewById(R.id.ali_pay_iv).getTag() != null);
        buy.findViewById(R.id.ali_pay_label).performClick();
        buy.findViewById(R.id.pay_btn_tv).performClick();
        // The payment attempt ends with the failure toast. The order is then marked paid directly
        // on the server, using server.lastOrderNo(1).
        await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestPayments.markOrderPaid(server, server.lastOrderNo(1)));

        // A new detail built from the same intent loads the sold count again, now showing 3
        // bought.
        EventRegistrationActivity again = Robolectric.buildActivity(EventRegistrationActivity.class, detail.getIntent()).setup().get();
        TextView sold = again.findViewById(R.id.quantity_tv);
        await(() -> "已有3人购买".equals(sold.getText().toString()));
    }

    @Test
    public void aFailedRefreshKeepsThePagesAndASearchWithNoMatchesShowsNoRows() throws Exception {
        EventTicketsActivity events = openEvents();
        RecyclerView recent = list(events, R.id.viewpager);
        SmartRefreshLayout refresh = (SmartRefreshLayout) recent.getParent();
        // Loads page 2 first, so the check below can show that a failed refresh does not clear
        // rows.
        row(recent, 10); // the load-more row asks for page 2
        await(() -> recent.getAdapter().getItemCount() - 1 == 11);
        server.stop(); // no network for the pull
        refresh.autoRefresh();
        // The first wait makes sure the refresh has started. Without it, the second wait could
        // pass before the refresh began.
        await(() -> refresh.getState() != RefreshState.None);
        await(() -> refresh.getState() == RefreshState.None);
        // A new server needs a new login before further requests.
        server = Screens.startServer();
        Screens.login(server, "13800138000");
        row(recent, recent.getAdapter().getItemCount() - 1);
        await(() -> !((BaseQuickAdapter<?, ?>) recent.getAdapter()).isLoading());
        // After the footer load on the new server, the list still holds 11 events and the
        // load-more row.
        assertEquals(11 + 1, recent.getAdapter().getItemCount());

        events.findViewById(R.id.toolbar_search_view).performClick();
        EventTicketsSearchActivity search = Screens.follow(events);
        RecyclerView found = list(search, R.id.viewpager);
        await(() -> found.getAdapter().getItemCount() - 1 == 10
                && ((SmartRefreshLayout) found.getParent()).getState() == RefreshState.None);
        ((SearchView) ((Toolbar) search.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search)
                .getActionView()).setQuery("没有这个活动", true);
        // With no matches the list holds no rows at all, not even the load-more row.
        await(() -> found.getAdapter().getItemCount() == 0);
    }
}
