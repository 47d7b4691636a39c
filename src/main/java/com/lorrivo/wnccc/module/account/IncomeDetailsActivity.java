/*
 * Lists the user's commission earnings with pull-to-refresh and paged load-more. Both gestures
 * call IncomeDetailsPresenter.getCommission, which reports back to getCommissionSucceed or
 * getCommissionFailed with the page it requested. The page field remembers the last page that
 * returned rows, so load-more can ask for the next one. Page 1 replaces the list, later pages
 * append to it, and an empty page ends paging.
 */
package com.lorrivo.wnccc.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.Commission;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxTimeTool;

import java.util.List;

public class IncomeDetailsActivity extends BaseMvpActivity<IncomeDetailsView, IncomeDetailsPresenter> implements IncomeDetailsView {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<Commission, BaseViewHolder> mAdapter;
    /**
     * Zero means no page has returned rows yet; the field is set only from a non-empty result.
     */
    private int page = 0;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, IncomeDetailsActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_details);

        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
            // A refresh started while load-more is still loading is ignored.
            if (adapter != null && ((BaseQuickAdapter) adapter).isLoading()) {
                return;
            }
            presenter.getCommission(AppPreferences.getUserUId(IncomeDetailsActivity.this), 1);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mAdapter = new BaseQuickAdapter<Commission, BaseViewHolder>(R.layout.item_apply) {
            @Override
            protected void convert(BaseViewHolder helper, Commission item) {
                helper.setText(R.id.item_text_1, "推广佣金");
                // commissionAmount is divided by 100 as a float before formatting; for example,
                // 1250 becomes "12.5", which goes to getAmountValue and is shown with a leading
                // plus sign.
                helper.setText(R.id.item_text_2, "+" + RxDataTool.getAmountValue(String.valueOf(item.getCommissionAmount() / 100f)))
                        .setText(R.id.item_text_3, RxTimeTool.milliseconds2String(item.getCreateTime()));
            }
        };

        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // With nothing loaded yet, the first page is requested; otherwise it is the page after
            // the last one that returned rows, for example page 3 after pages 1 and 2.
            if (page == 0) {
                presenter.getCommission(AppPreferences.getUserUId(IncomeDetailsActivity.this), 1);
            } else {
                presenter.getCommission(AppPreferences.getUserUId(IncomeDetailsActivity.this), page + 1);
            }

        }, mRecyclerView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching and nulling the adapter sends late network callbacks into the null checks in
        // the result methods, instead of updating a list that is gone.
        mRecyclerView.setAdapter(null);
        mAdapter = null;
    }

    @Override
    public IncomeDetailsPresenter createPresenter() {
        return new IncomeDetailsPresenter();
    }

    @Override
    public void getCommissionSucceed(List<Commission> commission, int page) {
        if (commission != null && !commission.isEmpty()) {
            this.page = page;
            if (mAdapter != null) {
                // Page 1 comes from a refresh or from the first load-more and replaces the rows;
                // higher pages append.
                if (page == 1) {
                    mAdapter.setNewData(commission);
                } else {
                    mAdapter.addData(commission);
                }

                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            // An empty first page clears the rows of an earlier refresh.
            if (page == 1 && mAdapter != null) {
                mAdapter.setNewData(commission);
            }
            if (mAdapter != null && mAdapter.isLoading()) {
                // An empty or null page marks load-more as ended, so the adapter stops asking for
                // further pages.
                mAdapter.loadMoreEnd();
            }
        }

        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getCommissionFailed(String errorMsg) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mAdapter != null && mAdapter.isLoading()) {
            // loadMoreFail lets the user retry; page was not advanced, so the same page is
            // requested again.
            mAdapter.loadMoreFail();
        }
    }
}
