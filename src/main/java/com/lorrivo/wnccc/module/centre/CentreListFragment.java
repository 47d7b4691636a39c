/*
 * Shows one paged list of activities for the actType in its arguments. A pull-down refreshes the
 * list and scrolling to the end loads more. Both triggers ask CentreListPresenter for a page, and
 * the answer comes back through getActivityListSucceed or getActivityListFailed. Those callbacks
 * fill the adapter and close whichever loading indicator is open. The page field holds the last
 * page that returned data, so 0 means nothing has loaded yet. Tapping a row opens its share link
 * in WebViewActivity.
 */
package com.lorrivo.wnccc.module.centre;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.model.Centre;
import com.lorrivo.wnccc.module.common.WebViewActivity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

public class CentreListFragment extends BaseFragment<CentreListView, CentreListPresenter> implements CentreListView {

    public static final String ARG_ACT_TYPE = "actType";

    private int actType;
    /**
     * Last page number that returned items. It is 0 before any data and is set to 1 on refresh.
     * Otherwise only getActivityListSucceed changes it, and only when content is non-empty.
     */
    private int page = 0;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<Centre, BaseViewHolder> mAdapter;

    public CentreListFragment() {
        // Required empty public constructor
    }

    /**
     * Builds the same argument Bundle that CentreActivity passes through FragmentPagerItems, so
     * both paths give the same actType.
     */
    public static CentreListFragment newInstance(int actType) {
        CentreListFragment fragment = new CentreListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ACT_TYPE, actType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments actType stays 0, and that value goes to the presenter unchanged.
        if (getArguments() != null) {
            actType = getArguments().getInt(ARG_ACT_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_centre_list, container, false);
        mRefreshLayout = contentView.findViewById(R.id.refreshLayout);
        mRecyclerView = contentView.findViewById(R.id.list);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull-down while a load-more request is running does nothing, so the two kinds of
            // request are not started together.
            if (mAdapter != null && mAdapter.isLoading()) {
                return;
            }

            // Refresh always restarts at page 1, which makes getActivityListSucceed replace the
            // list instead of appending.
            page = 1;
            presenter.getActivityList(actType, page);
        });


        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<Centre, BaseViewHolder>(R.layout.item_centre) {
            @Override
            protected void convert(BaseViewHolder helper, Centre item) {
                helper.setText(R.id.title_tv, item.getActTitle());
                // mContext is the adapter's context; Glide loads the thumbnail URL into the row
                // image.
                Glide.with(mContext).load(item.getActThumb()).into((ImageView) helper.getView(R.id.thumb_iv));
            }
        };
        mRecyclerView.setAdapter(mAdapter);


        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // With page 0 nothing has loaded yet, so page 1 is requested; otherwise the next page
            // is, e.g. 3 after page 2 came back. page only advances on a non-empty success, so
            // after a failure the same number is requested again.
            if (page == 0) {
                presenter.getActivityList(actType, 1);
            } else {
                presenter.getActivityList(actType, page + 1);
            }
        }, mRecyclerView);


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Centre centre = (Centre) adapter.getItem(position);
            if (centre != null) {
                // Opens the share URI with the activity title; the last argument is passed as an
                // empty string.
                WebViewActivity.startActivity(getContext(), centre.getActTitle(), centre.getShareURI(), "");
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, mAdapter is null, so presenter callbacks that arrive late skip all list
        // updates and only touch the refresh layout.
        mRecyclerView.setAdapter(null);
        mAdapter = null;
    }

    @Override
    public CentreListPresenter createPresenter() {
        return new CentreListPresenter();
    }

    @Override
    public void getActivityListSucceed(List<Centre> content, int page) {
        if (content == null || content.isEmpty()) {
            if (mAdapter != null && mAdapter.isLoading()) {
                mAdapter.loadMoreEnd();
            }
        } else {
            this.page = page;
            if (mAdapter != null) {
                if (page == 1) {
                    mAdapter.setNewData(content);
                } else {
                    mAdapter.addData(content);
                }

                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreComplete();
                }
            }
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getActivityListFailed(String reason) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        if (mAdapter != null && mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }

    }
}
