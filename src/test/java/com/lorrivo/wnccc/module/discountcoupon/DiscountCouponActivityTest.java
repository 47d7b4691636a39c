/*
 * Checks the logged-in user's coupon list. The first test keeps scrolling to the end so load-more
 * fetches every page until 12 coupons are in. It then reads the first row's fields and opens and
 * closes the rules dialog. The second test stops the stub server once the first page of 10 has
 * loaded, and checks that a failed pull-to-refresh and a failed load-more each show a toast and
 * turn their spinners off.
 */
package com.lorrivo.wnccc.module.discountcoupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscountCouponActivityTest {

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

    /**
     * Reads the text of a view inside a row; it throws if the id is missing from that row or is
     * not a TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsEveryPageOfCouponsAndShowsTheRules() throws Exception {
        DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class).setup().visible().get();
        RecyclerView list = coupons.findViewById(R.id.course_list);
        Screens.idleUntil(() -> {
            // Advances the main looper by 100 ms on each poll, so delayed main-thread work such as
            // posted loads and refresh animations can run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Scrolling to the last item triggers the adapter's load-more, and this repeats each
            // poll because every page adds rows, for example 10 and then 2 to reach 12.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return ((DiscountCouponAdapter) list.getAdapter()).getData().size() == 12;
        });
        // Scrolls back to the top so the holder at position 0 is bound again; while the list sits
        // at its end, that holder may have been recycled.
        list.scrollToPosition(0);
        Screens.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("20", text(first, R.id.tv_amount));
        assertEquals("VIP续费券", text(first, R.id.tv_name));
        assertEquals("续费VIP可用", text(first, R.id.tv_rule));
        assertEquals("未使用", text(first, R.id.tv_isuse));

        coupons.findViewById(R.id.tv_screen).performClick();
        Dialog rules = ShadowDialog.getLatestDialog();
        assertEquals("使用规则", ((TextView) rules.findViewById(R.id.tv_title)).getText().toString());
        rules.findViewById(R.id.imv_dimis).performClick();
        assertFalse(rules.isShowing());
    }

    /**
     * Works like Screens.idleUntil but advances the main looper by 100 ms before each check, for
     * conditions that depend on delayed main-thread work.
     */
    private static void until(Callable<Boolean> done) throws Exception {
        Screens.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return done.call();
        });
    }

    @Test
    public void aFailedRefreshOrLoadMoreStopsItsSpinner() throws Exception {
        DiscountCouponActivity coupons = Robolectric.buildActivity(DiscountCouponActivity.class).setup().visible().get();
        RecyclerView list = coupons.findViewById(R.id.course_list);
        DiscountCouponAdapter adapter = (DiscountCouponAdapter) list.getAdapter();
        SmartRefreshLayout refresh = coupons.findViewById(R.id.refreshLayout);
        // Waiting for the None state as well as 10 rows makes sure the first refresh has finished,
        // so the forced refresh below starts from idle.
        until(() -> adapter.getData().size() == 10 && refresh.getState() == RefreshState.None);
        // With the server stopped, every later request fails.
        server.stop();
        refresh.autoRefresh();
        until(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> !refresh.isRefreshing());
        // Clears old toasts so the next wait only sees the toast from the failed load-more, not
        // the one from the refresh.
        ShadowToast.reset();
        until(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return ShadowToast.getTextOfLatestToast() != null;
        });
        // isLoading being false shows that the adapter ended its load-more after the failure.
        assertFalse(adapter.isLoading());
    }
}
