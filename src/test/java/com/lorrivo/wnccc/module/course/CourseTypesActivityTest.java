/*
 * Checks the course category screen and its failure handling against a stub server. The first test
 * opens it from the main screen's second navigation entry and expects the chosen category selected
 * and the loading dialog gone. It pages the 全部 list from 10 to 16 rows, opens a course and search,
 * then stops the server to make a refresh fail and confirms the next load-more continues after the
 * rows already held. The second test starts three list screens with the server stopped and waits
 * for each to show a toast and leave no dialog or spinner up. rows gives other tests in the
 * package a list's adapter once its first page is in.
 */
package com.lorrivo.wnccc.module.course;

import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.opens;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.navigation.point.freee.FreeExperienceActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CourseTypesActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The course rows of a list page once its first page (10 rows) is in. */
    static CourseItemRecyclerViewAdapter rows(RecyclerView list) throws Exception {
        CourseItemRecyclerViewAdapter rows = (CourseItemRecyclerViewAdapter) list.getAdapter();
        // The check is at least 10, so it also passes when later pages are already in.
        waitFor(() -> rows.getData().size() >= 10);
        return rows;
    }

    @Test
    public void typeOpensOnTheChosenCategoryAndPagesThroughAll() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.findViewById(R.id.navigation_tv2).performClick();
        // From here on the test drives the screen the tap started, not the main activity.
        CourseTypesActivity types = Screens.follow(main);
        ViewPager pager = types.findViewById(R.id.viewpager);
        // The pager has no adapter until the category list arrives.
        Screens.idleUntil(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        assertEquals("全部 亲子课堂 家风传承", pages.getPageTitle(0) + " " + pages.getPageTitle(1) + " " + pages.getPageTitle(4));
        // The navigation entry selects the category at position 1, not the 全部 page at 0.
        assertEquals(1, pager.getCurrentItem());
        // No loading dialog may still be showing once the categories are shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        RecyclerView list = pages.getPage(0).getView().findViewById(R.id.list);
        CourseItemRecyclerViewAdapter rows = rows(list);
        list.scrollToPosition(rows.getItemCount() - 1);
        // Two pages make 16 rows here: 10 on the first and 6 on the second.
        waitFor(() -> rows.getData().size() == 16);
        assertEquals("如何与孩子有效沟通 孝道的现代意义", rows.getData().get(0).getPgTitle() + " " + rows.getData().get(15).getPgTitle());
        list.scrollToPosition(0);
        // Scrolled back, the first child must be position 0 before it is tapped.
        Screens.idleUntil(() -> list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        // The expected result names the started activity and the ARG_PG_ID extra it carried, here
        // course 1.
        assertEquals("CourseDetailActivity ARG_PG_ID=1", opens(types, list.getChildAt(0), "ARG_PG_ID"));
        assertEquals("SearchActivity", opens(types, types.findViewById(R.id.toolbar_search_view), null));

        // A failed refresh keeps both pages: the next load-more asks for page 3, not page 2 again.
        server.stop();
        SmartRefreshLayout refresh = pages.getPage(0).getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        // Waiting for the state to leave None and then return to it shows that the failed refresh
        // both started and finished.
        waitFor(() -> refresh.getState() != RefreshState.None);
        waitFor(() -> refresh.getState() == RefreshState.None);
        // Reassigned so that tearDown stops the restarted server.
        server = Screens.startServer();
        list.scrollToPosition(rows.getItemCount() - 1);
        // A repeated request for page 2 would add its 6 rows again and end the wait; asking for
        // page 3 gets nothing, so the footer at position 16 reads the no-more text.
        waitFor(() -> rows.getData().size() > 16 || list.findViewHolderForAdapterPosition(16) != null
                && "没有更多了".equals(((TextView) list.findViewHolderForAdapterPosition(16).itemView).getText().toString()));
        // Exactly 16 rows show that the failed refresh kept both pages and the load-more did not
        // fetch page 2 again.
        assertEquals(16, rows.getData().size());
    }

    @Test
    public void aFailedLoadLeavesNoDialogOrSpinnerUp() throws Exception {
        // Stopped before any screen is built, so each first load below fails.
        server.stop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseTypesActivity.class)
                .putExtra("pc_type", 1).putExtra("navigation_id", 1001).putExtra("navigation_name", "智慧爱");
        Robolectric.buildActivity(CourseTypesActivity.class, intent).setup().visible();
        Screens.idleUntil(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // No dialog may be left showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        intent = new Intent(RuntimeEnvironment.getApplication(), TopCourseActivity.class).putExtra("current_type", 2);
        // The toast count is taken first, so the wait below needs a new toast from this screen.
        int toasts = ShadowToast.shownToastCount();
        TopCourseActivity top = Robolectric.buildActivity(TopCourseActivity.class, intent).setup().visible().get();
        ViewPager pager = top.findViewById(R.id.viewpager);
        SmartRefreshLayout refresh = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView().findViewById(R.id.refreshLayout);
        // RefreshState.None means the page's spinner is no longer refreshing.
        waitFor(() -> ShadowToast.shownToastCount() > toasts && refresh.getState() == RefreshState.None);

        int toasts2 = ShadowToast.shownToastCount();
        FreeExperienceActivity free = Robolectric.buildActivity(FreeExperienceActivity.class).setup().visible().get();
        SmartRefreshLayout freeRefresh = free.findViewById(R.id.refreshLayout);
        waitFor(() -> ShadowToast.shownToastCount() > toasts2 && freeRefresh.getState() == RefreshState.None);
        // Restarted and stored so that tearDown stops this server.
        server = Screens.startServer();
    }
}
