/*
 * A Robolectric test of two leaderboard screens: the team board and the retail board it leads to.
 * Each screen has two tabs. The test logs in as the user who ranks second on every board. board
 * opens a tab by clicking its header, waits until the pager shows that page, then waits for first
 * place's count before checking the top two names, the user's own rank and the number of rows
 * below the podium.
 */
package com.lorrivo.wnccc.module.retailteam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.retailteam.retail.RetailActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RetailTeamTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        // 李思雨 is second on all four boards
        Screens.login(server, "13800138001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the board's tab (as a tap on it) and waits for its podium: first place's count, own rank, rows below. */
    private static void board(Activity activity, int tab, String first, String own, int rows) throws Exception {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        ((SmartTabLayout) activity.findViewById(R.id.viewpagertab)).getTabAt(tab).performClick();
        // The tab click only starts the page change. The page's fragment is read only after the
        // pager reports that item as current.
        Screens.idleUntil(() -> pager.getCurrentItem() == tab);
        View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView();
        // The first-place count is the value awaited, because it fills only once the board's data
        // has arrived.
        Screens.idleUntil(() -> text(page, R.id.tv_number1).equals(first));
        assertEquals("张晓明", text(page, R.id.tv_name1));
        assertEquals("李思雨", text(page, R.id.tv_name2));
        // The rank text is trimmed, so whitespace around the number doesn't affect the check.
        assertEquals(own, text(page, R.id.tv_number).trim());
        assertEquals(rows, ((RecyclerView) page.findViewById(R.id.course_list)).getAdapter().getItemCount());
    }

    @Test
    public void teamAndRetailBoardsByWeekAndMonth() throws Exception {
        // as the me tab's leaderboard entry starts it
        RetailTeamActivity team = Robolectric.buildActivity(RetailTeamActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RetailTeamActivity.class)).setup().visible().get();
        assertEquals("团队榜", text(team.getWindow().getDecorView(), R.id.tv_title));
        // Example: on the team board's first tab, first place has 6人, the user ranks 2 and 2 rows
        // follow the podium.
        board(team, 0, "6人", "2", 2);
        board(team, 1, "11人", "2", 2);

        // tv_screen on the team board starts the retail board, which is taken up through
        // Screens.follow.
        team.findViewById(R.id.tv_screen).performClick();
        RetailActivity retail = Screens.follow(team);
        assertEquals("零售榜", text(retail.getWindow().getDecorView(), R.id.tv_title));
        board(retail, 0, "3人", "2", 3);
        board(retail, 1, "12人", "2", 3);
    }
}
