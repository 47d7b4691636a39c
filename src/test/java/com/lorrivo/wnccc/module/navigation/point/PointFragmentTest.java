/*
 * Tests the older home tab, position 1 of MainActivity, against a stub server. The first test
 * checks the free-course list, the recommended card, the boutique block, the navigation entries,
 * the "more" links and the banner, verifying clicks with opens. The second removes one navigation
 * row and checks that the tab fills without any error reaching RxJava's global handler.
 */
package com.lorrivo.wnccc.module.navigation.point;

import static com.lorrivo.wnccc.module.navigation.family.FamilyFragmentTest.tab;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.opens;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.manager.NetWorkManager;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestRows;

@RunWith(RobolectricTestRunner.class)
public class PointFragmentTest {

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
    public void oldHomeShowsItsBlocksAndEachEntryOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((TabLayout) main.findViewById(R.id.main_tabs)).getTabAt(1).select();
        // Selects tab 1 and waits for its view, as FamilyFragmentTest.tab does.
        Screens.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag("tab1").getView() != null);
        View tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
        RecyclerView free = tab.findViewById(R.id.recycler_view);
        // Waits for three parts of the tab to fill before any assertion: a navigation label, the
        // free list and the third boutique card.
        Screens.idleUntil(() -> text(tab, R.id.navigation_tv5).equals("家风传承") && free.getChildCount() > 0
                && !text(tab.findViewById(R.id.boutique_layout3), R.id.course_title_tv).isEmpty());

        assertEquals("读懂孩子的情绪", text(free.getChildAt(0), R.id.course_title_tv));
        assertEquals("CourseDetailActivity ARG_PG_ID=4", opens(main, free.getChildAt(0), "ARG_PG_ID"));
        View best = tab.findViewById(R.id.point_layout1);
        assertEquals("如何与孩子有效沟通 亲子课堂 免费", text(best, R.id.course_title_tv) + " " + text(best, R.id.course_tag_tv) + " " + text(best, R.id.tv_vip));
        assertEquals("CourseDetailActivity ARG_PG_ID=1", opens(main, best, "ARG_PG_ID"));
        assertEquals("写作训练营", text(tab.findViewById(R.id.boutique_layout1), R.id.course_title_tv));

        assertEquals("TopCourseActivity current_type=1", opens(main, tab.findViewById(R.id.navigation_tv1), "current_type"));
        tab.findViewById(R.id.navigation_tv5).performClick();
        // navigation_tv5 starts no activity and shows a toast instead.
        assertEquals("该功能暂未开放", ShadowToast.getTextOfLatestToast());

        // A null extra makes opens return the class name alone.
        assertEquals("PointListActivity", opens(main, tab.findViewById(R.id.point_more_tv), null));
        assertEquals("CourseTypesActivity navigation_id=1002", opens(main, tab.findViewById(R.id.character_more_tv), "navigation_id"));
        assertEquals("CourseTypesActivity pc_type=2", opens(main, tab.findViewById(R.id.boutique_more_tv), "pc_type"));
        // The url extra is the network base URL followed by "minutes".
        assertEquals("WebViewVideoActivity url=" + NetWorkManager.getBaseUrl() + "minutes", opens(main, tab.findViewById(R.id.imv_min), "url"));
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        // At least two banner pages must exist before child 1 is clicked.
        Screens.idleUntil(() -> banner.getChildCount() > 1);
        assertEquals("WebViewVideoActivity url=" + NetWorkManager.getBaseUrl() + "appH5/live", opens(main, banner.getChildAt(1), "url"));
    }

    @Test
    public void oldHomeTakesAShortNavigationList() throws Exception {
        // Removing navigation row 100 shortens the list the tab lays out.
        TestRows.remove(server, "navigation", n -> n.get("navigationId").getAsInt() == 100);
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava would send to its global handler are collected here. The empty-list
        // assertion then shows that none occurred, and reset in finally restores the handler for
        // later tests.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            View tab = tab(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), 1);
            // With one row fewer, "家风传承" moves from navigation_tv5 in the full list to
            // navigation_tv4.
            Screens.idleUntil(() -> text(tab, R.id.navigation_tv4).equals("家风传承"));
            assertEquals(0, crashes.size());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
