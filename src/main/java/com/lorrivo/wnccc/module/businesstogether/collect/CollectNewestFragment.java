/*
 * Shows comments in a paged list with pull-to-refresh and load-more, and lets the user praise a
 * comment or a reply. onCreateView reads the teacher id, comment type and course id from the
 * arguments and requests the first page. Requests go through CollectHottestPresenter, and their
 * answers come back through the CollectHottestView callbacks implemented here. The page field
 * tracks the last page shown: refresh resets it to 1, and a successful load-more answer advances
 * it. The success handler uses page to choose between replacing the rows and appending to them.
 */
package com.lorrivo.wnccc.module.businesstogether.collect;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

/**
 * 老师:最新的评论
 */

public class CollectNewestFragment extends BaseFragment<CollectHottestView, CollectHottestPresenter>
        implements CollectHottestView {


    /**
     * 老师id
     */
    public static final String ARG_TEACHER_ID = "teacher_id";

    public static final String ARG_COMMENT_TYPE = "comment_Type";

    /**
     * 课程ID
     */
    public static final String ARG_PC_ID = "pc_id";

    private int teacherId;

    private int commentType;

    /**
     * Course id, read from ARG_PC_ID.
     */
    private int classId;

    private RecyclerView recyclerView;

    private CollectHottestAdapter adapter;

    private SmartRefreshLayout refreshLayout;

    /**
     * Last page number loaded into the list. It starts at 1, refresh sets it back to 1, and only a
     * non-empty load-more answer raises it.
     */
    private int page = 1;

    /**
     * Sort order sent with every request. Nothing in this class changes it from 0.
     */
    private int orderBy = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_collect_hottest, container, false);

        // Without arguments, all three ids stay 0 and are still sent with the request.
        if(getArguments() != null) {
            classId = getArguments().getInt(ARG_PC_ID);
            teacherId = getArguments().getInt(ARG_TEACHER_ID);
            commentType = getArguments().getInt(ARG_COMMENT_TYPE);
        }

        recyclerView = (RecyclerView) rootView.findViewById(R.id.course_list);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        // This request is sent before initRecyclerView runs. Its answer is scheduled on the main
        // thread, so it is handled after this method returns and the adapter is set.
        presenter.getComments(AppPreferences.getUserUId(getActivity()), teacherId, commentType, classId, orderBy, page);
        initRecyclerView();

        return rootView;
    }

    private void initRecyclerView() {

        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoLoadMore();

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                // A refresh while load-more is running is ignored, so page is not reset under the
                // pending answer. That answer's success or failure handler then stops the refresh
                // indicator.
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null && ((CollectHottestAdapter) adapter).isLoading()) {
                    return;
                }
                page = 1;
                presenter.getComments(AppPreferences.getUserUId(getActivity()), teacherId, commentType, classId, orderBy, page);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CollectHottestAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view is shown while the adapter holds no rows, including before the first
        // answer arrives.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CollectHottest collectHottest = (CollectHottest) adapter.getItem(position);

                switch (view.getId()){

                    case R.id.praise_tv:
                        // Praises the top-level comment by its comment id.
                        presenter.praise(AppPreferences.getUserUId(getActivity()), collectHottest.getCommentId(), collectHottest);
                        break;

                    case R.id.tv_zprase:
                        // Praises the reply by the id returned from getReplayId.
                        presenter.Zpraise(AppPreferences.getUserUId(getActivity()), collectHottest.getReplayId(), collectHottest);
                        break;

                        default:
                            break;
                }

            }
        });

        adapter.setEnableLoadMore(true);

        // Loads page + 1; page is never 0 here.
        adapter.setOnLoadMoreListener(() -> {
            if (page == 0) {
                presenter.getComments(AppPreferences.getUserUId(getActivity()), teacherId, commentType, classId, orderBy, page);
            } else {
                presenter.getComments(AppPreferences.getUserUId(getActivity()), teacherId, commentType, classId, orderBy, page + 1);
            }
        }, recyclerView);
    }

    @Override
    public CollectHottestPresenter createPresenter() {
        return new CollectHottestPresenter();
    }

    @Override
    public void getCollectHottestSucceed(List<CollectHottest> collectHList) {

        RecyclerView.Adapter adapter = recyclerView.getAdapter();

        // A null or empty page only ends load-more. Rows already shown stay, and a refresh that
        // gets an empty answer just stops its indicator.
        if (collectHList == null || collectHList.isEmpty()) {
            if (adapter != null && ((CollectHottestAdapter) adapter).isLoading()) {
                ((CollectHottestAdapter) adapter).loadMoreEnd();
            }
        } else {
            if (adapter != null) {
                // A load-more answer is the next page; a first load or refresh is page 1.
                if (((CollectHottestAdapter) adapter).isLoading()) {
                    page++;
                }
                // Example: page 1 is shown and load-more requests page 2. The answer arrives while
                // loading, so page becomes 2 and the rows are appended. After a refresh, page is 1
                // and the rows are replaced.
                if (page == 1) {
                    ((CollectHottestAdapter) adapter).setNewData(collectHList);
                } else {
                    ((CollectHottestAdapter) adapter).addData(collectHList);
                }
                // Tells the adapter this load-more finished, so it can trigger the next one.
                if (((CollectHottestAdapter) adapter).isLoading()) {
                    ((CollectHottestAdapter) adapter).loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }

        // Stops the refresh indicator whichever request answered, including a load-more that ran
        // during a refresh.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * page is left unchanged, so the next load-more asks for the same page + 1 again.
     */
    @Override
    public void getCollectHottestFailed(String msg) {
        RxToast.normal(msg);

        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            // Passing false ends the refresh as unsuccessful.
            refreshLayout.finishRefresh(false);
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && ((CollectHottestAdapter) adapter).isLoading()) {
            ((CollectHottestAdapter) adapter).loadMoreFail();
        }
    }

    @Override
    public void praiseSucceed(CollectHottest comment) {
        // Toggles the praised comment's own state locally without checking the server's resulting
        // state; its row redraws the icon from it.
        comment.setIsPraise(comment.getIsPraise() == 1 ? 0 : 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void praiseFailed(String msg) {
        // Shows fixed text rather than msg.
        RxToast.normal("评论找不到了");
    }

    @Override
    public void ZpraiseSucceed(CollectHottest comment) {
        // Flips the same isPraise field that praiseSucceed flips, on the row the reply belongs to.
        comment.setIsPraise(comment.getIsPraise() == 1 ? 0 : 1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void ZpraiseFailed(String msg) {
        RxToast.normal("子评论找不到了");
    }
}
