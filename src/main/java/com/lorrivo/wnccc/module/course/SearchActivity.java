/*
 * Searches courses by a typed query and lists the results page by page. The toolbar SearchView
 * built in onCreateOptionsMenu acts only on submit, which stores the query, resets page and calls
 * load; the adapter's load-more also calls load. load sends the query and the next page number to
 * SearchPresenter. Its callbacks replace the rows for page 1, append them for later pages, and
 * record the page. Tapping a row opens CourseDetailActivity.
 */
package com.lorrivo.wnccc.module.course;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

/**
 * 搜索页
 */
public class SearchActivity extends BaseMvpActivity<SearchView, SearchPresenter> implements SearchView {

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    private CourseItemRecyclerViewAdapter mAdapter;

    /**
     * Last page that returned rows for the current query, with 0 meaning none; each submit resets
     * it.
     */
    private int page = 0;
    /**
     * Null until the first submit.
     */
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // 状态栏图标设为深色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }

        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        mAdapter = new CourseItemRecyclerViewAdapter();
        recyclerView.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        // 加载更多
        mAdapter.setEnableLoadMore(true);
        mAdapter.setOnLoadMoreListener(this::load, recyclerView);

        // item监听
        mAdapter.setOnItemClickListener((adapter1, view, position) -> {
            CourseDigest item = (CourseDigest) adapter1.getItem(position);
            if (item != null) {
                Intent intent = new Intent(SearchActivity.this, CourseDetailActivity.class);
                intent.putExtra(CourseDetailActivity.ARG_PG_ID, item.getPgId());
                startActivity(intent);
            }
        });
    }

    /**
     * Asks for page 1 when nothing is loaded yet, else the next page, e.g. page 2 loaded gives a
     * request for 3. With no query yet (null or empty) it returns at once, so a load-more fired
     * before any submit sends nothing.
     */
    private void load() {
        if (TextUtils.isEmpty(query)) return;
        if (page == 0) {
            presenter.searchCourseList(query, 1);
        } else {
            presenter.searchCourseList(query, page + 1);
        }
    }

    @NonNull
    @Override
    public SearchPresenter createPresenter() {
        return new SearchPresenter();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 填充菜单
        getMenuInflater().inflate(R.menu.menu_search, menu);
        // 得到item的search
        MenuItem item_search = menu.findItem(R.id.action_search);
        // 得到SearchView
        androidx.appcompat.widget.SearchView searchView = (androidx.appcompat.widget.SearchView) item_search.getActionView();
        // 设置SearchView默认为展开
        searchView.setQueryHint("搜索");
        // Together with onActionViewExpanded, shows the search field open from the start instead
        // of as an icon.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        // 替换提交按钮图标
        ImageView go_btn = searchView.findViewById(R.id.search_go_btn);
        go_btn.setImageResource(R.mipmap.search_icon);
        LinearLayout search_bar = searchView.findViewById(R.id.search_bar);
        // findViewById returns null when no such view exists, so the margin and background changes
        // run only when the bar is found.
        if (search_bar != null) {
            //动态获取配置的ViewGroup.LayoutParams
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) search_bar.getLayoutParams();
            // dip2px turns the 8 dp and 16 dp margins into pixels for this screen's density.
            params.topMargin = DensityUtils.dip2px(this, 8);
            params.bottomMargin = DensityUtils.dip2px(this, 8);
            params.setMarginEnd(DensityUtils.dip2px(this, 16));
            //重新配置ViewGroup.LayoutParams
            search_bar.setLayoutParams(params);
            search_bar.setBackgroundResource(R.drawable.bg_cursor_gray);
        }

        androidx.appcompat.widget.SearchView.SearchAutoComplete mSearchSrcTextView = searchView.findViewById(R.id.search_src_text);

        View mSearchPlate = searchView.findViewById(R.id.search_plate);
        mSearchPlate.setBackground(null);

        View submit = searchView.findViewById(R.id.submit_area);
        submit.setBackground(null);

        // 显示提交按钮
        searchView.setSubmitButtonEnabled(true);
        // 设置监听
        searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Each submit starts the new query at page 1.
                query = s;
                // Resetting to 0 makes load ask for page 1, and that page's success replaces the
                // rows.
                page = 0;
                load();
                // Returning true marks the submit as handled by this listener, so SearchView skips
                // its default action.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone triggers no search.
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void searchCourseListSucceed(List<CourseDigest> list, int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty result leaves page unchanged, e.g. an empty page 3 keeps page at 2.
        if (list == null || list.isEmpty()) {
            // 加载更多：如果返回结果为空
            if (adapter != null && ((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                ((CourseItemRecyclerViewAdapter) adapter).loadMoreEnd();
            }
            // A new query with no result clears the previous query's rows.
            if (adapter != null && page == 1) {
                ((CourseItemRecyclerViewAdapter) adapter).setNewData(null);
            }
        } else {
            // The page recorded is the one the presenter echoed back, not one computed here.
            this.page = page;
            if (adapter != null) {
                if (page == 1) {
                    // 第一页：替换数据
                    ((CourseItemRecyclerViewAdapter) adapter).setNewData(list);
                } else {
                    // 叠加数据
                    ((CourseItemRecyclerViewAdapter) adapter).addData(list);
                }
                // 加载更多：本次数据加载完毕
                if (((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                    ((CourseItemRecyclerViewAdapter) adapter).loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void searchCourseListFailed(String msg) {
        // Page is unchanged, so the next load-more asks for the same page again.
        RxToast.normal(msg);

        // 加载更多失败
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            if (((CourseItemRecyclerViewAdapter) adapter).isLoading()) {
                ((CourseItemRecyclerViewAdapter) adapter).loadMoreFail();
            }
        }
    }
}
