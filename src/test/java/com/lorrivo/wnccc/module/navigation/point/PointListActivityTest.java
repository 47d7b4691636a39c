/*
 * Tests the recommended-course list screen, reached from the old home tab or built directly. The
 * first test checks the default order, the switch to hot order, a second page loaded by scrolling,
 * and a row click. The second test stalls a load-more on a socket that never answers, changes the
 * sort meanwhile, and checks that the new order is fetched once the server is back.
 */
package com.lorrivo.wnccc.module.navigation.point;

import static com.lorrivo.wnccc.module.navigation.family.FamilyFragmentTest.tab;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.opens;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.course.CourseItemRecyclerViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import java.net.ServerSocket;
import java.net.URL;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PointListActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void recommendedListsNewestFirstThenHottestPageByPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        tab(main, 1).findViewById(R.id.point_more_tv).performClick();
        // The list screen is the activity the click started, obtained through Screens.follow.
        PointListActivity list = Screens.follow(main);
        RecyclerView recycler = list.findViewById(R.id.list);
        CourseItemRecyclerViewAdapter rows = (CourseItemRecyclerViewAdapter) recycler.getAdapter();
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        // The first page holds 10 rows, and the refresh layout must be idle before reading.
        waitFor(() -> rows.getData().size() == 10 && refresh.getState() == RefreshState.None);
        assertEquals("大咖对话：教育的本质", rows.getData().get(0).getPgTitle());

        // Switching to hot order reloads from the first page: still 10 rows, but with a different
        // first title.
        list.findViewById(R.id.group_by_hot).performClick();
        waitFor(() -> rows.getData().size() == 10 && rows.getData().get(0).getPgTitle().equals("家训家规的力量"));
        recycler.scrollToPosition(rows.getItemCount() - 1);
        // Scrolling to the end loads a second page of 10, for 20 rows.
        waitFor(() -> rows.getData().size() == 20);
        assertEquals("如何与孩子有效沟通", rows.getData().get(1).getPgTitle());
        recycler.scrollToPosition(0);
        Screens.idleUntil(() -> recycler.getChildAdapterPosition(recycler.getChildAt(0)) == 0);
        assertEquals("CourseDetailActivity ARG_PG_ID=37", opens(list, recycler.getChildAt(0), "ARG_PG_ID"));
    }

    @Test
    public void aSortChangeDuringALoadMoreIsFetchedAfterIt() throws Exception {
        PointListActivity list = Robolectric.buildActivity(PointListActivity.class).setup().visible().get();
        RecyclerView recycler = list.findViewById(R.id.list);
        CourseItemRecyclerViewAdapter rows = (CourseItemRecyclerViewAdapter) recycler.getAdapter();
        SmartRefreshLayout refresh = list.findViewById(R.id.refreshLayout);
        waitFor(() -> rows.getData().size() == 10 && refresh.getState() == RefreshState.None);
        // Stopping the server frees its port for the silent socket below.
        server.stop();
        // a socket that takes the load-more's request and never answers it
        try (ServerSocket silent = new ServerSocket(new URL(server.baseUrl()).getPort())) {
            recycler.scrollToPosition(rows.getItemCount() - 1);
            // The load-more must be in flight before the sort is changed.
            waitFor(rows::isLoading);
            list.findViewById(R.id.group_by_hot).performClick();
            // Two seconds of looper time pass while the load-more is still unanswered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        }
        // Leaving the try closes the silent socket, ending the pending request, and a new server
        // is started.
        server = Screens.startServer();
        // The hot order's first title shows that the sort change was fetched after the load-more.
        waitFor(() -> rows.getData().get(0).getPgTitle().equals("家训家规的力量"));
    }
}
