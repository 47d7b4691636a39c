/*
 * Checks the course-history DAO of the app's database singleton under Robolectric. It clears the
 * table and inserts four rows, the fourth repeating the first row's pgId with a new title and
 * later time. It then reads the list ordered by pc type and checks the count, the order and which
 * title was kept.
 */
package com.lorrivo.wnccc.data.source.local;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lorrivo.wnccc.data.model.CourseHistory;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CourseHistoryDaoTest {

    /**
     * Builds a row with only the fields the ordering check needs.
     */
    private static CourseHistory history(int pgId, int pcType, String title, long visitTime) {
        return CourseHistory.builder().pgId(pgId).pcType(pcType).pgTitle(title).visitTime(visitTime).build();
    }

    /**
     * Subscribes on the io scheduler and blocks until the write finishes, so each insert is done
     * before the next one starts; an error is rethrown by blockingAwait.
     */
    private static void run(Completable completable) {
        completable.subscribeOn(Schedulers.io()).blockingAwait();
    }

    /**
     * Joins the one-letter titles into one string, so its length gives the count and its
     * characters the order.
     */
    private static String titles(List<CourseHistory> list) {
        StringBuilder titles = new StringBuilder();
        for (CourseHistory history : list) {
            titles.append(history.getPgTitle());
        }
        return titles.toString();
    }

    @Test
    public void keepsOneRowPerCourseInTypeOrder() {
        CourseHistoryDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).courseHistoryDao();
        // Clearing first keeps earlier rows out of the count.
        run(dao.deleteAll());
        run(dao.insertCourseHistory(history(1, 1, "a", 100)));
        run(dao.insertCourseHistory(history(2, 2, "b", 200)));
        run(dao.insertCourseHistory(history(3, 1, "c", 300)));
        run(dao.insertCourseHistory(history(1, 1, "A", 400)));

        // Expected "b" then "A" and "c" in either order: three rows because pgId 1 keeps one row
        // with the newer title, and the type 2 row comes first.
        String titles = titles(dao.getAllCourseHistoryByPcType().subscribeOn(Schedulers.io()).blockingFirst());
        assertEquals(3, titles.length());
        assertEquals('b', titles.charAt(0));
        assertTrue(titles.contains("A"));
    }
}
