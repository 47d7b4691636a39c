/*
 * Shows one type of top-course list with pull-to-refresh, loading it through a Mosby MVP
 * presenter. onCreate reads the type from the fragment arguments. onActivityCreated sets up the
 * list and starts an automatic refresh, and each refresh calls presenter.getTopCourse with that
 * type. The presenter answers through getTopCourseSucceed or getTopCourseFailed. On success the
 * adapter's data is replaced, an empty view is shown when nothing came back, and the refresh
 * spinner is stopped. Tapping a row opens CourseDetailActivity for that course.
 */
package com.lorrivo.wnccc.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class TopCourseListFragment extends MvpFragment<TopCourseListView, TopCourseListPresenter>
        implements TopCourseListView {

    /**
     * TopCourseActivity builds its bundles with this key directly rather than through newInstance,
     * so both must use the same string.
     */
    public static final String ARG_TOP_TYPE = "topType";

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Stays 0 when no arguments were set; the request then sends the type as "0".
     */
    private int mTopType;


    @Override
    public TopCourseListPresenter createPresenter() {
        return new TopCourseListPresenter();
    }

    public TopCourseListFragment() {}

    public static TopCourseListFragment newInstance(int topType) {
        TopCourseListFragment fragment = new TopCourseListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TOP_TYPE, topType);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mTopType = getArguments().getInt(ARG_TOP_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseitem_list, container, false);

        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();    // 第一次进入触发自动刷新
        refreshLayout.setOnRefreshListener(refreshLayout -> {

            // While the adapter reports a load-more in progress, the refresh returns without
            // starting a second request.
            CourseItemRecyclerViewAdapter adapter = (CourseItemRecyclerViewAdapter) recyclerView.getAdapter();
            if (adapter != null) {
                if (adapter.isLoading()) {
                    return;
                }
            }

            presenter.getTopCourse(mTopType);
        });

        // Set up the RecyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        CourseItemRecyclerViewAdapter mAdapter = new CourseItemRecyclerViewAdapter();
        recyclerView.setAdapter(mAdapter);
        // The load-more listener below requests the same type again; while load-more is disabled
        // it does not fire.
        mAdapter.setEnableLoadMore(false);

        mAdapter.setOnLoadMoreListener(() -> presenter.getTopCourse(mTopType), recyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Rows whose getItem result is null open nothing.
            CourseDigest item = (CourseDigest) adapter.getItem(position);
            if (item != null) {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                // The course's pgId is passed under CourseDetailActivity's key.
                intent.putExtra(CourseDetailActivity.ARG_PG_ID, item.getPgId());

                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view inside a pager, so the adapter is detached whenever
        // the view is torn down.
        recyclerView.setAdapter(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void getTopCourseSucceed(List<CourseDigest> topCourseList) {

        // The adapter is null once onDestroyView has cleared it; the refresh state is still
        // finished below.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {

            CourseItemRecyclerViewAdapter courseItemRecyclerViewAdapter = (CourseItemRecyclerViewAdapter) adapter;
            // setNewData replaces the list rather than appending, so each success shows only the
            // latest response.
            courseItemRecyclerViewAdapter.setNewData(topCourseList);

            // Both null and empty results show the empty layout, attached to the RecyclerView's
            // parent.
            if (topCourseList == null || topCourseList.isEmpty()) {
                courseItemRecyclerViewAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
            }
        }

        if (refreshLayout != null) {
            // finishRefresh is called only while a refresh is running.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();
            }
        }
    }

    @Override
    public void getTopCourseFailed(String msg) {
        RxToast.normal(msg);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

}
