/*
 * Robolectric tests of the main activity's fifth tab (index 4), each run against a StubServer that
 * is started before the test and stopped after it. Each test builds and shows MainActivity and
 * takes the tab page through the shared tab helper. It then polls with Screens.idleUntil until the
 * course title in the smriti_layout3 block is filled, which marks the tab's data as loaded. The
 * first test checks block labels and course texts, and uses opens to click entries and compare the
 * screen each one starts, with one extra, against an expected string. The other tests cover
 * navigation rows that are removed or fail, and a server that is down.
 */
package com.lorrivo.wnccc.module.navigation.wisdom;

import static com.lorrivo.wnccc.module.navigation.family.FamilyFragmentTest.tab;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.opens;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;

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
public class WisdomFragmentTest {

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
    public void wisdomTabShowsItsBlocksAndEachEntryOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        View tab = tab(main, 4);
        // The smriti_layout3 title is one of the last things the tab fills, so waiting on it keeps
        // the text checks below from reading empty views.
        Screens.idleUntil(() -> !text(tab.findViewById(R.id.smriti_layout3), R.id.course_title_tv).isEmpty());
        assertEquals("全部课程 大咖来了 强烈推荐", text(tab, R.id.navigation_tv1) + " " + text(tab, R.id.navigation_tv2) + " " + text(tab, R.id.navigation_tv5));
        View big = tab.findViewById(R.id.school_layout1);
        assertEquals("大咖对话：教育的本质", text(big, R.id.course_title_tv));
        assertEquals("CourseDetailActivity ARG_PG_ID=49", opens(main, big, "ARG_PG_ID"));
        View square = tab.findViewById(R.id.character_layout2);
        assertEquals("高效学习法 VIP免费", text(square, R.id.course_title_tv) + " " + text(square, R.id.tv_vip));
        assertEquals("CourseTypesActivity navigation_id=1006", opens(main, tab.findViewById(R.id.navigation_tv4), "navigation_id"));
        assertEquals("CourseHistoryActivity", opens(main, tab.findViewById(R.id.history_iv), null));
        // The banner view wraps a ViewPager as its first child, and that pager's child 0 is the
        // first banner page, which is clicked here as a user would.
        ViewPager banner = (ViewPager) ((ViewGroup) tab.findViewById(R.id.banner)).getChildAt(0);
        assertEquals("CourseDetailActivity ARG_PG_ID=74", opens(main, banner.getChildAt(0), "ARG_PG_ID"));
    }

    @Test
    public void wisdomTabShowsItsCoursesWithAnEmptyOrFailedNavigation() throws Exception {
        // Removes every navigation row whose pcType is 2, so this first MainActivity loads the tab
        // with an empty navigation; only the course load is awaited.
        TestRows.remove(server, "navigation", n -> n.get("pcType").getAsInt() == 2);
        View bare = tab(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), 4);
        Screens.idleUntil(() -> !text(bare.findViewById(R.id.smriti_layout3), R.id.course_title_tv).isEmpty());

        // the server fails the navigation request: code 500, no result
        TestRows.spoil(server, "navigation");
        View tab = tab(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), 4);
        Screens.idleUntil(() -> !text(tab.findViewById(R.id.smriti_layout3), R.id.course_title_tv).isEmpty());
        // The course blocks still fill when navigation fails, as they do in the full first test.
        assertEquals("大咖对话：教育的本质", text(tab.findViewById(R.id.school_layout1), R.id.course_title_tv));
    }

    @Test
    public void wisdomTabClosesItsDialogAndSaysSoWhenTheLoadFails() throws Exception {
        // With the server stopped before the activity is built, the tab's request fails. The test
        // waits for the latest dialog to close and then reads the failure toast.
        server.stop();
        tab(Robolectric.buildActivity(MainActivity.class).setup().visible().get(), 4);
        Screens.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }
}
