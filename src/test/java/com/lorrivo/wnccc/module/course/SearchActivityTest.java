/*
 * Checks course search against a stub server. A blank query gives no rows, and a query gives a
 * first page of 10 and a second of 2. A narrower query replaces those rows with its 2 matches and
 * opens course 61, and a query with no match empties the list. The shared search helper is handed
 * the screen and the query, waitFor polls until rows arrive, and opens reports what a tap starts.
 */
package com.lorrivo.wnccc.module.course;

import static com.lorrivo.wnccc.module.course.WebSearchActivityTest.search;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.opens;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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
    public void searchFindsCoursesByWordsPageByPage() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().visible().get();
        RecyclerView list = search.findViewById(R.id.list);
        CourseItemRecyclerViewAdapter rows = (CourseItemRecyclerViewAdapter) list.getAdapter();
        search(search, " ");
        // The condition holds at once, so there is nothing to wait for before the empty result is
        // checked.
        Screens.idleUntil(() -> true);
        assertEquals(0, rows.getData().size());

        search(search, "精品课程");
        waitFor(() -> rows.getData().size() == 10);
        list.scrollToPosition(rows.getItemCount() - 1);
        // Scrolling to the end loads the second page, and 10 plus 2 makes 12.
        waitFor(() -> rows.getData().size() == 12);
        assertEquals("心理学入门 幸福心理学", rows.getData().get(0).getPgTitle() + " " + rows.getData().get(11).getPgTitle());

        search(search, "心理");
        // A new search replaces the earlier 12 rows with its own 2 rather than adding to them.
        waitFor(() -> rows.getData().size() == 2);
        assertEquals("心理学入门", rows.getData().get(0).getPgTitle());
        Screens.idleUntil(() -> list.getChildCount() > 0);
        // The first match opens course 61 through ARG_PG_ID.
        assertEquals("CourseDetailActivity ARG_PG_ID=61", opens(search, list.getChildAt(0), "ARG_PG_ID"));

        search(search, "zzz");
        // With no match the list must be empty, not left holding the previous results.
        waitFor(() -> rows.getData().isEmpty());
    }
}
