/*
 * Shows a scrolling list of courses of type TopCourseActivity.FREE_TYPE and opens a course's
 * detail screen when an item is tapped. Pull-to-refresh and the adapter's load-more hook both ask
 * the presenter for that same course type. The presenter answers through getTopCourseSucceed or
 * getTopCourseFailed, which update the adapter and stop the refresh spinner. onCreate must bind
 * the views before initAdapter runs, because initAdapter and both callbacks use recyclerView and
 * refreshLayout.
 */
package com.lorrivo.wnccc.module.navigation.point.freee;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.course.CourseItemRecyclerViewAdapter;
import com.lorrivo.wnccc.module.course.TopCourseActivity;
import com.lorrivo.wnccc.module.course.TopCourseListPresenter;
import com.lorrivo.wnccc.module.course.TopCourseListView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class FreeExperienceActivity
        extends BaseMvpActivity<TopCourseListView, TopCourseListPresenter>
        implements TopCourseListView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private int mTopType;
    @Override
    public TopCourseListPresenter createPresenter() {
        return new TopCourseListPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_courseitem_list);

        recyclerView = findViewById(R.id.list);
        refreshLayout = findViewById(R.id.refreshLayout);

        initAdapter();
    }

    private void initAdapter() {

        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // The cast is valid because initAdapter installs a CourseItemRecyclerViewAdapter
            // below. The null check covers a refresh that fires before that adapter is attached.
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null &&
                    ((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                // a load-more request is already running
                return;
            }

            presenter.getTopCourse(TopCourseActivity.FREE_TYPE);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CourseItemRecyclerViewAdapter adapter = new CourseItemRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        // The empty view is given the RecyclerView's parent as its container, so it is shown while
        // the list has no data.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());

        // Load-more is switched off here, so the listener registered next only takes effect if
        // load-more is enabled again.
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(() -> presenter.getTopCourse(TopCourseActivity.FREE_TYPE), recyclerView);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CourseDigest digest = (CourseDigest) adapter1.getItem(position);
            // The tap is ignored when no CourseDigest is returned for the position, so no detail
            // screen opens without a course id.
            if (digest != null) {

                Intent intent = new Intent(FreeExperienceActivity.this, CourseDetailActivity.class);
                intent.putExtra(CourseDetailActivity.ARG_PG_ID, digest.getPgId());
                startActivity(intent);

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Detaching the adapter drops the view's reference to the adapter and its listeners, which
        // capture this activity.
        recyclerView.setAdapter(null);
    }

    @Override
    public void getTopCourseSucceed(List<CourseDigest> course) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty or null result leaves the current list untouched. It only marks a running
        // load-more as finished with no further pages.
        if (course == null || course.isEmpty()) {
            if (adapter != null) {
                CourseItemRecyclerViewAdapter courseAdapter = (CourseItemRecyclerViewAdapter) adapter;
                if (courseAdapter.isLoading()) {
                    courseAdapter.loadMoreEnd();
                }
            }
        } else {
            if (adapter != null) {
                CourseItemRecyclerViewAdapter courseAdapter = (CourseItemRecyclerViewAdapter) adapter;
                // setNewData replaces the whole list rather than appending, so a load-more answer
                // shows only the newest batch.
                courseAdapter.setNewData(course);

                if (courseAdapter.isLoading()) {
                    courseAdapter.loadMoreComplete();
                }
            }
        }

        // Ends the refresh spinner on every result, whether empty or not.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getTopCourseFailed(String msg) {
        // A failure only shows the message and stops the refresh spinner. The list and the
        // adapter's loading state are left as they were.
        RxToast.normal(msg);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }
}
