package com.lorrivo.wnccc.module.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WalletListsTest {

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

    /** Waits for the first page, then scrolls to the end until the list holds all rows. */
    private static RecyclerView pages(Activity activity, int first, int all) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // autoRefresh starts the first load when its header animation ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        Screens.idleUntil(() -> adapter.getData().size() == first);
        Screens.idleUntil(() -> {
            list.scrollToPosition(adapter.getItemCount() - 1);
            return adapter.getData().size() == all;
        });
        list.scrollToPosition(0);
        Screens.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        return list;
    }

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawalRecordsLoadPageByPage() throws Exception {
        RecyclerView list = pages(Robolectric.buildActivity(WithdrawalRecordActivity.class).setup().visible().get(), 10, 11);
        assertEquals("提现", row(list, 0, R.id.item_text_1));
        assertEquals("-40.00", row(list, 0, R.id.item_text_2));
    }

    @Test
    public void incomeDetailsLoadPageByPage() throws Exception {
        RecyclerView list = pages(Robolectric.buildActivity(IncomeDetailsActivity.class).setup().visible().get(), 10, 24);
        assertEquals("推广佣金", row(list, 0, R.id.item_text_1));
        assertEquals("+109.50", row(list, 0, R.id.item_text_2));
    }
}
