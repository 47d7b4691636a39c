/*
 * Tests the family tabs of MainActivity, positions 2 and 3, each against a newly started stub
 * server. The static tab helper, also used by other test classes, selects a main tab and waits
 * until the fragment tagged "tab" plus the position has a view. Tests read text and check clicks
 * through PointFragmentTwoTest's text, opens and waitFor helpers. They cover block titles, paging
 * in one category list with a failed refresh in between, navigation rows removed through TestRows
 * before the activity is built, and the failure path with the server stopped.
 */
package com.lorrivo.wnccc.module.navigation.family;

import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.opens;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.text;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.course.CourseItemRecyclerViewAdapter;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestRows;

@RunWith(RobolectricTestRunner.class)
public class FamilyFragmentTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Selects MainActivity's tab and returns the tab fragment's view. */
    public static View tab(MainActivity main, int position) throws Exception {
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(position).select();
        // Polls until the fragment tagged, for example, "tab3" for position 3 has created its
        // view.
        Screens.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab" + position).getView() != null);
        return main.getSupportFragmentManager().findFragmentByTag("tab" + position).getView();
    }

    @Test
    public void oldFamilyTabShowsItsBlocksAndEachEntryOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View tab = tab(main, 3);
        // A filled title in smriti_layout3 is taken as the sign that the tab has loaded before
        // anything is read.
        Screens.idleUntil(() -> !text(tab.findViewById(R.id.smriti_layout3), R.id.course_title_tv).isEmpty());
        assertEquals("全部分类 亲子课堂 家风传承", text(tab, R.id.navigation_tv1) + " " + text(tab, R.id.navigation_tv2) + " " + text(tab, R.id.navigation_tv5));
        assertEquals("如何与孩子有效沟通", text(tab.findViewById(R.id.school_layout1), R.id.course_title_tv));
        // opens clicks the view and describes the started intent, here "CourseDetailActivity
        // ARG_PG_ID=15".
        assertEquals("CourseDetailActivity ARG_PG_ID=15", opens(main, tab.findViewById(R.id.character_layout3), "ARG_PG_ID"));
        assertEquals("CourseTypesActivity navigation_id=1002", opens(main, tab.findViewById(R.id.navigation_tv3), "navigation_id"));
        // The banner's first child is its ViewPager, whose children are the ad pages.
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        assertEquals("CourseDetailActivity ARG_PG_ID=51", opens(main, banner.getChildAt(0), "ARG_PG_ID"));
    }

    @Test
    public void familyTabShowsAllThenOneCategoryPageByPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View tab = tab(main, 2);
        ViewPager pager = tab.findViewById(R.id.viewpager);
        Screens.idleUntil(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        // Five pages: the "全部" page first, then one page per category.
        assertEquals(5, pages.getCount());
        assertEquals("全部 大咖来了 精品课程", pages.getPageTitle(0) + " " + pages.getPageTitle(1) + " " + pages.getPageTitle(2));
        View all = pages.getPage(0).getView();
        // The all page is read only after its section header has been filled.
        Screens.idleUntil(() -> text(all, R.id.tv_zha).equals("精品课程"));
        assertEquals("心理学入门 讲师：吴佳音", text(all.findViewById(R.id.character_layout1), R.id.course_title_tv) + " " + text(all.findViewById(R.id.character_layout1), R.id.tv_js));
        assertEquals("CourseDetailActivity ARG_PG_ID=49", opens(main, all.findViewById(R.id.boutique_layout1), "ARG_PG_ID"));

        ((SmartTabLayout) tab.findViewById(R.id.viewpagertab)).getTabAt(2).performClick();
        Screens.idleUntil(() -> pages.getPage(2) != null && pages.getPage(2).getView() != null);
        RecyclerView list = pages.getPage(2).getView().findViewById(R.id.list);
        CourseItemRecyclerViewAdapter rows = (CourseItemRecyclerViewAdapter) list.getAdapter();
        // The first page of the category holds 10 rows. Scrolling to the last row triggers a
        // load-more, which brings the count to 12.
        waitFor(() -> rows.getData().size() == 10);
        list.scrollToPosition(rows.getItemCount() - 1);
        waitFor(() -> rows.getData().size() == 12);
        assertEquals("心理学入门 职场沟通", rows.getData().get(0).getPgTitle() + " " + rows.getData().get(9).getPgTitle());

        // a failed refresh keeps the page count: the next load-more asks for page 3, not page 2 again
        server.stop();
        SmartRefreshLayout refresh = pages.getPage(2).getView().findViewById(R.id.refreshLayout);
        // With the server stopped this refresh fails. The wait lasts until the layout is back in
        // its None state.
        refresh.autoRefresh();
        waitFor(() -> refresh.getState() == RefreshState.None);
        // The new server goes into the field, so tearDown stops this one.
        server = Screens.startServer();
        list.scrollToPosition(rows.getItemCount() - 1);
        // The list ends with the footer text "没有更多了" as its last child, and the count stays at 12.
        waitFor(() -> list.getChildAt(list.getChildCount() - 1) instanceof android.widget.TextView
                && "没有更多了".equals(((android.widget.TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString()));
        assertEquals(12, rows.getData().size());
        list.scrollToPosition(0);
        // Row 0 must be laid out again before it can be clicked.
        Screens.idleUntil(() -> list.getChildCount() > 0 && list.getChildAdapterPosition(list.getChildAt(0)) == 0);
        assertEquals("CourseDetailActivity ARG_PG_ID=61", opens(main, list.getChildAt(0), "ARG_PG_ID"));
    }

    @Test
    public void oldFamilyTabFillsItsBlocksWithAShortOrEmptyNavigationList() throws Exception {
        // Drops every pcType 1 navigation row except 1001. The single remaining row lands in
        // navigation_tv1.
        TestRows.remove(server, "navigation", n -> n.get("pcType").getAsInt() == 1 && n.get("navigationId").getAsInt() != 1001);
        View tab = tab(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), 3);
        Screens.idleUntil(() -> !text(tab.findViewById(R.id.smriti_layout3), R.id.course_title_tv).isEmpty());
        assertEquals("亲子课堂", text(tab, R.id.navigation_tv1));

        // Removes the remaining pcType 1 rows. The course blocks must still fill from an empty
        // navigation list.
        TestRows.remove(server, "navigation", n -> n.get("pcType").getAsInt() == 1);
        // A fresh activity is built so the tab loads from the reduced rows.
        View bare = tab(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), 3);
        Screens.idleUntil(() -> !text(bare.findViewById(R.id.smriti_layout3), R.id.course_title_tv).isEmpty());
        assertEquals("如何与孩子有效沟通", text(bare.findViewById(R.id.school_layout1), R.id.course_title_tv));
    }

    @Test
    public void allTabTakesACategoryWithoutCoursesAndFewerThanFourCategories() throws Exception {
        // Category 1005 loses all its courses, and categories 1006 and 1007 are removed.
        TestRows.remove(server, "courses", c -> c.get("pcId").getAsInt() == 1005);
        TestRows.remove(server, "navigation", n -> n.get("navigationId").getAsInt() == 1006 || n.get("navigationId").getAsInt() == 1007);
        View tab = tab(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), 2);
        ViewPager pager = tab.findViewById(R.id.viewpager);
        Screens.idleUntil(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        // A count of 2 means "全部" plus a single category page.
        assertEquals("全部 大咖来了 2", pages.getPageTitle(0) + " " + pages.getPageTitle(1) + " " + pages.getCount());
        View all = pages.getPage(0).getView();
        // The all page still fills its section headers with fewer than four categories.
        Screens.idleUntil(() -> text(all, R.id.tv_zhy).equals("大咖来了"));
        assertEquals("精品课程", text(all, R.id.tv_zha));
    }

    @Test
    public void familyTabsCloseTheirDialogWhenTheHomeRequestFails() throws Exception {
        // Stopping the server before the activity is built makes the home request fail for both
        // tabs.
        server.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        for (int position : new int[]{2, 3}) {
            tab(main, position);
            // Each tab must close its loading dialog and toast "网络请求失败".
            Screens.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
        }
    }
}
