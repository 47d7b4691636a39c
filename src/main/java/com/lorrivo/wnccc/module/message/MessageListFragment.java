/*
 * Shows one notice type as a paged list with pull-to-refresh and load-more, asking
 * MessageListPresenter for pages and taking the replies back through the MessageListView
 * callbacks. The type is read from the arguments in onCreate, views are found in onCreateView, and
 * the adapter and both listeners are wired in onActivityCreated; the callbacks rely on all of this
 * having run. The page field is shared by the two listeners and the success callback: a refresh
 * sets it to 1, and each non-empty reply sets it to that reply's page.
 */
package com.lorrivo.wnccc.module.message;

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
import com.lorrivo.wnccc.data.model.Notification;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class MessageListFragment extends BaseFragment<MessageListView, MessageListPresenter> implements MessageListView
{
    public static final String ARG_PARAM_TYPE = "param_type";

    /**
     * Notice type sent with every request; it stays 0 when the fragment has no arguments.
     */
    private int type;
    /**
     * 0 means no refresh has started and no page has returned data yet.
     */
    private int page = 0;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    @NonNull
    @Override
    public MessageListPresenter createPresenter()
    {
        return new MessageListPresenter();
    }

    /**
     * Stores the type under the same key MessageActivity uses, so both ways of creating the
     * fragment reach onCreate alike.
     */
    public static MessageListFragment newInstance(int type)
    {
        MessageListFragment fragment = new MessageListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            type = getArguments().getInt(ARG_PARAM_TYPE, 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        recyclerView = view.findViewById(R.id.list);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(layout ->
        {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A refresh is dropped while a load-more is running, so it does not start on top of
            // that request.
            if (adapter != null && ((MessageItemRecyclerViewAdapter) adapter).isLoading())
            {
                return;
            }
            // A refresh always asks for page 1, and page is set before the reply arrives, so a
            // load-more fired in between asks for page 2.
            page = 1;
            presenter.getNoticesByType(AppPreferences.getUserUId(getContext()), type, page);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        MessageItemRecyclerViewAdapter adapter = new MessageItemRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view is added to the list's parent layout and shows while the adapter holds no
        // rows.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());

        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() ->
        {
            // No page loaded yet: start with the first one
            if (page == 0)
            {
                presenter.getNoticesByType(AppPreferences.getUserUId(getContext()), type, 1);
            }
            else
            {
                // Asks for the page after the last one loaded: with page at 2 the request is for
                // page 3.
                presenter.getNoticesByType(AppPreferences.getUserUId(getContext()), type, page + 1);
            }
        }, recyclerView);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Once the adapter is detached, later callbacks see a null adapter and skip every list
        // update.
        recyclerView.setAdapter(null);
    }

    @Override
    public void getNoticesSucceed(List<Notification> result, int page)
    {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A null or empty reply only ends a running load-more; page and the rows stay as they
        // were, so after pages 1 and 2 an empty page 3 leaves page at 2 and shows the end-of-list
        // footer.
        if (result == null || result.isEmpty())
        {
            if (adapter != null && ((MessageItemRecyclerViewAdapter) adapter).isLoading())
            {
                ((MessageItemRecyclerViewAdapter) adapter).loadMoreEnd();
            }
        }
        else
        {
            // This page is the number the presenter requested, not one read from the response.
            this.page = page;
            if (adapter != null)
            {
                // Page 1 replaces the rows, as a refresh needs; any later page is appended.
                if (page == 1)
                {
                    ((MessageItemRecyclerViewAdapter) adapter).setNewData(result);
                }
                else
                {
                    ((MessageItemRecyclerViewAdapter) adapter).addData(result);
                }
                if (((MessageItemRecyclerViewAdapter) adapter).isLoading())
                {
                    ((MessageItemRecyclerViewAdapter) adapter).loadMoreComplete();
                }
            }
        }
        // Reached from both branches, so the refresh header is finished whether or not the reply
        // had data.
        if (refreshLayout != null && refreshLayout.isRefreshing())
        {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getNoticesFailed(String msg)
    {
        // Closes whichever request was in flight: the refresh header is finished and a running
        // load-more is marked failed. The message itself is not shown here.
        if (refreshLayout != null && refreshLayout.isRefreshing())
        {
            refreshLayout.finishRefresh();
        }
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && ((MessageItemRecyclerViewAdapter) adapter).isLoading())
        {
            ((MessageItemRecyclerViewAdapter) adapter).loadMoreFail();
        }
    }
}
