/*
 * Shows a paged list of course digests loaded through PointListPresenter: pull-to-refresh asks for
 * page 1, and the adapter's load-more asks for the page after the last one that returned items.
 * The two tab text views set the order value sent with every request, recolour themselves and
 * start a refresh. Replies come back through getBestCourseTopSucceed and getBestCourseTopFailed,
 * which replace or append rows, close the adapter's load-more state, and then either finish the
 * refresh spinner or send a page-1 request that refreshPending held back. Tapping a row opens
 * CourseDetailActivity with that digest's pgId.
 */
package com.lorrivo.wnccc.module.navigation.point;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.course.CourseItemRecyclerViewAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class PointListActivity extends BaseMvpActivity<PointListView, PointListPresenter> implements PointListView {

    private TextView mGroupByHot;
    private TextView mGroupByDate;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Order value sent with every request; it starts at 1, the value the date tab sets, so tapping
     * that tab first does nothing until the other tab has been chosen.
     */
    private int orderBy = 1;
    /**
     * Last page whose reply held items; it stays 0 until the first non-empty reply and is left
     * unchanged by empty replies.
     */
    private int page;
    /**
     * Set when a refresh comes while a load-more is in flight; that load-more's reply then asks
     * for page 1.
     */
    private boolean refreshPending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point);

        mGroupByHot = (TextView) findViewById(R.id.group_by_hot);
        mGroupByDate = (TextView) findViewById(R.id.group_by_date);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.list);

        mGroupByHot.setOnClickListener(view -> {
            // Tapping the tab that is already selected is ignored, so it does not restart loading.
            if (orderBy != 2) {
                orderBy =2;
                mGroupByDate.setTextColor(getResources().getColor(R.color.black_999999));
                mGroupByHot.setTextColor(getResources().getColor(R.color.black_333333));

                // Starts a refresh after a 300 ms delay; the refresh listener below then reloads
                // page 1 with the new order.
                refreshLayout.autoRefresh(300);
            }
        });

        mGroupByDate.setOnClickListener(view -> {
            if (orderBy != 1) {
                orderBy = 1;

                mGroupByDate.setTextColor(getResources().getColor(R.color.black_333333));
                mGroupByHot.setTextColor(getResources().getColor(R.color.black_999999));

                refreshLayout.autoRefresh(300);
            }
        });

        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();

        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Holds a refresh back while a load-more is in flight, so a page-1 reply and a page-n
            // reply cannot interleave.
            if (adapter != null && ((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                refreshPending = true;
                return;
            }

            // A refresh always asks for page 1, so the reply's page of 1 makes the success handler
            // replace the rows instead of appending them.
            presenter.getBestCourseTop(1, orderBy);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(PointListActivity.this));
        CourseItemRecyclerViewAdapter adapter = new CourseItemRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> {
            if (page == 0) {
                presenter.getBestCourseTop(1, orderBy);
            }
            else {
                // Asks for the page after the last non-empty one, for example page 3 after page 2
                // returned items.
                presenter.getBestCourseTop(page + 1, orderBy);
            }
        }, recyclerView);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // The item can be null, and in that case the tap opens nothing.
            CourseDigest courseDigest = (CourseDigest) adapter1.getItem(position);
            if (courseDigest != null) {
                Intent intent = new Intent(PointListActivity.this, CourseDetailActivity.class);
                intent.putExtra(CourseDetailActivity.ARG_PG_ID, courseDigest.getPgId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        recyclerView.setAdapter(null);
    }

    @Override
    public PointListPresenter createPresenter() {
        return new PointListPresenter();
    }

    /**
     * When the reply holds items, page is set to the reply's page number, and the handler replaces
     * the rows for page 1 or appends them for any other page. When the list is null or empty, the
     * rows and page stay as they were, and a running load-more is marked as ended.
     */
    @Override
    public void getBestCourseTopSucceed(List<CourseDigest> courseDigests, int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        if (courseDigests != null && !courseDigests.isEmpty()) {
            this.page = page;

            if (adapter != null) {
                if (page == 1) {
                    ((CourseItemRecyclerViewAdapter) adapter).setNewData(courseDigests);
                } else {
                    ((CourseItemRecyclerViewAdapter) adapter).addData(courseDigests);
                }
                CourseItemRecyclerViewAdapter courseAdapter = ((CourseItemRecyclerViewAdapter) adapter);
                // Only a load-more leaves the adapter loading, so a reply to a plain refresh does
                // not call loadMoreComplete.
                if (courseAdapter.isLoading()) {
                    courseAdapter.loadMoreComplete();
                }
            }
        } else {
            if (adapter != null) {
                CourseItemRecyclerViewAdapter courseAdapter = ((CourseItemRecyclerViewAdapter) adapter);
                if (courseAdapter.isLoading()) {
                    courseAdapter.loadMoreEnd();
                }
            }
        }

        // Runs on both outcomes so the refresh spinner never stays up after a reply, unless a
        // refresh held back by this load-more now asks for page 1.
        if (refreshPending) {
            refreshPending = false;
            presenter.getBestCourseTop(1, orderBy);
        } else if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Handles a pending refresh or the spinner first, then marks a running load-more as failed;
     * the rows and page are left untouched.
     */
    @Override
    public void getBestCourseTopFailed(String message) {
        if (refreshPending) {
            refreshPending = false;
            presenter.getBestCourseTop(1, orderBy);
        } else if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            CourseItemRecyclerViewAdapter courseAdapter = ((CourseItemRecyclerViewAdapter) adapter);
            if (courseAdapter.isLoading()) {
                courseAdapter.loadMoreFail();
            }
        }
    }
}
