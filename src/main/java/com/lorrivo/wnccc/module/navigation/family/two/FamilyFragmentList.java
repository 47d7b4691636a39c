/*
 * Shows a paged, pull-to-refresh list of course digests for one course type and category id, both
 * read from the fragment arguments. The refresh listener and the adapter's load-more listener both
 * call the presenter's getCourseListByType with a page number. The presenter answers through
 * getCourseListSucceed or getCourseListFailed. The page field records the last page that returned
 * courses, so load-more asks for the next page while refresh always restarts at page 1. Tapping a
 * row opens the course detail screen for that course.
 */
package com.lorrivo.wnccc.module.navigation.family.two;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.course.CourseItemRecyclerViewAdapter;
import com.lorrivo.wnccc.module.course.CourseListPresenter;
import com.lorrivo.wnccc.module.course.CourseListView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

public class FamilyFragmentList extends MvpFragment<CourseListView, CourseListPresenter> implements CourseListView {

    public static final String ARG_PC_TYPE = "pc_type";
    public static final String ARG_PC_ID = "pc_id";

    /**
     * Course type and category id sent with every page request; both stay 0 when the fragment has
     * no arguments.
     */
    private int mPcType;
    private int mPcId;
    /**
     * Last page that returned a non-empty list; 0 means no page has loaded yet.
     */
    private int page = 0;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;

    public FamilyFragmentList() {
    }

    /**
     * Stores the two ids as arguments, so they are still there when the system recreates the
     * fragment.
     */
    public static FamilyFragmentList newInstance(int pcType, int pcId) {
        FamilyFragmentList fragment = new FamilyFragmentList();
        Bundle args = new Bundle();
        args.putInt(ARG_PC_TYPE, pcType);
        args.putInt(ARG_PC_ID, pcId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mPcType = getArguments().getInt(ARG_PC_TYPE);
            // A missing id defaults to -1 here, while a missing type defaults to 0.
            mPcId = getArguments().getInt(ARG_PC_ID, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseitem_list, container, false);

        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.recyclerView = view.findViewById(R.id.list);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setEnableRefresh(true);
        // The first load comes from this automatic refresh, which reaches the presenter through
        // the listener registered below.
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // Skips the refresh while a load-more request is still pending, so a refresh does
                // not start on top of it.
                if (adapter != null && (((CourseItemRecyclerViewAdapter) adapter).isLoading())) {
                    return;
                }
                // Refresh always asks for page 1. The success callback then sets page and replaces
                // the data instead of appending; a failed refresh leaves page as it was.
                getPresenter().getCourseListByType(mPcType, mPcId, 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        CourseItemRecyclerViewAdapter adapter = new CourseItemRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Example: before any page has loaded, page is 0 and page 1 is requested; after
                // page 3 succeeded, page 4 is requested.
                if (page == 0) {
                    getPresenter().getCourseListByType(mPcType, mPcId, 1);
                } else {
                    getPresenter().getCourseListByType(mPcType, mPcId, page + 1);
                }
            }
        }, recyclerView);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // getItem returns the row's CourseDigest, or null when the position is out of
                // range, and then the tap is ignored.
                CourseDigest model = (CourseDigest) adapter.getItem(position);
                if (model != null) {
                    Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                    intent.putExtra(CourseDetailActivity.ARG_PG_ID, model.getPgId());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaching the adapter releases it and its listeners, which refer to this fragment; later
        // presenter callbacks find a null adapter and skip the list updates.
        recyclerView.setAdapter(null);
    }

    @Override
    public CourseListPresenter createPresenter() {
        return new CourseListPresenter();
    }

    @Override
    public void getCourseListSucceed(List<CourseDigest> courseDigestList, int pageIndex) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A null or empty page means there is no more data: page keeps its value, and after a
        // load-more the footer switches to its end state. An empty refresh result leaves the old
        // rows on screen.
        if (courseDigestList == null || courseDigestList.isEmpty()) {
            if (adapter != null && ((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                ((CourseItemRecyclerViewAdapter) adapter).loadMoreEnd();
            }
        } else {
            this.page = pageIndex;
            if (adapter != null) {
                // Page 1 replaces the list, as a refresh does, and any later page is appended.
                // Example: after a refresh returns page 1, the next load-more requests page 2 and
                // adds its rows below.
                if (pageIndex == 1) {
                    ((CourseItemRecyclerViewAdapter) adapter).setNewData(courseDigestList);
                } else {
                    ((CourseItemRecyclerViewAdapter) adapter).addData(courseDigestList);
                }
                if (((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                    ((CourseItemRecyclerViewAdapter) adapter).loadMoreComplete();
                }
            }
        }
        // The refresh indicator is closed whichever branch ran, because a refresh request also
        // ends here.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getCourseListFailed() {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // Marking the load-more as failed leaves page unchanged, so the next load-more asks for
        // the same page again.
        if (adapter != null && ((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
            ((CourseItemRecyclerViewAdapter) adapter).loadMoreFail();
        }
    }
}
