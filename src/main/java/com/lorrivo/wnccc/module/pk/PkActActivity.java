/*
 * Shows a pull-to-refresh, paged list of PK activities and opens the team list for the one tapped.
 * A refresh resets to page 1, and reaching the end of the list asks PkActPresenter for the page
 * after the field page. The presenter returns each result with the page number it requested, and
 * getPkActivityListSucceed uses that number to decide whether to replace or append rows. The field
 * page holds the last page that came back non-empty, so it drives the next load-more request.
 */
package com.lorrivo.wnccc.module.pk;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.PkAct;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxTimeTool;

import java.util.List;

public class PkActActivity extends BaseMvpActivity<PkActView, PkActPresenter> implements PkActView {


    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Last page that returned rows, or 0 before any rows arrive.
     */
    private int page;
    private BaseQuickAdapter<PkAct, BaseViewHolder> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_act);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRecyclerView = findViewById(R.id.recycler_view);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh is skipped while a load-more request is running, so a page-1 result and an
            // appended page cannot interleave and leave page out of step with the rows.
            if (mAdapter != null && mAdapter.isLoading()) {
                return;
            }
            presenter.getPkActivityList(1);
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<PkAct, BaseViewHolder>(R.layout.item_pk_act) {

            @Override
            protected void convert(BaseViewHolder helper, PkAct item) {
                //在convert中设置数据
                long curTimeMills = RxTimeTool.getCurTimeMills();
                String pkStatus = "未开始";
                // The status compares now with the start and end times. With start 1000 and end
                // 2000, now 999 is not started (未开始), 1000 to 1999 is in progress (进行中), and 2000
                // or later is ended (已结束).
                if(curTimeMills < item.getPkActStartTime()) {
                    pkStatus = "未开始";
                } else if(curTimeMills >= item.getPkActEndTime()) {
                    pkStatus = "已结束";
                } else {
                    pkStatus = "进行中";
                }
                // The join deadline comes from getPkActEndTime and the PK deadline from
                // getPkEndTime, each formatted behind a fixed label.
                helper.setText(R.id.title_tv, item.getPkActTitle())
                        .setText(R.id.pk_status_tv, pkStatus)
                        .setText(R.id.end_time_tv, "加入截止时间：" + RxTimeTool.milliseconds2String(item.getPkActEndTime()))
                        .setText(R.id.pk_end_time_tv, "PK截止时间：" + RxTimeTool.milliseconds2String(item.getPkEndTime()))
                        .setText(R.id.user_total_tv, "已加入：" + item.getPkActUserTotal() + "人");
                Glide.with(mContext).load(item.getPkActThumb()).into((ImageView) helper.getView(R.id.thumb_iv));
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        //加载更多数据
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(() -> {
            // The first load more asks for page 1. After that it asks for the next page, so with
            // page 3 it requests 4.
            if (page == 0) {
                presenter.getPkActivityList(1);
            } else {
                presenter.getPkActivityList(page + 1);
            }
        }, mRecyclerView);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // getItem may return null, and the tap is then ignored.
            PkAct pkAct = (PkAct) adapter.getItem(position);
            if (pkAct != null) {
                PkActTeamListActivity.startActivity(this, pkAct);
            }
        });
    }

    @Override
    public PkActPresenter createPresenter() {
        return new PkActPresenter();
    }


    @Override
    public void getPkActivityListSucceed(List<PkAct> pkActList, int page) {
        // Only a non-empty list advances page. An empty or null list leaves the rows and page
        // unchanged and marks the footer as having no more data. For example, after page 3, an
        // empty page 4 keeps page at 3.
        if (pkActList != null && !pkActList.isEmpty()) {
            this.page = page;
            if (mAdapter != null) {
                // Page 1 comes from a refresh or the first load, so it replaces the rows; any
                // later page is appended.
                if (page == 1) {
                    mAdapter.setNewData(pkActList);
                } else {
                    mAdapter.addData(pkActList);
                }
                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
                mAdapter.loadMoreEnd();
            }
        }
        // The refresh header is closed on every result so its spinner does not stay on.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getPkActivityListFailed(String message) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // A failed load more is marked failed and page stays as it was, so a retry requests the
        // same page again.
        if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
    }
}
