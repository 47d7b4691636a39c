/*
 * Builds the free-experience screen directly and checks that it lists 18 free courses, most
 * learned first. It also checks that row 0 carries the free tag and opens that course's detail
 * screen.
 */
package com.lorrivo.wnccc.module.navigation.point.freee;

import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.opens;
import static com.lorrivo.wnccc.module.navigation.point.PointFragmentTwoTest.waitFor;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.module.course.CourseItemRecyclerViewAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FreeExperienceActivityTest {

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
    public void listsTheFreeCoursesMostLearnedFirst() throws Exception {
        FreeExperienceActivity free = Robolectric.buildActivity(FreeExperienceActivity.class).setup().visible().get();
        RecyclerView recycler = free.findViewById(R.id.list);
        CourseItemRecyclerViewAdapter rows = (CourseItemRecyclerViewAdapter) recycler.getAdapter();
        // Waits for both the data and a laid-out child, since row 0's views are read next.
        waitFor(() -> rows.getData().size() == 18 && recycler.getChildCount() > 0);
        assertEquals("读懂孩子的情绪 免费", rows.getData().get(0).getPgTitle() + " "
                + ((android.widget.TextView) recycler.getChildAt(0).findViewById(R.id.is_free_tv)).getText());
        // Row 0 is course 4, the same course that leads the free list on the old home tab.
        assertEquals("CourseDetailActivity ARG_PG_ID=4", opens(free, recycler.getChildAt(0), "ARG_PG_ID"));
    }
}
