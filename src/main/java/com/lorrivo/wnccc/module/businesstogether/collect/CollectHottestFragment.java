/*
 * Shows a paged, pull-to-refresh list of comments fetched by CollectHottestPresenter, filtered by
 * the teacher id, comment type and class id read from the fragment arguments. onCreateView reads
 * the arguments, sends the request for page 1 and then builds the list, the refresh listener and
 * the load-more listener. Answers come back through the view callbacks: a success replaces or
 * extends collectHottests and hands the whole list to the adapter, and the page counter advances
 * only when a load-more answer succeeds. A praise tap sends the tapped item to the presenter, and
 * its success callback flips that item's isPraise and redraws the list.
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

import java.util.ArrayList;
import java.util.List;

public class CollectHottestFragment extends BaseFragment<CollectHottestView, CollectHottestPresenter> implements CollectHottestView {

    /**
     * Argument keys read in onCreateView; any key that is missing reads as 0.
     */
    public static final String ARG_COMMENT_TYPE = "comment_Type";
    public static final String ARG_PC_ID = "pc_id";
    public static final String ARG_TEACHER_ID = "teacher_id";

    private int classId;
    private int teacherId;
    private int commentType;

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Last page merged into the list. It is reset to 1 on refresh and advanced only by a
     * successful load-more answer.
     */
    private int page = 1;
    /**
     * Sort order sent with every request; nothing here changes it.
     */
    private int orderBy = 1;
    /**
     * Rows on screen. The list is replaced on page 1, appended to otherwise, and handed whole to
     * the adapter after each success.
     */
    private List<CollectHottest> collectHottests = new ArrayList<>();
    private CollectHottestAdapter adapter;

    public CollectHottestFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_collect_hottest, container, false);
        // Without arguments, all three filters stay 0.
        if (getArguments() != null) {
            classId = getArguments().getInt(ARG_PC_ID);
            teacherId = getArguments().getInt(ARG_TEACHER_ID);
            commentType = getArguments().getInt(ARG_COMMENT_TYPE);
        }

        recyclerView = view.findViewById(R.id.course_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // The first request goes out before initRecyclerView attaches the adapter, so the
        // callbacks check that the adapter is not null before using it.
        presenter.getComments(AppPreferences.getUserUId(getActivity()), teacherId,commentType, classId, orderBy, page);

        initRecyclerView();
        return view;
    }

    private void initRecyclerView() {
        //下拉刷新设置
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoLoadMore();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh is ignored while a load-more is running, so that two answers cannot
                // both act on page. The spinner is then closed by the load-more answer, because
                // both the success and the failure callback finish a running refresh.
                if (recyclerView.getAdapter() != null) {
                    if (((CollectHottestAdapter) recyclerView.getAdapter()).isLoading()) {
                        return;
                    }
                }
                // Resetting page before the request makes the answer replace the list instead of
                // appending to it, as long as no load-more is running.
                page = 1;
                //获取刚开始的数据
                presenter.getComments(AppPreferences.getUserUId(getActivity()), teacherId,commentType, classId, orderBy, page);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CollectHottestAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view is placed in the RecyclerView's parent and shows while the adapter holds
        // no rows.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());

        // adapter点击事件
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CollectHottest item = (CollectHottest) adapter.getItem(position);
                switch (view.getId()) {
                    // A tap in the main block praises by commentId. The item is sent along so that
                    // the success callback can flip its isPraise.
                    case R.id.praise_tv:
                        //点赞
                        presenter.praise(AppPreferences.getUserUId(getActivity()), item.getCommentId(), item);
                        break;
                    // A tap in the reply block praises by replayId, which equals commentId for
                    // every reply that is shown.
                    case R.id.tv_zprase:
                        //子点赞
                        presenter.Zpraise(AppPreferences.getUserUId(getActivity()), item.getReplayId(), item);
                        break;

                }
            }
        });


        //页面加载的监听
        adapter.setEnableLoadMore(true);
        // Asks for page + 1 without changing page; the success callback does the increment. For
        // example, with page 2 on screen, load-more requests 3, and the answer sets page to 3 and
        // appends the rows.
        adapter.setOnLoadMoreListener(() -> {
            if (page == 0) {
                presenter.getComments(AppPreferences.getUserUId(getActivity()), teacherId,commentType, classId, orderBy, page);
            } else {
                presenter.getComments(AppPreferences.getUserUId(getActivity()), teacherId,commentType, classId, orderBy, page + 1);
            }
        }, recyclerView);
    }

    @Override
    public CollectHottestPresenter createPresenter() {
        return new CollectHottestPresenter();
    }

    @Override
    public void getCollectHottestSucceed(List<CollectHottest> collectHottestList) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A null or empty answer ends load-more, so no further pages are requested. On a refresh,
        // the rows already shown are kept.
        if (collectHottestList == null || collectHottestList.isEmpty()) {
            if (adapter != null) {
                if (((CollectHottestAdapter) adapter).isLoading()) {
                    ((CollectHottestAdapter) adapter).loadMoreEnd();
                }
            }
        } else {
            if (adapter != null) {
                // A load-more answer is the next page; a first load or refresh is page 1.
                if (((CollectHottestAdapter) adapter).isLoading()) {
                    // isLoading tells a load-more answer apart from a first load or a refresh. For
                    // example, with page 1 and load-more running, page becomes 2 and the rows are
                    // appended; a refresh answer leaves page at 1 and replaces the rows.
                    page++;
                }
                if (page == 1) {
                    setNewData(collectHottestList);
                } else {
                    addData(collectHottestList);
                }
                ((CollectHottestAdapter) adapter).setNewData(collectHottests);
                // loadMoreComplete clears the loading state, so the next scroll to the end can ask
                // for another page.
                if (((CollectHottestAdapter) adapter).isLoading()) {
                    ((CollectHottestAdapter) adapter).loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }
        // The refresh spinner is closed after every answer, whether it was empty or not.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getCollectHottestFailed(String message) {
        RxToast.normal(message);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            // finishRefresh(false) ends the spinner as a failed refresh.
            refreshLayout.finishRefresh(false);
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            // loadMoreFail leaves page unchanged, so the next load-more asks again for the same
            // page + 1.
            if (((CollectHottestAdapter) adapter).isLoading()) {
                ((CollectHottestAdapter) adapter).loadMoreFail();
            }
        }
    }

    //刷新数据
    private void setNewData(List<CollectHottest> collectHottestList) {
        // A null list becomes an empty one so that addData can append to it later. A non-null list
        // becomes the fragment's own list, and later pages are appended to it.
        collectHottests = collectHottestList == null ? new ArrayList<>() : collectHottestList;
    }

    //添加数据
    private void addData(List<CollectHottest> collectHottestList) {
        // Appends rows in server order. It is reached only with a non-empty page.
        collectHottests.addAll(collectHottestList);
    }

    //点赞成功
    @Override
    public void praiseSucceed(CollectHottest comment) {
        // Toggles the praised comment's own state without using the server's response, since the
        // call returns Void; its row redraws the icon from it.
        comment.setIsPraise(comment.getIsPraise() == 1 ? 0 : 1);
        // Redraws every row so that the icon re-reads isPraise; praiseTotal is not touched here,
        // so the shown count stays as it was.
        adapter.notifyDataSetChanged();
    }

    //点赞失败
    @Override
    public void praiseFailed(String msg) {
        // A fixed text is shown instead of the server's message.
        RxToast.normal("评论找不到了");
    }

    //子点赞成功
    @Override
    public void ZpraiseSucceed(CollectHottest comment) {
        // The same toggle as praiseSucceed, applied to the tapped reply item.
        comment.setIsPraise(comment.getIsPraise() == 1 ? 0 : 1);
        adapter.notifyDataSetChanged();
    }

    //子点赞失败
    @Override
    public void ZpraiseFailed(String msg) {
        RxToast.normal("子评论找不到了");
    }

}
