/*
 * Logs a user in against a fresh local server before each test. It then checks the team summary
 * screen and the member list opened from it. The checks cover the summary counts, paging through
 * members, a VIP filter picked from a popup, search on a phone fragment, and the dial and SMS
 * intents from a row. row() forces a layout pass so a view holder exists for a position, and
 * withText() locates popup rows that have no ids.
 */
package com.lorrivo.wnccc.module.team;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;
import stubserver.TestPayments;

@RunWith(RobolectricTestRunner.class)
public class TeamTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        // The team screens load data for the logged-in user, so login has to happen before any
        // screen is built.
        Screens.login(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Without measuring and laying out again with the list's current size, no view holder
        // would exist yet for a position just scrolled to, and findViewHolderForAdapterPosition
        // would return null.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The last view drawn with this text: the popup's row, laid over the list (its rows have no ids). */
    private static View withText(View root, String text) {
        // The root counts only if it is a TextView whose text matches exactly.
        View found = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View last = withText(((ViewGroup) root).getChildAt(i), text);
                // Later matches replace earlier ones, so the view drawn last (the popup on top)
                // wins. If nothing matches, the result is null.
                if (last != null) found = last;
            }
        }
        return found;
    }

    @Test
    public void summaryThenMembersPagedFilteredAndCalled() throws Exception {
        // Sets a VIP expiry 86400000 ms (one day) from now, so the VIP state still holds while the
        // test runs.
        TestPayments.makeVip(server, 4, System.currentTimeMillis() + 86400000L);
        // the me tab opens this for a user whose uType is not 1
        TeamActivity team = Robolectric.buildActivity(TeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TeamActivity.class)).setup().visible().get();
        // Waits until the summary has loaded and shows 17 members in total.
        Screens.idleUntil(() -> text(team.getWindow().getDecorView(), R.id.all_number_tv).equals("团队总人数：17"));
        assertEquals("8", text(team.getWindow().getDecorView(), R.id.used_tv));
        assertEquals("12", text(team.getWindow().getDecorView(), R.id.unused_tv));
        assertEquals("直推成员（12人）", text(team.getWindow().getDecorView(), R.id.team_item_text_1));

        team.findViewById(R.id.team_item_1).performClick();
        TeamListActivity members = Screens.follow(team);
        RecyclerView list = members.findViewById(R.id.list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // the VIP filter, picked while only the first page is in, holds for the pages after it
        Screens.idleUntil(() -> !adapter.getData().isEmpty());
        members.findViewById(R.id.filter_tv).performClick();
        withText(members.getWindow().getDecorView(), "VIP会员").performClick();
        Screens.idleUntil(() -> {
            // Showing the last row, the load-more row, asks for the next page. Each poll repeats
            // this until the activity's own mData field holds all 12 members.
            row(list, list.getAdapter().getItemCount() - 1);
            return ReflectionHelpers.<List<?>>getField(members, "mData").size() == 12;
        });
        // The adapter shows only VIP rows, so it holds 1 of the 12 loaded members.
        assertEquals(1, adapter.getData().size());
        assertEquals("VIP会员", text(row(list, 0), R.id.vip_count_tv));

        ((EditText) members.findViewById(R.id.search_et)).setText("1391003");
        // Typing part of a phone number narrows the adapter to the 2 members that match.
        assertEquals(2, adapter.getData().size());
        ((EditText) members.findViewById(R.id.search_et)).setText("");
        // Clearing the search shows all 12 again.
        assertEquals(12, adapter.getData().size());
        assertEquals("刘子涵", text(row(list, 0), R.id.name_tv));
        assertEquals("VIP会员", text(row(list, 0), R.id.vip_count_tv));
        assertEquals("非VIP会员", text(row(list, 1), R.id.vip_count_tv));

        row(list, 0).findViewById(R.id.call_phone_tv).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees the SMS
        // intent rather than this dial intent.
        Intent dial = shadowOf(members).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13910031676", dial.getDataString());
        row(list, 0).findViewById(R.id.send_sms_tv).performClick();
        assertEquals("smsto:13910031676", shadowOf(members).getNextStartedActivity().getDataString());
    }
}
