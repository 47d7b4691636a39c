/*
 * Starts the top-course screen on a chosen list type and checks it against a stub server that is
 * started before each test and stopped after it. The pager must open on that list's tab, and the
 * list at page index 2 must show its first page. Tapping the tab at index 4 must load that tab's
 * own order. Helpers shared with other tests then check that a row tap and the toolbar search view
 * each start the expected activity.
 */
package com.lorrivo.wnccc.module.course;

import static com.lorrivo.wnccc.module.course.CourseTypesActivityTest.rows;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.opens;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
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
public class TopCourseActivityTest {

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
    public void opensOnTheAskedListAndEachTabShowsItsOrder() throws Exception {
        // The "current_type" extra chooses which tab the pager opens on; here it is the
        // newest-courses constant.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopCourseActivity.class).putExtra("current_type", TopCourseActivity.NEWEST_TYPE);
        TopCourseActivity top = Robolectric.buildActivity(TopCourseActivity.class, intent).setup().visible().get();
        ViewPager pager = top.findViewById(R.id.viewpager);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        assertEquals("最新课程", pages.getPageTitle(pager.getCurrentItem()));
        // The list fragment at page index 2 is expected to hold the newest order, and 20 rows is
        // one first page from the stub server.
        CourseItemRecyclerViewAdapter newest = rows(pages.getPage(2).getView().findViewById(R.id.list));
        assertEquals(20, newest.getData().size());
        assertEquals("大咖对话：教育的本质", newest.getData().get(0).getPgTitle());

        ((SmartTabLayout) top.findViewById(R.id.viewpagertab)).getTabAt(4).performClick();
        // Clicking a tab only starts the switch, so the fragment at index 4 and its view may not
        // exist yet; the test waits before touching them.
        Screens.idleUntil(() -> pages.getPage(4) != null && pages.getPage(4).getView() != null);
        RecyclerView list = pages.getPage(4).getView().findViewById(R.id.list);
        assertEquals("化解夫妻矛盾", rows(list).getData().get(0).getPgTitle());
        // Rows are laid out only after the data arrives, so getChildAt(0) would return null
        // without this wait.
        Screens.idleUntil(() -> list.getChildCount() > 0);
        assertEquals("CourseDetailActivity ARG_PG_ID=26", opens(top, list.getChildAt(0), "ARG_PG_ID"));
        assertEquals("WebSearchActivity", opens(top, top.findViewById(R.id.toolbar_search_view), null));
    }
}
