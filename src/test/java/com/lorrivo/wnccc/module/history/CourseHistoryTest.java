/*
 * Checks the course-history screen on a fixed 360x800 dp screen. Each test first empties the local
 * history table. Opening two course details must list both. After a pause and resume, one tap must
 * open a course exactly once. The delete button must remove a row, and the clean-all menu with
 * confirmation must empty the list. tap() sends a real down/up touch pair through the list instead
 * of calling performClick.
 */
package com.lorrivo.wnccc.module.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.model.CourseHistory;
import com.lorrivo.wnccc.data.source.local.AppDatabase;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.course.CourseDetailTest;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CourseHistoryTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
        // The history table lives in the app's database singleton and may still hold rows from
        // earlier tests. deleteAll runs on the io scheduler, and blockingAwait holds the test
        // until it completes.
        AppDatabase.getInstance(RuntimeEnvironment.getApplication()).courseHistoryDao().deleteAll()
                .subscribeOn(Schedulers.io()).blockingAwait();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A finger tap (down, up) on the view inside the list, as BRVAH's item-touch listeners need. */
    public static void tap(RecyclerView list, View view) {
        // getLocationInWindow gives window coordinates, and subtracting the list's origin makes
        // them relative to the list, as dispatchTouchEvent expects. For example, a 100x40 view at
        // (40, 300) inside a list at (0, 200) is tapped at (90, 120).
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        float x = at[0] - origin[0] + view.getWidth() / 2f;
        float y = at[1] - origin[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up event keeps the same down time and is stamped 50 ms later, so the pair reads as a
        // short tap rather than a long press.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Borrows settle() from the course-detail tests so the work the tap starts has run before
        // the caller checks its result.
        CourseDetailTest.settle();
    }

    @SuppressWarnings("unchecked")
    private static List<CourseHistory> rows(RecyclerView list) {
        return ((BaseQuickAdapter<CourseHistory, ?>) list.getAdapter()).getData();
    }

    @Test
    public void listsTheCoursesOpenedThenOpensDeletesAndClears() throws Exception {
        Screens.login(server, "13800138000");
        // Opening the course details with ids 1 and 2 is what writes those courses into the
        // history.
        CourseDetailTest.open(1);
        CourseDetailTest.open(2);

        ActivityController<CourseHistoryActivity> controller = Robolectric.buildActivity(CourseHistoryActivity.class).setup().visible();
        CourseHistoryActivity history = controller.get();
        RecyclerView list = history.findViewById(R.id.list);
        Screens.idleUntil(() -> rows(list).size() == 2);
        // The two titles are joined because the test does not fix the order of the rows.
        String titles = rows(list).get(0).getPgTitle() + rows(list).get(1).getPgTitle();
        assertTrue(titles, titles.contains("如何与孩子有效沟通") && titles.contains("培养孩子的专注力"));

        // Back from a course: one tap still opens it once.
        controller.pause().resume();
        Screens.idleUntil(() -> rows(list).size() == 2);
        CourseDetailTest.settle();
        int first = rows(list).get(0).getPgId();
        tap(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.course_title_tv));
        Intent opened = shadowOf(history).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(first, opened.getIntExtra("ARG_PG_ID", -1));
        // A second queued start here would mean the one tap fired twice.
        assertNull(shadowOf(history).getNextStartedActivity());

        tap(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_tv));
        // The toast appears at once, while the row removal follows asynchronously.
        assertEquals("正在删除...", ShadowToast.getTextOfLatestToast());
        // Also checks that the row left behind is not the deleted one.
        Screens.idleUntil(() -> rows(list).size() == 1 && rows(list).get(0).getPgId() != first);

        shadowOf(history).clickMenuItem(R.id.action_clean_all);
        CourseDetailTest.settle();
        // The confirm button is looked up through the activity after the clean-all menu item has
        // been clicked and settled.
        history.findViewById(R.id.tv_confirm).performClick();
        Screens.idleUntil(() -> rows(list).isEmpty());
    }
}
