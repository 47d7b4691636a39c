/*
 * Checks the favourites screen against a stub server. It covers a first page of 10 rows, paging to
 * all 13, reloading on resume, opening a course exactly once, deleting a row, clearing all through
 * a confirm prompt, and emptying on refresh after the favourites were cleared through the API.
 * Each wait settles the main looper inside its condition, so queued callbacks and layout keep
 * running while it polls. A fresh server is started per test and stopped afterwards.
 */
package com.lorrivo.wnccc.module.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.Screens;
import com.lorrivo.wnccc.data.model.Collection;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.course.CourseDetailTest;
import com.lorrivo.wnccc.module.history.CourseHistoryTest;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class CollectTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static List<Collection> rows(RecyclerView list) {
        // getData holds only favourite rows, without the footer, so its size is the row count the
        // assertions use.
        return ((CollectItemRecyclerViewAdapter) list.getAdapter()).getData();
    }

    @Test
    public void listsPagesOpensDeletesAndClearsTheFavourites() throws Exception {
        Screens.login(server, "13800138000");
        ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class).setup().visible();
        CollectActivity collect = controller.get();
        RecyclerView list = collect.findViewById(R.id.list);
        Screens.idleUntil(() -> {
            CourseDetailTest.settle();
            return rows(list).size() == 10;
        });
        // Scrolling to the last position, the footer, asks for the next page; once the footer
        // reads the no-more text, all pages are in.
        Screens.idleUntil(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            CourseDetailTest.settle();
            View footer = list.getLayoutManager().findViewByPosition(list.getAdapter().getItemCount() - 1);
            return footer instanceof TextView && "没有更多了".equals(((TextView) footer).getText().toString());
        });
        assertEquals(13, rows(list).size());

        // Back from a course: the list reloads and one tap still opens the course once.
        controller.pause().resume();
        Screens.idleUntil(() -> {
            CourseDetailTest.settle();
            return rows(list).size() == 10;
        });
        list.scrollToPosition(0);
        CourseDetailTest.settle();
        CourseHistoryTest.tap(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.course_title_tv));
        Intent opened = shadowOf(collect).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The top row after the reload is the favourite with pgId 3, which is passed on under
        // ARG_PG_ID.
        assertEquals(3, opened.getIntExtra("ARG_PG_ID", -1));
        // A second started activity would mean the single tap opened the course twice.
        assertNull(shadowOf(collect).getNextStartedActivity());

        CourseHistoryTest.tap(list, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_tv));
        // The toast appears on the tap itself, before the server answers the delete.
        assertEquals("正在删除...", ShadowToast.getTextOfLatestToast());
        // Deleting the top row leaves 9 rows, with the favourite of pgId 2 now in first place.
        Screens.idleUntil(() -> rows(list).size() == 9 && rows(list).get(0).getPgId() == 2);

        shadowOf(collect).clickMenuItem(R.id.action_clean_all);
        CourseDetailTest.settle();
        // tv_confirm is the confirm button of the prompt that the clean-all menu item opens; the
        // settle above lets the prompt show first.
        collect.findViewById(R.id.tv_confirm).performClick();
        Screens.idleUntil(() -> rows(list).isEmpty());
        CourseDetailTest.settle();
        // With no rows left, the first child is the list's empty view, which has no course title.
        assertNull(list.getChildAt(0).findViewById(R.id.course_title_tv));
    }

    @Test
    public void aRefreshAfterAllWereClearedElsewhereEmptiesTheList() throws Exception {
        // The user id from login is needed to clear favourites directly through the repository.
        int uId = Screens.login(server, "13800138000").getUId();
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class).setup().visible().get();
        RecyclerView list = collect.findViewById(R.id.list);
        Screens.idleUntil(() -> {
            CourseDetailTest.settle();
            return rows(list).size() == 10;
        });
        // Clearing through CourseRepository and waiting with blockingFirst changes the server's
        // data behind the screen, which still shows its 10 old rows.
        RetrofitUtil.create(CourseRepository.class).clearCollection(uId, 0).blockingFirst();
        SmartRefreshLayout refresh = collect.findViewById(R.id.refreshLayout);
        // autoRefresh returns false when it cannot start a refresh, so the call is retried with
        // settling until one starts.
        Screens.idleUntil(() -> {
            CourseDetailTest.settle();
            return refresh.autoRefresh();
        });
        // The refresh answer has no rows, and the list must drop the old ones rather than keep
        // them.
        Screens.idleUntil(() -> {
            CourseDetailTest.settle();
            return rows(list).isEmpty();
        });
    }
}
