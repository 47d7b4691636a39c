/*
 * Shows a paged, pull-to-refresh list of sign history records filtered by a year-month chosen in a
 * picker. Picking a month, pulling to refresh, or reaching the end of the list each asks the
 * presenter for one page for the stored user id. The presenter answers through getdetilSucceed or
 * getdetilFailed, which replace or append adapter rows and close the refresh or load-more state.
 * The fields page and searchDay are shared by all three request paths, and onResume creates and
 * attaches the adapter that those callbacks read.
 */
package com.lorrivo.wnccc.module.sigein.detil;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DetilActivity extends BaseMvpActivity<DetilView, DetilPresenter> implements DetilView {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_onclick;
    /**
     * Last page that came back with rows: 0 until the first load, 1 after a refresh; load-more
     * sends page+1 once it is nonzero.
     */
    private int page = 0;
    private DetilAdapter adapter;
    /**
     * The rows the adapter shows, handed to the adapter that onResume creates; getdetilSucceed
     * points it at the adapter's list after each result.
     */
    private List<DetilSignHistory> detilSignHistories = new ArrayList<>();
    /**
     * Year-month filter in yyyy-MM form set by the picker; null until a month is chosen, and
     * passed as is to every request.
     */
    private String searchDay;
    private TextView tv_time;
    /**
     * Built once in pvTimeShow; it must exist before the click listener on ll_onclick can fire.
     */
    TimePickerView pvTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detil);
        recyclerView = findViewById(R.id.course_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        ll_onclick = findViewById(R.id.ll_onclick);
        tv_time = findViewById(R.id.tv_time);
        // The picker is built before the click listener is wired, since the listener dereferences
        // pvTime.
        pvTimeShow();
        ll_onclick.setOnClickListener(view -> pvTime.show(tv_time,true));
    }

    /**
     * Configures a picker showing only year and month, starting at the current time; choosing a
     * value stores it in searchDay, shows it in tv_time, requests a page for that month and starts
     * an auto refresh.
     */
    private void pvTimeShow() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        startDate.set(2018,1,1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029,11,28);

        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // The formatted month becomes the filter for this request and for all later
                // refresh and load-more requests.
                searchDay = getTimes(date);
                tv_time.setText(getTimes(date));
                // A new month starts again from its first page.
                presenter.getSignHistory(AppPreferences.getUserUId(DetilActivity.this),1,searchDay);
                refreshLayout.autoRefresh();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年、月
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setCancelText("")
                .setTitleSize(20)//标题文字大小
                .setTitleText("筛选")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.RED)//确定按钮文字颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate,endDate)//起始终止年月日设定
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    /**
     * Formats a date as a four-digit year, a hyphen and a two-digit month, the form stored in
     * searchDay.
     */
    private  String getTimes(Date date) {//可根据需要自行截取数据显示
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared; it uses the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
        return format.format(date);

    }
    @Override
    public DetilPresenter createPresenter() {
        return new DetilPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the listeners, layout manager and a fresh adapter over the same
        // detilSignHistories list are set up again each time the screen returns.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoLoadMore();
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull is ignored while a load-more is still in progress, so the two requests do
                // not overlap on the same list.
                RecyclerView.Adapter baseAdapter = recyclerView.getAdapter();
                if (baseAdapter != null) {
                    boolean isLoading = ((DetilAdapter) baseAdapter).isLoading();
                    if (isLoading) {
                        return;
                    }
                }
                // A refresh always asks for page 1, which getdetilSucceed treats as replacing the
                // rows rather than appending.
                presenter.getSignHistory(AppPreferences.getUserUId(DetilActivity.this),1,searchDay
                );
            }
        });
        // recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DetilAdapter(detilSignHistories);
        recyclerView.setAdapter(adapter);
        // The empty layout is attached to the RecyclerView's parent and shown when the adapter has
        // no rows.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> {
            if(page == 0){
                presenter.getSignHistory(AppPreferences.getUserUId(this),1,searchDay
                );//用户无滑动时，下一页就是第一页
            } else {
                // Once a page has come back, load-more asks for the page after it.
                presenter.getSignHistory(AppPreferences.getUserUId(this),page+1,searchDay
                );
            }

        }, recyclerView);
    }

    /**
     * An empty or null result ends a load-more in progress, and on page 1 clears the rows;
     * otherwise the rows replace the adapter data when page is 1 or are appended for any other
     * value, and close load-more. detilSignHistories then holds the rows shown.
     */
    @Override
    public void getdetilSucceed(List<DetilSignHistory> detilSignHistory, int page) {
        RecyclerView.Adapter baseAdapter = recyclerView.getAdapter();

        // An empty or null page is treated as the end of the list, but loadMoreEnd is called only
        // when a load-more was in progress. An empty page 1 (a month with no points) clears the
        // rows, so the empty view shows.
        if (detilSignHistory == null || detilSignHistory.isEmpty()) {
            if (baseAdapter != null) {
                boolean isLoading = ((DetilAdapter) baseAdapter).isLoading();
                if (isLoading) {
                    ((DetilAdapter) baseAdapter).loadMoreEnd();
                }
                if (page == 1) {
                    ((DetilAdapter) baseAdapter).setNewData(null);
                }
            }
        } else {
            this.page = page;
            if (baseAdapter != null) {
                // page 1 (a pull-to-refresh, a new month or the first load-more) replaces the
                // shown rows; later pages append.
                if (page == 1) {
                    ((DetilAdapter) baseAdapter).setNewData(detilSignHistory);
                } else {
                    ((DetilAdapter) baseAdapter).addData(detilSignHistory);
                }
                boolean isLoading = ((DetilAdapter) baseAdapter).isLoading();
                if (isLoading) {
                    ((DetilAdapter) baseAdapter).loadMoreComplete();
                }
            }

            baseAdapter.notifyDataSetChanged();
        }
        detilSignHistories = ((DetilAdapter) baseAdapter).getData();

        // The pull indicator is closed whether or not rows arrived, so it does not stay open after
        // an empty result.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * Shows the error as a toast, ends a running refresh marked as failed, and marks an
     * in-progress load-more as failed.
     */
    @Override
    public void getdetilFailed(String error) {
        RxToast.normal(error);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        RecyclerView.Adapter baseAdapter = recyclerView.getAdapter();
        if (baseAdapter != null) {
            boolean isLoading = ((DetilAdapter) baseAdapter).isLoading();
            if (isLoading) {
                ((DetilAdapter) baseAdapter).loadMoreFail();
            }
        }
    }
}
