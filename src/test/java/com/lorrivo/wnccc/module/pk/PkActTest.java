/*
 * Robolectric tests of the PK activity screens: the activity list, its team list, the team and
 * personal rankings, and paging with a failed pull-to-refresh. Each test runs on a fresh
 * StubServer with a user logged in by phone number. openTeams goes from the activity list to the
 * team list of its first row, and two tests continue from there. The helpers share one pattern:
 * until advances the main looper by 100 ms on each poll, and row forces a layout pass so that a
 * row's view holder exists before it is read.
 */
package com.lorrivo.wnccc.module.pk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PkActTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.login(server, "13800138001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Screens.idleUntil, with the clock moving on so the pull-to-refresh animation runs its listener. */
    private static void until(Callable<Boolean> done) throws Exception {
        Screens.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked after the clock step, so it sees whatever that step's
            // callbacks changed.
            return done.call();
        });
    }

    /** The row at this adapter position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // scrollToPosition only requests a scroll. Without the measure and layout below,
        // findViewHolderForAdapterPosition returns null for a row that was off screen.
        list.scrollToPosition(position);
        // EXACTLY specs with the list's current width and height keep its size, so only the scroll
        // offset changes.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static PkActTeamListActivity openTeams() throws Exception {
        // as the me tab's PK entry starts it
        PkActActivity acts = Robolectric.buildActivity(PkActActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PkActActivity.class)).setup().visible().get();
        RecyclerView list = acts.findViewById(R.id.recycler_view);
        // At least 10 rows are awaited because rows 0, 3 and 5 are read below.
        until(() -> list.getAdapter().getItemCount() >= 10);
        assertEquals("第22届推广PK赛", text(row(list, 0), R.id.title_tv));
        assertEquals("进行中", text(row(list, 0), R.id.pk_status_tv));
        assertEquals("未开始", text(row(list, 3), R.id.pk_status_tv));
        assertEquals("已结束", text(row(list, 5), R.id.pk_status_tv));
        // Row 0 is the activity titled 第22届推广PK赛. Its team list is returned through
        // Screens.follow, and joiningATeamNeedsItsCode checks that list's action bar title.
        row(list, 0).performClick();
        return Screens.follow(acts);
    }

    @Test
    public void joiningATeamNeedsItsCode() throws Exception {
        PkActTeamListActivity teams = openTeams();
        assertEquals("第22届推广PK赛", teams.getSupportActionBar().getTitle());
        RecyclerView list = teams.findViewById(R.id.recycler_view);
        // Six team rows are expected for this activity.
        until(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("我要加入", text(row(list, 1), R.id.join_team_tv));

        row(list, 1).findViewById(R.id.join_team_tv).performClick();
        ((EditText) teams.findViewById(R.id.et_input)).setText("1075");
        teams.findViewById(R.id.tv_confirm).performClick();
        until(() -> "战队验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        row(list, 1).findViewById(R.id.join_team_tv).performClick();
        ((EditText) teams.findViewById(R.id.et_input)).setText("1074");
        teams.findViewById(R.id.tv_confirm).performClick();
        until(() -> "已验证".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> "已加入".equals(text(row(list, 1), R.id.join_team_tv)));
        assertEquals("团队总人数：1人", text(row(list, 1), R.id.user_total_tv));
        // After joining one team, row 0's join link is no longer shown.
        assertFalse(row(list, 0).findViewById(R.id.join_team_tv).isShown());
    }

    @Test
    public void teamAndPersonalRankings() throws Exception {
        PkActTeamListActivity teams = openTeams();
        RecyclerView list = teams.findViewById(R.id.recycler_view);
        until(() -> list.getAdapter().getItemCount() == 6);
        // Tapping a team row opens that team's ranking, titled with the team name (雄鹰队) and
        // listing 2 members ranked from 1.
        row(list, 0).performClick();
        PkActTeamRankingActivity team = Screens.follow(teams);
        assertEquals("雄鹰队排名", team.getSupportActionBar().getTitle());
        RecyclerView members = team.findViewById(R.id.recycler_view);
        until(() -> members.getAdapter().getItemCount() == 2);
        assertEquals("团队总人数：2人", ((TextView) team.findViewById(R.id.user_total_tv)).getText().toString());
        assertEquals("1", text(row(members, 0), R.id.index_tv));

        // The action_personal menu item leads from the team ranking to the personal ranking of the
        // whole activity, which has 4 rows.
        shadowOf(team).clickMenuItem(R.id.action_personal);
        PkActPersonalRankingActivity personal = Screens.follow(team);
        RecyclerView all = personal.findViewById(R.id.recycler_view);
        until(() -> all.getAdapter().getItemCount() == 4);
        assertEquals("第22届推广PK赛", ((TextView) personal.findViewById(R.id.pk_act_name)).getText().toString());
        assertTrue(text(row(all, 3), R.id.referral_code_tv).startsWith("推广码："));
    }

    @Test
    public void aFailedRefreshKeepsThePagesLoaded() throws Exception {
        PkActActivity acts = Robolectric.buildActivity(PkActActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PkActActivity.class)).setup().visible().get();
        RecyclerView list = acts.findViewById(R.id.recycler_view);
        SmartRefreshLayout refresh = acts.findViewById(R.id.refreshLayout);
        // 10 + 1 is the first page of 10 rows plus the adapter's load-more row. The refresh state
        // must also be back at None, so the initial refresh has finished.
        until(() -> list.getAdapter().getItemCount() == 10 + 1 && refresh.getState() == RefreshState.None);
        // Bringing the load-more row (position 10) into view triggers the page-2 request. The next
        // wait expects 12 data rows plus that row.
        row(list, 10); // the load-more row asks for page 2
        until(() -> list.getAdapter().getItemCount() == 12 + 1);

        server.stop(); // no network for the pull
        refresh.autoRefresh();
        // Two waits, because the refresh must first leave None before its return to None means it
        // has finished.
        until(() -> refresh.getState() != RefreshState.None);
        until(() -> refresh.getState() == RefreshState.None);
        // A new StubServer replaces the stopped one, and the user is logged in on it again before
        // the next load-more.
        server = Screens.startServer();
        Screens.login(server, "13800138001");
        // Scrolling to the last row, the load-more row, triggers another page request. The test
        // waits until the adapter stops loading.
        row(list, list.getAdapter().getItemCount() - 1);
        until(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).isLoading());
        // The count stays at 12 + 1: the 12 rows loaded before the failed refresh are still there.
        assertEquals(12 + 1, list.getAdapter().getItemCount());
    }
}
