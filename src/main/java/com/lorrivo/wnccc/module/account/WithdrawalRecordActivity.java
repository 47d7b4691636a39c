/*
 * Shows the signed-in user's withdrawal history as a paged list with pull-to-refresh and
 * load-more. Both gestures ask the presenter for a page, using the user id from app preferences.
 * The presenter answers through getApplySucceed or getApplyFailed, which merge the rows into the
 * adapter and stop whichever loading indicator is running. The page field holds the last page that
 * returned rows and decides which page load-more asks for next.
 */
package com.lorrivo.wnccc.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.Apply;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxTimeTool;

import java.util.List;

/**
 * 提现记录
 */

public class WithdrawalRecordActivity extends BaseMvpActivity<WithdrawalRecordView, WithdrawalRecordPresenter> implements WithdrawalRecordView {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<Apply, BaseViewHolder> mAdapter;
    /**
     * Zero means no page has returned rows yet; only a non-empty result updates it.
     */
    private int page = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WithdrawalRecordActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawal_record);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            //如果是加载更多,不能下拉刷新
            BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
            boolean isLoadingMore = adapter != null && adapter.isLoading();
            if (!isLoadingMore) {
                // A refresh always asks for page 1, which replaces the list and sets page on success.
                presenter.getApply(AppPreferences.getUserUId(this), 1);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<Apply, BaseViewHolder>(R.layout.item_apply) {
            @Override
            protected void convert(BaseViewHolder holder, Apply item) {
                holder.setText(R.id.item_text_1, "提现");
                // Amounts are divided by 100 as floats before formatting, so a stored 12345
                // becomes the string 123.45 and is shown with a leading minus sign.
                holder.setText(R.id.item_text_2, "-" + RxDataTool.getAmountValue(String.valueOf(item.getUdAmount() / 100f)))
                .setText(R.id.item_text_3, RxTimeTool.milliseconds2String(item.getUdCreateTime()));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        // With page at 0 the first request is for page 1; after page 3 has returned rows, the next
        // request is for page 4.
        mAdapter.setOnLoadMoreListener(() -> {
            if (page == 0) {
                presenter.getApply(AppPreferences.getUserUId(WithdrawalRecordActivity.this), 1);
            } else {
                presenter.getApply(AppPreferences.getUserUId(WithdrawalRecordActivity.this), page + 1);
            }
        }, mRecyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once mAdapter is null, callbacks that arrive later skip the list updates and only stop
        // the refresh indicator.
        mRecyclerView.setAdapter(null);
        mAdapter = null;
    }

    @Override
    public WithdrawalRecordPresenter createPresenter() {
        return new WithdrawalRecordPresenter();
    }

    @Override
    public void getApplySucceed(List<Apply> applies, int pageNum) {
        if (applies != null && !applies.isEmpty()) {
            page = pageNum;
            if (mAdapter != null) {
                // Page 1 replaces every row, which is how a pull-to-refresh drops stale entries;
                // later pages append.
                if (pageNum == 1) {
                    mAdapter.setNewData(applies);
                } else {
                    mAdapter.addData(applies);
                }
                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            // An empty or null page means there is nothing more, so load-more is marked as ended
            // and page keeps its last value.
            if (mAdapter != null && mAdapter.isLoading()) {
                mAdapter.loadMoreEnd();
            }
        }
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

    }

    @Override
    public void getApplyFailed(String errorMsg) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }

        // The page field is left unchanged on failure, so the next load-more attempt asks for the
        // same page again.
        if (mAdapter != null && mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
    }
}
