/*
 * Shows one course list for a type and an optional sub-id taken from its arguments, inside a
 * pull-to-refresh layout. Both pull-to-refresh and the adapter's load-more call
 * CourseListPresenter.getCourseListByType. The presenter reports back through getCourseListSucceed
 * or getCourseListFailed, together with the page number it asked for. The page field holds the
 * last page that returned rows, so load-more asks for the one after it. Tapping an item opens
 * CourseDetailActivity with that item's id. Views are bound in onCreateView and wired in
 * onActivityCreated, and the callbacks rely on recyclerView having been set by then.
 */
package com.lorrivo.wnccc.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * 课程列表页
 */
public class CourseListFragment extends MvpFragment<CourseListView, CourseListPresenter> implements CourseListView {

    /**
     * Argument keys; CourseTypesActivity uses the same keys when it builds each tab's Bundle.
     */
    public static final String ARG_PC_TYPE = "pc_type";
    public static final String ARG_PC_ID = "pc_id";

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CourseListFragment() {
    }

    @NonNull
    @Override
    public CourseListPresenter createPresenter() {
        return new CourseListPresenter();
    }

    /**
     * Packs the type and id into the arguments Bundle, which onCreate reads back, including when
     * the fragment manager recreates the fragment.
     */
    public static CourseListFragment newInstance(int pct_type, int pct_id) {
        CourseListFragment fragment = new CourseListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PC_TYPE, pct_type);
        args.putInt(ARG_PC_ID, pct_id);
        fragment.setArguments(args);
        return fragment;
    }

    private int mPcType;
    private int mPcId;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    /**
     * Last page that returned rows, with 0 meaning none yet; only a non-empty success changes it.
     */
    private int page = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mPcType = getArguments().getInt(ARG_PC_TYPE);
            // -1 marks "no id", and the presenter then sends no pc_id; a missing id key also reads
            // as -1, while a missing type reads as 0.
            mPcId = getArguments().getInt(ARG_PC_ID, -1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseitem_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.list);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SecretPreferences.getUser();

        // 设置可以刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A pull that arrives while a load-more is still running is ignored, so two requests
            // don't both rewrite the list.
            if (adapter != null && ((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                return;
            }
            // Refresh always asks for page 1, and the success handler then replaces the list
            // instead of appending; page itself changes only on success.
            presenter.getCourseListByType(mPcType, mPcId, 1);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CourseItemRecyclerViewAdapter adapter = new CourseItemRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        // 加载更多
        adapter.setEnableLoadMore(true);
        // Page 0 maps to page 1; otherwise the next page is asked for, e.g. page 2 loaded gives a
        // request for 3. The counter is not advanced here, so a failed load-more asks again for
        // the same page.
        adapter.setOnLoadMoreListener(() -> {
            if (page == 0) {
                presenter.getCourseListByType(mPcType, mPcId, 1);
            } else {
                presenter.getCourseListByType(mPcType, mPcId, page + 1);
            }
        }, recyclerView);

        // item监听
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            CourseDigest item = (CourseDigest) adapter1.getItem(position);
            if (item != null) {
                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                intent.putExtra(CourseDetailActivity.ARG_PG_ID, item.getPgId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the adapter detached, presenter callbacks that arrive after the view is gone find
        // getAdapter() null and skip the list updates.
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
    public void getCourseListSucceed(List<CourseDigest> list, int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty or missing list leaves both the rows and page unchanged, e.g. an empty page 3
        // keeps page at 2.
        if (list == null || list.isEmpty()) {
            // 加载更多：如果返回结果为空
            if (adapter != null && ((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                ((CourseItemRecyclerViewAdapter) adapter).loadMoreEnd();
            }
        } else {
            this.page = page;
            if (adapter != null) {
                // Because page 1 replaces the rows, a pull-to-refresh drops any later pages that
                // were loaded; later pages append.
                if (page == 1) {
                    // 第一页：替换数据
                    ((CourseItemRecyclerViewAdapter) adapter).setNewData(list);
                } else {
                    // 叠加数据
                    ((CourseItemRecyclerViewAdapter) adapter).addData(list);
                }
                // 加载更多：本次数据加载完毕
                if (((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                    ((CourseItemRecyclerViewAdapter) adapter).loadMoreComplete();
                }
            }
        }

        // This runs after both branches, so the pull spinner stops whenever any response arrives,
        // empty or not.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getCourseListFailed() {
        // Page stays unchanged, so the next load-more asks for the same page again.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        // 加载更多失败
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                ((CourseItemRecyclerViewAdapter) adapter).loadMoreFail();
            }
        }
    }
}
