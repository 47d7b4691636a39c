/*
 * Hosts two swipeable tabs of EventTicketsListFragment, type 1 and type 2, beneath a toolbar with
 * an always-open search field. Submitting a query stores it and hands it to the fragment on the
 * visible tab, which reloads from page 1. The tab adapter created in onCreate is kept, so load can
 * find the current page's fragment. A menu action opens MyActApplyActivity.
 */
package com.lorrivo.wnccc.module.tickets;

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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class EventTicketsSearchActivity extends BaseActivity {

    private Toolbar mToolbar;
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;
    private FragmentPagerItemAdapter adapter;

    /**
     * Last submitted search text; load does nothing while it is null or empty.
     */
    private String query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_tickets_search);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("");
            // The light status bar flag exists from API 23 on; it is OR-ed into the current flags
            // so the others stay set.
            if (Build.VERSION.SDK_INT >= 23) {
                int new_option = getWindow().getDecorView().getSystemUiVisibility();
                new_option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(new_option);
            }
        }

        mViewPagerTab = findViewById(R.id.viewpagertab);
        mViewpager = findViewById(R.id.viewpager);

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);

        // Both tabs use the same fragment class and differ only in the type argument, which picks
        // the row layout and the type sent with each request.
        Bundle recentArgs = new Bundle();
        recentArgs.putInt(EventTicketsListFragment.ARG_EVENT_TICKETS_TYPE, 1);
        creator.add("近期活动", EventTicketsListFragment.class, recentArgs);
        Bundle pastArgs = new Bundle();
        pastArgs.putInt(EventTicketsListFragment.ARG_EVENT_TICKETS_TYPE, 2);
        creator.add("往期活动", EventTicketsListFragment.class, pastArgs);

        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());

        mViewpager.setAdapter(adapter);
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) item.getActionView();
        searchView.setQueryHint("搜索");
        // setIconified(false) together with onActionViewExpanded keeps the field open instead of
        // collapsed to an icon.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        ImageView searchGoBtn = searchView.findViewById(R.id.search_go_btn);
        searchGoBtn.setImageResource(R.mipmap.search_icon);
        LinearLayout bar = searchView.findViewById(R.id.search_bar);
        // Adds 8dp above and below the bar and 16dp at its end and gives it the gray rounded
        // background; the null check skips this if the bar isn't found.
        if (bar != null) {
            ViewGroup.MarginLayoutParams barParams = (ViewGroup.MarginLayoutParams) bar.getLayoutParams();
            barParams.topMargin = DensityUtils.dip2px(this, 8.0f);
            barParams.bottomMargin = DensityUtils.dip2px(this, 8.0f);
            barParams.setMarginEnd(DensityUtils.dip2px(this, 16.0f));
            bar.setLayoutParams(barParams);
            bar.setBackgroundResource(R.drawable.bg_cursor_gray);
        }
        SearchView.SearchAutoComplete textView = (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);
        // Clears the default backgrounds of the input plate and the submit area so that only the
        // bar's drawable shows behind them.
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);
        searchView.setSubmitButtonEnabled(true);
        // Only a submit starts a search; typing is consumed without reloading.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                query = s;
                load();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return true;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // action_apply opens MyActApplyActivity; super still runs for every item.
        if (item.getItemId() == R.id.action_apply) {
            startActivity(new Intent(this, MyActApplyActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks the pager and the tab strip from the adapter when the activity is destroyed.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }

    /**
     * An empty query returns at once, so clearing the box doesn't reset the list. Only the
     * fragment on the visible tab gets the query; the other tab keeps its earlier search text. The
     * instanceof test also rejects a page that hasn't been created yet (null).
     */
    private void load() {
        if (TextUtils.isEmpty(query)) {
            return;
        }
        Fragment fr = adapter.getPage(mViewpager.getCurrentItem());
        if (fr instanceof EventTicketsListFragment) {
            ((EventTicketsListFragment) fr).search(query);
        }
    }
}
