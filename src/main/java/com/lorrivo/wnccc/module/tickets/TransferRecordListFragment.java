/*
 * The presenter loads a page for (user id, status, page number) and reports back through
 * getTransferRecordSucceed or getTransferRecordFailed. Refresh and load-more share that path and
 * are told apart by the page number: page 1 replaces the rows, and any later page appends. The
 * page field holds the last page accepted and decides what load-more asks for next. Both callbacks
 * close the refresh spinner and the load-more footer when either is running.
 */
package com.lorrivo.wnccc.module.tickets;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.model.OrderInfo;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Paged transfer history for one status taken from the arguments: 1 未领取, 2 已领取.
 * Refresh asks for page 1 and replaces the rows; load-more asks for the next page and appends.
 */
public class TransferRecordListFragment extends BaseFragment<TransferRecordListView, TransferRecordListPresenter>
        implements TransferRecordListView {
    public static final String ARG_TRANSFER_RECORD_TYPE = "arg_transfer_record_type";

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<OrderInfo, BaseViewHolder> mAdapter;

    /**
     * Stays 0 when arguments are missing; getInt also returns 0 when the key is absent.
     */
    private int status;
    /**
     * Last page accepted; 0 means nothing has loaded yet.
     */
    private int page = 0;

    @Override
    public TransferRecordListPresenter createPresenter() {
        return new TransferRecordListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(ARG_TRANSFER_RECORD_TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transfer_record_list, container, false);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh is skipped while a load-more is running, so two pages do not race into the
            // adapter. The spinner then closes when that load-more result arrives, because both
            // callbacks finish any running refresh.
            if (mAdapter != null && mAdapter.isLoading()) {
                return;
            }
            presenter.getTransferRecord(AppPreferences.getUserUId(getContext()), status, 1);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_transfer_record) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo item) {
                Glide.with(mContext)
                        .load(item.getPgThumb())
                        .into((ImageView) helper.getView(R.id.thumb_iv));
                // The update time is in milliseconds; a value of 0 or less shows an empty time.
                String time = item.getOiUpdateTime() > 0
                        ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(item.getOiUpdateTime())) : "";
                helper.setText(R.id.act_shop_title_tv, item.getPgTitle())
                        .setText(R.id.time_tv, time);
            }
        };
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // Page 0 means nothing has loaded yet, so the first page is requested.
            if (page == 0) {
                presenter.getTransferRecord(AppPreferences.getUserUId(getContext()), status, 1);
            } else {
                // For example, after page 3 has been accepted, this asks for page 4.
                presenter.getTransferRecord(AppPreferences.getUserUId(getContext()), status, page + 1);
            }
        }, mRecyclerView);
    }

    @Override
    public void getTransferRecordSucceed(List<OrderInfo> orderInfoList, int page) {
        // A page is accepted if it has rows, or if it is page 1 even when empty, so a refresh can
        // clear the list. An empty later page is not accepted, so the page number stays where it
        // was.
        if ((orderInfoList != null && !orderInfoList.isEmpty()) || (page == 1)) {
            this.page = page;
            if (mAdapter != null) {
                if (page == 1) {
                    // Replaces all rows; an empty or null first page leaves the list empty.
                    mAdapter.setNewData(orderInfoList);
                } else {
                    mAdapter.addData(orderInfoList);
                }
                if (mAdapter.isLoading()) {
                    // Completes the footer only if a load-more was running, because refresh
                    // results come through this same path.
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
                // Shows the no-more-data footer, but only when a load-more asked for this page.
                mAdapter.loadMoreEnd();
            }
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            // Closes the spinner whatever the result, including an empty later page.
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getTransferRecordFailed(String msg) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
            // Shows the adapter's failed footer instead of leaving it spinning.
            mAdapter.loadMoreFail();
        }
        // The presenter's message is shown as it is.
        RxToast.normal(msg);
    }
}
