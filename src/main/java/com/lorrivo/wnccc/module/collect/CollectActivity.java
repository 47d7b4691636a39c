/*
 * Lists the user's saved courses page by page, with pull-down refresh and scroll-to-end loading.
 * Tapping a row opens the course, and each row has its own delete. Refresh, load-more and delete
 * go through CollectListPresenter with the user id from AppPreferences, and results return through
 * the CollectListView callbacks. A menu action clears all saved items through CourseRepository
 * after a confirm dialog. The list, its adapter and its load-more listener are built in onResume,
 * so every resume builds them again and starts a refresh.
 */
package com.lorrivo.wnccc.module.collect;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.Collection;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lxj.xpopup.XPopup;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 我的收藏
 */
public class CollectActivity extends BaseMvpActivity<CollectListView, CollectListPresenter> implements CollectListView {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    /**
     * Last page that returned items. It is 0 before anything loads and is reset to 1 by a refresh.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fragment_collect_list);

        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.list);

        // One touch listener, added once, handles both row taps and taps on child views the
        // adapter registers as clickable.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Collection collection = (Collection) adapter.getItem(position);
                if (collection != null) {
                    Intent intent = new Intent(CollectActivity.this, CourseDetailActivity.class);
                    intent.putExtra(CourseDetailActivity.ARG_PG_ID, collection.getPgId());
                    startActivity(intent);
                }
            }

            // Fires for the delete_tv child registered in convert. The position goes along with
            // the request and is echoed back to delCollectionSucceed, which removes that row.
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                RxToast.normal("正在删除...");

                Collection collection = (Collection) adapter.getItem(position);
                presenter.delCollection(AppPreferences.getUserUId(CollectActivity.this), collection.getPgId(), position);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
        refreshLayout.setOnRefreshListener(refreshLayout -> {

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // The adapter is a local of onResume, not a field, so it is fetched from the
            // RecyclerView here. A refresh during load-more is ignored.
            if (adapter != null && ((CollectItemRecyclerViewAdapter)adapter).isLoading()) {
                return;
            }

            page = 1;
            presenter.getCollectionByType(AppPreferences.getUserUId(this), page);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter replaces the previous one on every resume, so earlier rows are gone until
        // the refresh returns.
        CollectItemRecyclerViewAdapter adapter = new CollectItemRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);

        // The empty view is inflated into the RecyclerView's parent and shows while the adapter
        // has no data.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());

        adapter.setEnableLoadMore(true);

        // Requests page 1 if nothing has loaded, otherwise page + 1. page only moves forward on a
        // non-empty success, so a failed page is requested again.
        adapter.setOnLoadMoreListener(() -> {
            if (page == 0) {
                presenter.getCollectionByType(AppPreferences.getUserUId(this), 1);
            } else {
                presenter.getCollectionByType(AppPreferences.getUserUId(this), page + 1);
            }
        }, recyclerView);
    }

    @Override
    public CollectListPresenter createPresenter() {
        return new CollectListPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clean_all, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_clean_all) {

            // Clear-all asks for confirmation first. It then calls clearCollection with the user
            // id and 0, and shows a progress dialog until the call ends.
            new XPopup.Builder(this)
                    .asConfirm("确定全部清除吗？", "", () -> {
                        showProgressDialog();

                        RetrofitUtil.create(CourseRepository.class)
                                .clearCollection(AppPreferences.getUserUId(CollectActivity.this), 0)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new BaseSubscriber<Void>() {
                                    @Override
                                    protected void onSucceed(Void result) {
                                        dismissProgressDialog();
                                        ((CollectItemRecyclerViewAdapter) recyclerView.getAdapter()).setNewData(null);
                                    }

                                    @Override
                                    protected void onFailed(String reason) {
                                        dismissProgressDialog();
                                    }
                                });
                    })
                    .bindLayout(R.layout.popup_confim)
                    .show();


        }
        // The superclass result is returned for every item, including clear-all.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getCollectionSucceed(List<Collection> collections, int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (collections == null || collections.isEmpty()) {
            if (adapter != null && ((CollectItemRecyclerViewAdapter) adapter).isLoading()) {
                ((CollectItemRecyclerViewAdapter) adapter).loadMoreEnd();
            }
            // An empty first page (everything cleared elsewhere) clears the rows.
            if (adapter != null && page == 1) {
                ((CollectItemRecyclerViewAdapter) adapter).setNewData(null);
            }
        } else {
            this.page = page;
            if (adapter != null) {
                if (page == 1) {
                    ((CollectItemRecyclerViewAdapter) adapter).setNewData(collections);
                } else {
                    ((CollectItemRecyclerViewAdapter) adapter).addData(collections);
                }

                if (((CollectItemRecyclerViewAdapter) adapter).isLoading()) {
                    ((CollectItemRecyclerViewAdapter) adapter).loadMoreComplete();
                }
            }
        }

        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getCollectionFailed(String reason) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && ((CollectItemRecyclerViewAdapter) adapter).isLoading()) {
            ((CollectItemRecyclerViewAdapter) adapter).loadMoreFail();
        }
    }

    @Override
    public void delCollectionFailed(String reason) {
        RxToast.normal("删除失败");
    }

    @Override
    public void delCollectionSucceed(int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            ((CollectItemRecyclerViewAdapter) adapter).remove(position);
        }
    }
}
