/*
 * Covers the course detail screen against a stub server: showing course 2 with its introduction,
 * playing a free video and locking a paid one, collecting, praising, commenting, reporting the
 * study task, letting a VIP play the paid video, and closing on an unknown course. Its public
 * static open, settle and tab are shared with other screen tests. open waits for the loaded title,
 * settle advances the main looper, and tab switches the detail pager and hands back the page's
 * view. tapVideo and playing tap a video row and read which video the player then holds.
 */
package com.lorrivo.wnccc.module.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.module.account.BuyVIPActivity;
import com.lorrivo.wnccc.module.sigein.SingeINActivity;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import stubserver.TestPayments;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CourseDetailTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the course as every card and list does: its pgId under ARG_PG_ID. */
    public static CourseDetailActivity open(int pgId) throws Exception {
        // Built against the Robolectric application, so no calling activity is needed to start the
        // detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        intent.putExtra("ARG_PG_ID", pgId);
        CourseDetailActivity detail = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().visible().get();
        // A non-empty title shows that the course detail request has answered and been bound.
        Screens.idleUntil(() -> ((TextView) detail.findViewById(R.id.detail_title_tv)).length() > 0);
        return detail;
    }

    /** Lets queued work and a layout pass run. */
    public static void settle() {
        // Advances 100 ms of looper time rather than idling until empty, so repeated calls step
        // delayed work forward a bit at a time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Shows the tab at this position (0 introduction, 1 videos, 2 comments) and returns its fragment's view. */
    public static <T> T tab(CourseDetailActivity detail, int position) {
        ViewPager pager = detail.findViewById(R.id.detail_view_pager);
        pager.setCurrentItem(position);
        settle();
        // The cast is unchecked: the caller's target type decides the result, so asking for a
        // RecyclerView on a page whose root is not one fails with a ClassCastException at the call
        // site.
        @SuppressWarnings("unchecked")
        T view = (T) ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(position).getView();
        return view;
    }

    private static void tapVideo(RecyclerView videos, int position) {
        // Settling first lays out the video rows so a holder exists at that position; settling
        // after lets the click's work run.
        settle();
        videos.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    private static String playing(CourseDetailActivity detail) {
        // Reads the video id of the media now loaded in the player, which tells which video a tap
        // started.
        return ((AliyunVodPlayerView) detail.findViewById(R.id.video_view)).getCurrentMediaInfo().getVideoId();
    }

    @Test
    public void showsTheCoursePlaysAFreeVideoAndLocksAPaidOne() throws Exception {
        Screens.login(server, "13800138000");
        CourseDetailActivity detail = open(2);
        assertEquals("周文华带你了解培养孩子的专注力", ((TextView) detail.findViewById(R.id.detail_summary_tv)).getText().toString());
        WebView intro = detail.findViewById(R.id.web_view);
        assertTrue(shadowOf(intro).getLastLoadDataWithBaseURL().data.contains("亲子课堂系列课程"));

        RecyclerView videos = tab(detail, 1);
        tapVideo(videos, 0);
        // The first video is free, so tapping it loads video id v4.
        assertEquals("v4", playing(detail));
        TextView first = videos.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.title_tv);
        // 0xFFF5A623 is an opaque ARGB colour, and the playing row's title must switch to it.
        assertEquals(0xFFF5A623, first.getCurrentTextColor());

        tapVideo(videos, 1);
        // The second video is paid and this user is not a VIP, so the tap shows a toast, opens the
        // VIP purchase screen and leaves v4 playing.
        assertEquals("该视频为VIP专享，请先开通VIP", ShadowToast.getTextOfLatestToast());
        assertEquals(BuyVIPActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals("v4", playing(detail));

        tab(detail, 2);
        // The comments header shows the total, 5, once the comment list for course 2 has loaded.
        Screens.idleUntil(() -> ((TextView) detail.findViewById(R.id.tv_collevt)).getText().toString().equals("全部评论5条"));
        // Shown again, the comments tab puts its 最热 page into its own new pager.
        tab(detail, 0);
        ViewPager comments = ((android.view.View) tab(detail, 2)).findViewById(R.id.viewpager);
        Fragment hottest = ((FragmentPagerItemAdapter) comments.getAdapter()).getPage(0);
        assertTrue(hottest.getView() != null && hottest.getView().getParent() == comments);
    }

    @Test
    public void collectsPraisesCommentsAndReportsTheStudyTask() throws Exception {
        Screens.login(server, "13800138001");
        CourseDetailActivity detail = open(2);
        TextView collect = detail.findViewById(R.id.detail_collect_tv);
        collect.performClick();
        // Collect toggles: the first tap sets 已收藏 and the second restores 收藏, each with its own
        // toast.
        Screens.idleUntil(() -> collect.getText().toString().equals("已收藏"));
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        collect.performClick();
        Screens.idleUntil(() -> collect.getText().toString().equals("收藏"));
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        TextView praise = detail.findViewById(R.id.detail_praise_tv);
        praise.performClick();
        // After the tap, the praise label shows 已赞 followed by the course's praise count.
        Screens.idleUntil(() -> praise.getText().toString().equals("已赞 418"));

        detail.findViewById(R.id.detail_comment_tv).performClick();
        settle();
        EditText content = detail.findViewById(R.id.et_content);
        // A comment of whitespace only counts as empty and is refused with a toast.
        content.setText("  ");
        detail.findViewById(R.id.tv_btn).performClick();
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        content.setText("讲得很清楚");
        detail.findViewById(R.id.tv_btn).performClick();
        // The success toast comes only after the server answers, so the test waits for it instead
        // of reading it at once.
        Screens.idleUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));

        tapVideo(tab(detail, 1), 0);
        // Playing a video reports the study task, and the sign-in screen then shows one item
        // completed.
        SingeINActivity sign = Robolectric.buildActivity(SingeINActivity.class).setup().visible().get();
        Screens.idleUntil(() -> ((TextView) sign.findViewById(R.id.tv_kc_studySign)).getText().toString().startsWith("已完成1/"));

        CourseDetailActivity again = open(2);
        // A fresh detail screen loads the praise again, so it must still read 418 and stay marked
        // as praised.
        assertEquals("已赞 418", ((TextView) again.findViewById(R.id.detail_praise_tv)).getText().toString());
        tab(again, 2);
        // The comment posted above raises the total from 5 to 6.
        Screens.idleUntil(() -> ((TextView) again.findViewById(R.id.tv_collevt)).getText().toString().equals("全部评论6条"));
    }

    @Test
    public void onlyAVipPlaysAPaidVideoAndAnUnknownCourseCloses() throws Exception {
        UserInfo user = Screens.login(server, "13800138001");
        // Makes the user a VIP until one day from now (86400000 ms is 24 hours), then logs in
        // again so the user info the app holds carries the VIP state.
        TestPayments.makeVip(server, user.getUId(), System.currentTimeMillis() + 86400000L);
        Screens.login(server, "13800138001");
        CourseDetailActivity detail = open(2);
        RecyclerView videos = tab(detail, 1);
        // For a VIP, the paid video's lock icon is hidden.
        assertFalse(videos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.lock_iv).isShown());
        tapVideo(videos, 1);
        assertEquals("v5", playing(detail));
        // A VIP's tap plays v5 and must not open the VIP purchase screen.
        assertNull(shadowOf(detail).getNextStartedActivity());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseDetailActivity.class);
        // No course has pgId 99999 on the stub server, so the detail request fails.
        intent.putExtra("ARG_PG_ID", 99999);
        CourseDetailActivity unknown = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup().get();
        // The screen closes itself after the failed request, and the toast says why.
        Screens.idleUntil(unknown::isFinishing);
        assertEquals("获取课程详情失败", ShadowToast.getTextOfLatestToast());
    }
}
