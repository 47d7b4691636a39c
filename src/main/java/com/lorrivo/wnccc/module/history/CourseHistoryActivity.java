/*
 * Lists the stored course history and lets the user open a course, delete one entry, or clear
 * everything after a confirmation. The activity builds the list in onResume and asks
 * CourseHistoryListPresenter to load the records. Results come back through the
 * CourseHistoryListView callbacks. The progress dialog shown before a full clear is closed by
 * deleteAllSucceed or deleteAllFailed, whichever arrives.
 */
package com.lorrivo.wnccc.module.history;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseHistory;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class CourseHistoryActivity extends BaseMvpActivity<CourseHistoryListView, CourseHistoryListPresenter> implements CourseHistoryListView {
    private int pcType=1;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_course_history_list);
        recyclerView = findViewById(R.id.list);
        // Added once: it reads the adapter that onResume sets, so one tap opens the course once.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position maps straight to the adapter's data list, which is the list last
                // passed to setNewData.
                CourseHistory history = (CourseHistory) adapter.getItem(position);
                CourseDetailActivity.startActivity(CourseHistoryActivity.this, history.getPgId());
            }

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The presenter sends no result back for a single delete, so this toast is the
                // only feedback the screen gives.
                RxToast.normal("正在删除...");
                CourseHistory history = (CourseHistory) adapter.getItem(position);
                presenter.deleteCourseHistory(history);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume builds a new adapter and asks for the records again, so the list shows the
        // current database contents after returning from a course's detail screen.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CollectHistoryItemRecyclerViewAdapter adapter = new CollectHistoryItemRecyclerViewAdapter();
        // The empty view goes into the RecyclerView's parent and is shown while the adapter holds
        // no items, for example after a clear.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        recyclerView.setAdapter(adapter);

        // This runs after the adapter is set, because the success callback finds the adapter
        // through recyclerView.getAdapter().
        presenter.getAllCourseHistoryByPcType();
    }

    @Override
    public CourseHistoryListPresenter createPresenter() {
        return new CourseHistoryListPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_clean_all, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_clean_all) {
            // The progress dialog is opened only after the user confirms, and the presenter closes
            // it through deleteAllSucceed or deleteAllFailed.
            new XPopup.Builder(this).asConfirm("确定全部清除吗？", "", () -> {
                showProgressDialog();
                presenter.deleteAllCourseHistory();
            }).bindLayout(R.layout.popup_confim).show();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getAllCourseHistoryByPcTypeSucceed(List<CourseHistory> historyList) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
        // The adapter is normally set in onResume; if it is missing, the loaded list is simply
        // dropped.
        if (adapter != null) {
            adapter.setNewData(historyList);
        }
    }

    @Override
    public void deleteAllSucceed() {
        dismissProgressDialog();
    }

    @Override
    public void deleteAllFailed() {
        dismissProgressDialog();
    }
}
