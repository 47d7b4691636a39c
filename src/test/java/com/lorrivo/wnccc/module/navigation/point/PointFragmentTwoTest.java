/*
 * Tests the current home screen, the default tab of MainActivity. The class also holds the static
 * helpers text, waitFor and opens that the other test classes import. waitFor polls a condition
 * while running both the looper clock and real time. opens clicks a view and turns the next
 * started intent into a short string such as "CourseDetailActivity ARG_PG_ID=26". The tests check
 * section labels, a course card, the banner dots and clicks, and a shortened navigation list.
 */
package com.lorrivo.wnccc.module.navigation.point;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.manager.NetWorkManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;
import stubserver.TestRows;

@RunWith(RobolectricTestRunner.class)
public class PointFragmentTwoTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    public static String text(View root, int id) {
        // The id must name a TextView in the given root, or the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        // Searches the whole window. Where several tabs share an id, the first match in view order
        // is returned.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits as Screens.idleUntil does, letting the clock run too (the pull-to-refresh animations need it). */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // The condition is checked before each round, so a true result returns at once. There are
        // at most 150 rounds of 100 ms looper time plus 100 ms of real sleep, about 15 seconds,
        // which lets background threads deliver their results.
        for (int i = 0; i < 150 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        // Fails the test if the condition is still false after the last round.
        assertTrue(done.call());
    }

    /** Taps the view and returns the screen it started, as "Class extra=value". */
    public static String opens(Activity activity, View view, String extra) {
        view.performClick();
        // Each call consumes the next started intent, so the click must have started an activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        String name = intent.getComponent().getShortClassName();
        // A short name such as ".module.course.CourseDetailActivity" is cut after its last dot to
        // "CourseDetailActivity".
        name = name.substring(name.lastIndexOf('.') + 1);
        // With extra "ARG_PG_ID" the result is "CourseDetailActivity ARG_PG_ID=26". With a null
        // extra it is the class name alone.
        return extra == null ? name : name + " " + extra + "=" + intent.getExtras().get(extra);
    }

    @Test
    public void homeShowsTheFourSectionsAndEachEntryOpensItsScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Waits until both the last section label and the fifth navigation label are filled.
        Screens.idleUntil(() -> text(main, R.id.tv_jpkc).equals("家风传承") && !text(main, R.id.navigation_tv5).isEmpty());
        assertEquals("亲子课堂 品质培养 夫妻关系", text(main, R.id.tv_zha) + " " + text(main, R.id.tv_zhj) + " " + text(main, R.id.tv_zhy));
        View card = main.findViewById(R.id.boutique_layout2);
        assertEquals("化解夫妻矛盾 讲师：周文华 VIP免费", text(card, R.id.course_title_tv) + " " + text(card, R.id.tv_js) + " " + text(card, R.id.tv_vip));
        assertEquals("CourseDetailActivity ARG_PG_ID=26", opens(main, card, "ARG_PG_ID"));
        assertEquals("CourseTypesActivity navigation_id=1002", opens(main, main.findViewById(R.id.navigation_tv3), "navigation_id"));
        // On this screen the fifth navigation entry is "温馨贴士" and opens MaterialActivity.
        assertEquals("温馨贴士", text(main, R.id.navigation_tv5));
        assertEquals("MaterialActivity", opens(main, main.findViewById(R.id.navigation_tv5), null));
        assertEquals("CourseHistoryActivity", opens(main, main.findViewById(R.id.history_iv), null));
        assertEquals("BuyVIPActivity", opens(main, main.findViewById(R.id.vip_float_iv), null));
        assertEquals("MessageActivity", opens(main, main.findViewById(R.id.message_iv), null));
        assertEquals("WebSearchActivity", opens(main, main.findViewById(R.id.toolbar_search_view), null));
        assertEquals("PersonalDetailsActivity", opens(main, main.findViewById(R.id.photo_iv), null));
    }

    @Test
    public void bannerHighlightsTheShownAdAndOpensItsCourse() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ViewGroup banner = main.findViewById(R.id.banner);
        ViewPager pager = (ViewPager) banner.getChildAt(0);
        // Waits for the banner adapter and at least one page.
        Screens.idleUntil(() -> pager.getAdapter() != null && pager.getChildCount() > 0);
        // The banner's second child is its dot row, one dot per ad.
        ViewGroup dots = (ViewGroup) banner.getChildAt(1);
        assertEquals(3, dots.getChildCount());
        // getCreatedFromResId shows which mipmap each dot draws: the focused one marks ad 0.
        assertEquals(R.mipmap.ic_page_indicator_focused, shadowOf(((ImageView) dots.getChildAt(0)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.ic_page_indicator, shadowOf(((ImageView) dots.getChildAt(1)).getDrawable()).getCreatedFromResId());
        assertEquals("CourseDetailActivity ARG_PG_ID=28", opens(main, pager.getChildAt(0), "ARG_PG_ID"));
        assertEquals("WebViewVideoActivity url=" + NetWorkManager.getBaseUrl() + "appH5/live", opens(main, pager.getChildAt(1), "url"));
    }

    @Test
    public void homeTakesAShortNavigationListAndFewerSections() throws Exception {
        // Removing navigation row 1004 leaves a shorter list and fewer sections.
        TestRows.remove(server, "navigation", n -> n.get("navigationId").getAsInt() == 1004);
        List<Throwable> crashes = new ArrayList<>();
        // Collects any error that would reach RxJava's global handler. The assertion expects none,
        // and reset restores the handler.
        RxJavaPlugins.setErrorHandler(crashes::add);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            // Waits until the labels reflect the shorter list, with "亲子课堂" in navigation_tv2.
            Screens.idleUntil(() -> text(main, R.id.navigation_tv2).equals("亲子课堂") && text(main, R.id.tv_zhy).equals("夫妻关系"));
            assertEquals(0, crashes.size());
        } finally {
            RxJavaPlugins.reset();
        }
    }
}
