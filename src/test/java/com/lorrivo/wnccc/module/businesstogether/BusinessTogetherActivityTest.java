/*
 * Tests the class screen with tabs loaded from the stub server. It checks the tab titles, that the
 * opened id's video plays first with its own three comments, and that tapping a row switches the
 * video. It also checks that praise and comments reach the server, read back through
 * CourseRepository. Helpers search the view tree: texts gathers TextView text depth first, hottest
 * reads the first comment page's adapter, and row scrolls a list and waits for a bound holder. The
 * second test stops the server before opening, to check that the loading dialog closes on failure.
 */
package com.lorrivo.wnccc.module.businesstogether;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectHottest;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectHottestAdapter;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectHottestList;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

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

/** 一起创业, opened as a home banner of type 6 opens it (ARG_PG_ID = the ad's jump id). */
@RunWith(RobolectricTestRunner.class)
public class BusinessTogetherActivityTest {

    private StubServer server;
    /**
     * The Robolectric application, used to build the intent that opens the screen.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        // Null when a test already stopped the server itself.
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void classTabsPlayPraiseAndCommentAVideo() throws Exception {
        // The logged-in user's id is kept for the server read-backs.
        int uId = Screens.login(server, "13800138000").getUId();
        BusinessTogetherActivity activity = open();
        SmartTabLayout tabs = activity.findViewById(R.id.viewpagertab);
        // Tab 3 being present means all four class tabs were added.
        Screens.idleUntil(() -> tabs.getTabAt(3) != null);
        assertEquals("创业故事", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("政策解读", ((TextView) tabs.getTabAt(3)).getText().toString());

        // Fragment 0 is taken as the first tab's page; its list must hold more than ten items
        // before the checks.
        View page = activity.getSupportFragmentManager().getFragments().get(0).getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        Screens.idleUntil(() -> list.getAdapter().getItemCount() > 10);
        // the banner's video (id 1) plays first
        assertTrue(texts(page.findViewById(R.id.video_view)).contains("VID: ent00001"));
        // its own three comments, none of the other videos of its class
        Screens.idleUntil(() -> !hottest(page).isEmpty());
        assertEquals(3, hottest(page).size());

        // Tapping row 2 must switch the player to that item's video id and show its title in the
        // row.
        row(list, 2).performClick();
        BusinessTogetherEntrepreneurship third = ((BusinessTogetherAdapter) list.getAdapter()).getItem(2);
        assertTrue(texts(page.findViewById(R.id.video_view)).contains("VID: " + third.getVideoId()));
        assertEquals(third.getTitle(), ((TextView) row(list, 2).findViewById(R.id.tv_name)).getText().toString());

        page.findViewById(R.id.praise_tv).performClick();
        Screens.idleUntil(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reading the list back from the server, item 2 must be the same entry with its praise
        // flag now 1.
        BusinessTogetherEntrepreneurship onServer = RetrofitUtil.create(CourseRepository.class)
                .getBusinessTogetherEntrepreneurship(uId, 1, 1).blockingFirst().getResult().getEntrepreneurship().get(2);
        assertEquals(third.getId(), onServer.getId());
        assertEquals(1, onServer.getIsGive());

        // An empty send is rejected with a toast; a successful send clears the field.
        page.findViewById(R.id.comment_send_tv).performClick();
        Screens.idleUntil(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        EditText comment = page.findViewById(R.id.comment_et);
        comment.setText("讲得真好");
        page.findViewById(R.id.comment_send_tv).performClick();
        Screens.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", comment.getText().toString());
        // The new comment must be first in the server's list for that video.
        CollectHottestList comments = RetrofitUtil.create(CourseRepository.class)
                .getComments(uId, 0, 2, third.getId(), 0, 1).blockingFirst().getResult();
        assertEquals("讲得真好", comments.getComments().get(0).getContent());
        // the lists follow the video that plays
        row(list, 3).performClick();
        // Moving away and back reloads the lists, so the new comment now shows among four entries.
        row(list, 2).performClick();
        Screens.idleUntil(() -> hottest(page).contains("讲得真好"));
        assertEquals(4, hottest(page).size());
    }

    /** The contents in the playing video's 最热 list. */
    private static List<String> hottest(View page) {
        // Page 0 of the comment pager is the hottest tab; getPage gives null until that fragment
        // exists, and its view may still be null, both giving an empty list.
        Fragment tab = ((FragmentStatePagerItemAdapter) ((ViewPager) page.findViewById(R.id.comment_pager)).getAdapter()).getPage(0);
        List<String> contents = new ArrayList<>();
        if (tab != null && tab.getView() != null) {
            RecyclerView comments = tab.getView().findViewById(R.id.course_list);
            for (CollectHottest comment : ((CollectHottestAdapter) comments.getAdapter()).getData()) {
                contents.add(comment.getContent());
            }
        }
        return contents;
    }

    @Test
    public void aFailedClassLoadClosesTheLoadingDialog() throws Exception {
        // The server is stopped and nulled so tearDown skips it; the load must fail with the
        // network toast and the loading dialog must close.
        server.stop();
        server = null;
        open();
        Screens.idleUntil(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    private BusinessTogetherActivity open() {
        Intent intent = new Intent(app, BusinessTogetherActivity.class);
        // ARG_PG_ID picks the video that plays first.
        intent.putExtra("ARG_PG_ID", 1);
        return Robolectric.buildActivity(BusinessTogetherActivity.class, intent).setup().visible().get();
    }

    private static View row(RecyclerView rv, int position) throws Exception {
        // Scroll first so the holder can be bound, then give layout 100 ms of looper time.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Screens.idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String texts(View root) {
        // A TextView gives its text and a newline, a group joins its children's texts in order,
        // and any other view gives an empty string.
        if (root instanceof TextView) {
            return ((TextView) root).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
