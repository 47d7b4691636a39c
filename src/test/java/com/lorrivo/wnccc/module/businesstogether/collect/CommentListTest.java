/*
 * Drives a course's comments tab through a stub server under Robolectric: the test logs in, opens
 * course 1, waits for the header total, then pages each of the two inner lists to their end and
 * praises a comment and its reply. The helpers chain together: list reaches a page's RecyclerView,
 * loadAll pages it, rowsShowOnlyTheirOwnBlock checks binding and praiseCommentAndReply taps and
 * waits. Each test gets its own server from setUp, which tearDown stops, and login must run
 * against it before the course opens.
 */
package com.lorrivo.wnccc.module.businesstogether.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.course.CourseDetailTest;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** The comments tab of a course: hottest and newest lists, paged, with praise. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CommentListTest {

    /**
     * Started fresh before each test and stopped after it, so no state from one test reaches the
     * next through the stub server.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Settling after setCurrentItem lets the inner page's fragment attach and lay out, so
     * getPage(tab).getView() has a view holding course_list to return.
     */
    private static RecyclerView list(View comments, int tab) {
        ViewPager pager = comments.findViewById(R.id.viewpager);
        pager.setCurrentItem(tab);
        CourseDetailTest.settle();
        return ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(tab).getView().findViewById(R.id.course_list);
    }

    private static String content(RecyclerView list, int position) {
        // Both inner pages are read through CollectHottestAdapter, and position must index a data
        // row, not the footer past them.
        return ((CollectHottestAdapter) list.getAdapter()).getItem(position).getContent();
    }

    /** Scrolls to the footer until the list holds all rows and says there are no more. */
    private static void loadAll(RecyclerView list, int rows) throws Exception {
        Screens.idleUntil(() -> {
            // The last adapter position is the footer, so each pass scrolls to it to make the list
            // ask for its next page, and it stops once the footer reads the no-more text.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            CourseDetailTest.settle();
            View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            return footer instanceof TextView && "没有更多了".equals(((TextView) footer).getText().toString());
        });
        // getData counts only comment and reply rows, so the expected 15 is one less than
        // getItemCount with the footer included.
        assertEquals(rows, ((CollectHottestAdapter) list.getAdapter()).getData().size());
    }

    /** Every shown row fills only its own block: a comment its top block, a reply its box with its own praise count. */
    private static void rowsShowOnlyTheirOwnBlock(RecyclerView list) {
        CollectHottestAdapter adapter = (CollectHottestAdapter) list.getAdapter();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            int position = list.getChildAdapterPosition(row);
            // Positions at or past the data size belong to the footer, which has no item to check
            // against.
            if (position >= adapter.getData().size()) {
                continue;
            }
            CollectHottest item = adapter.getItem(position);
            // A nonzero getIsReplay marks a reply and zero marks a top-level comment; the two
            // kinds fill different views of the same row layout.
            boolean reply = item.getIsReplay() != 0;
            assertEquals(reply ? View.GONE : View.VISIBLE, row.findViewById(R.id.top_layout).getVisibility());
            assertEquals(reply ? View.VISIBLE : View.GONE, row.findViewById(R.id.tv_zpl).getVisibility());
            TextView content = row.findViewById(reply ? R.id.tv_zms : R.id.tv_content);
            assertEquals(item.getContent(), content.getText().toString());
            TextView praise = row.findViewById(reply ? R.id.tv_zprase : R.id.praise_tv);
            // Concatenating with an empty string gives the count's decimal text, so a total of 7
            // must appear as exactly "7".
            assertEquals("" + item.getPraiseTotal(), praise.getText().toString());
        }
    }

    private static int icon(RecyclerView list, int position, int id) {
        TextView praise = list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
        // Index 0 of getCompoundDrawables is the start drawable; the shadow reports the resource
        // it was created from, which callers compare with the praised icon.
        return shadowOf(praise.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    /** Praises the first comment and the reply under it before either answer is in: each row shows its own praise. */
    private static void praiseCommentAndReply(RecyclerView list) throws Exception {
        list.scrollToPosition(0);
        CourseDetailTest.settle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.praise_tv).performClick();
        // Both clicks happen before any idling, so the comment's and the reply's praise are
        // pending together and the wait proves each answer updates its own row.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_zprase).performClick();
        Screens.idleUntil(() -> icon(list, 0, R.id.praise_tv) == R.mipmap.icon_ok_praise
                && icon(list, 1, R.id.tv_zprase) == R.mipmap.icon_ok_praise);
    }

    @Test
    public void pagesBothListsAndPraisesACommentAndAReply() throws Exception {
        Screens.login(server, "13800138000");
        CourseDetailActivity detail = CourseDetailTest.open(1);
        View comments = CourseDetailTest.tab(detail, 2);
        Screens.idleUntil(() -> ((TextView) comments.findViewById(R.id.tv_collevt)).getText().toString().equals("全部评论12条"));

        RecyclerView hottest = list(comments, 0);
        Screens.idleUntil(() -> hottest.getAdapter().getItemCount() > 1);
        // The first row is kept so that, after more pages arrive, the top of the list can be shown
        // to be unchanged.
        String top = content(hottest, 0);
        // 12 comments and 3 replies, 10 comments with their replies a page.
        loadAll(hottest, 15);
        assertEquals(top, content(hottest, 0));
        rowsShowOnlyTheirOwnBlock(hottest);

        praiseCommentAndReply(hottest);
        // Checked again after praising, so that updating a praise count has not mixed a comment's
        // views with a reply's.
        rowsShowOnlyTheirOwnBlock(hottest);

        RecyclerView newest = list(comments, 1);
        Screens.idleUntil(() -> newest.getAdapter().getItemCount() > 1);
        // The newest list must reach the same 15 rows and take the same two praises.
        loadAll(newest, 15);
        praiseCommentAndReply(newest);
    }
}
