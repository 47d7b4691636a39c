/*
 * Exercises the excellent-course feed for a logged-in user. The first test opens a post's course,
 * copies its text, praises two posts and shares one. The second filters the feed by a day picked
 * on the date wheels. row() waits for a bound row, praised() reads which resource the praise
 * view's top drawable came from, and pick() walks the filter panel's view tree to set the wheels
 * and confirm. Both tests need the stub server to return at least two posts.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ExcellentCourseActivityTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        Screens.login(server, "13800138000");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls, advancing the main looper 100 ms each time, until the holder at this adapter position
     * exists and contains a praise view, so later findViewById calls on the row do not return
     * null.
     */
    private static View row(RecyclerView list, int position) throws Exception {
        Screens.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return list.findViewHolderForAdapterPosition(position) != null
                    && list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_praise) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean praised(View row) {
        // Index 1 of getCompoundDrawables is the top drawable, and the shadow records the resource
        // id it was created from, which tells the praised icon apart from any other.
        return shadowOf(((TextView) row.findViewById(R.id.tv_praise)).getCompoundDrawables()[1]).getCreatedFromResId() == R.mipmap.icon_ok_praise;
    }

    @Test
    public void opensCopiesPraisesEachPostAndShares() throws Exception {
        ExcellentCourseActivity feed = Robolectric.buildActivity(ExcellentCourseActivity.class).setup().visible().get();
        RecyclerView list = feed.findViewById(R.id.course_list);
        View first = row(list, 0);
        View second = row(list, 1);
        ExcellentCouse post = feed.adapter.getItem(0);
        assertEquals("刘子涵", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());

        // The ll_share view opens the post's course detail, and the intent must carry the post's
        // pgId as ARG_PG_ID.
        first.findViewById(R.id.ll_share).performClick();
        Intent course = shadowOf(feed).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), course.getComponent().getClassName());
        assertEquals(post.getPgId(), course.getIntExtra("ARG_PG_ID", 0));
        // A copy tapped before the praise answer comes leaves the praise icon to its post.
        first.findViewById(R.id.tv_praise).performClick();
        first.findViewById(R.id.tv_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The expected text comes from the adapter item rather than a literal, so the clipboard
        // must hold exactly the first post's copywriting.
        assertEquals(post.getPgCopywriting(), ((ClipboardManager) feed.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        // The praise answer arrives asynchronously, so the icon is polled rather than asserted
        // once.
        Screens.idleUntil(() -> praised(first));
        second.findViewById(R.id.tv_praise).performClick();
        Screens.idleUntil(() -> praised(second));

        second.findViewById(R.id.tv_trasmit).performClick();
        // Item 0 of the share dialog's list is clicked with a null view, and the success toast
        // shows up later, hence the wait.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
        Screens.idleUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static String day(ExcellentCouse post) {
        // pgCreateTime holds epoch milliseconds as a string; a non-numeric value throws
        // NumberFormatException. Formatting uses the default time zone, the same one the Calendar
        // in the test uses.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(post.getPgCreateTime())));
    }

    @Test
    public void thePickedDayFiltersTheFeed() throws Exception {
        ExcellentCourseActivity feed = Robolectric.buildActivity(ExcellentCourseActivity.class).setup().visible().get();
        row(feed.findViewById(R.id.course_list), 1);
        ExcellentCouse picked = feed.adapter.getItem(1);
        // This uses the default time zone, like day(), so the wheels and the filter check agree on
        // which day it is.
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(Long.parseLong(picked.getPgCreateTime()));

        // The wheels take years since 2013, a zero-based month (Calendar.MONTH is already
        // zero-based) and the day minus one. For example, a post from 2021-03-15 gives 8, 2 and
        // 14.
        pick(feed, date.get(Calendar.YEAR) - 2013, date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH) - 1);
        // The non-empty check stops the wait from passing on an empty list, because allMatch
        // returns true for an empty stream.
        Screens.idleUntil(() -> !feed.adapter.getData().isEmpty()
                && feed.adapter.getData().stream().allMatch(post -> day(post).equals(day(picked))));

        // A day with no posts (2013-01-23) shows none.
        pick(feed, 0, 0, 22);
        Screens.idleUntil(() -> feed.adapter.getData().isEmpty());
    }

    /** Picks the day with these wheel values (years since 2013, month, day - 1) in the 筛选 picker. */
    private static void pick(ExcellentCourseActivity feed, int... values) {
        feed.findViewById(R.id.ll_screen).performClick();
        ViewGroup content = feed.findViewById(android.R.id.content);
        // The last child of the content view is taken as the picker's overlay and its first child
        // as the panel. Child 1 of the panel holds the wheels, and child 0 is the header whose
        // child 2 is clicked to confirm.
        ViewGroup panel = (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) panel.getChildAt(1);
        // i walks every child of the wheel row while k advances only on NumberPickers, so the
        // values go to the pickers in order and any other views between them are skipped.
        for (int i = 0, k = 0; k < values.length; i++) {
            if (wheels.getChildAt(i) instanceof NumberPicker) {
                ((NumberPicker) wheels.getChildAt(i)).setValue(values[k++]);
            }
        }
        ((ViewGroup) panel.getChildAt(0)).getChildAt(2).performClick();
    }
}
