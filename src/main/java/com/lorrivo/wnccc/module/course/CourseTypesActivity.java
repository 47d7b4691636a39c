/*
 * Shows the course categories of one type as swipeable tabs, each holding a CourseListFragment.
 * onCreate reads the type and a navigation id to preselect, then asks CourseTypesPresenter for the
 * categories while a progress dialog is shown. Either getCourseClassifySucceed or
 * getCourseClassifyFailed dismisses the dialog. On success the first returned category is set
 * aside, an "all" tab is placed in front, and one tab follows for each remaining category. The
 * toolbar's search field opens SearchActivity.
 */
package com.lorrivo.wnccc.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.Navigation;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

/**
 * 课程分类页
 */
public class CourseTypesActivity extends BaseMvpActivity<CourseTypesView, CourseTypesPresenter> implements CourseTypesView {

    private static final String ARG_PC_TYPE = "pc_type";
    private static final String ARG_NAVIGATION_ID = "navigation_id";
    private static final String ARG_NAVIGATION_NAME = "navigation_name";

    /**
     * Puts into the intent extras the type, the navigation to preselect (0 for none) and its name,
     * which onCreate then reads.
     */
    public static void startActivity(Context context, int pct_type, int navigation_id, String navigation_name) {
        Intent intent = new Intent(context, CourseTypesActivity.class);
        intent.putExtra(ARG_PC_TYPE, pct_type);
        intent.putExtra(ARG_NAVIGATION_ID, navigation_id);
        intent.putExtra(ARG_NAVIGATION_NAME, navigation_name);
        context.startActivity(intent);
    }

    @NonNull
    @Override
    public CourseTypesPresenter createPresenter() {
        return new CourseTypesPresenter();
    }

    private int mPcType;
    private int mNavigationId;
    private String mNavigationName;

    private Toolbar mToolbar;
    private TextView mToolbarSearchView;
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    private Navigation category;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_types);

        if (getIntent() != null) {
            // Missing extras give type 1 and navigation id 0, and 0 means no tab is preselected.
            mPcType = getIntent().getIntExtra(ARG_PC_TYPE, 1);
            mNavigationId = getIntent().getIntExtra(ARG_NAVIGATION_ID, 0);
            Log.i("NAV_ERR",mNavigationId+"////");
            mNavigationName = getIntent().getStringExtra(ARG_NAVIGATION_NAME);
        }

        mToolbarSearchView = findViewById(R.id.toolbar_search_view);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        // Clears the title text that the toolbar would otherwise show.
        setTitle("");
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
            // 状态栏图标设为深色
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Reads the current flags and ORs in the light-status-bar bit, so flags already
                // set stay on; this bit exists from API 23 (M).
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flags);
            }
        }

        // 进入搜索页
        mToolbarSearchView.setOnClickListener(view -> {
            Intent intent = new Intent(CourseTypesActivity.this, SearchActivity.class);
            startActivity(intent);
        });

        mViewPagerTab = findViewById(R.id.viewpagertab);
        mViewpager = findViewById(R.id.viewpager);


        showProgressDialog();
        presenter.getCourseClassify(mPcType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }

    @Override
    public void getCourseClassifySucceed(ArrayList<Navigation> navigations) {

        // Expects at least one element, since ArrayList.remove(0) throws on an empty list; the
        // removed item is kept in category and gets no tab.
        category = navigations.remove(0);

        dismissProgressDialog();
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);

        Bundle allArgs = new Bundle();
        allArgs.putInt(CourseListFragment.ARG_PC_TYPE, mPcType);
        // -1 makes this tab's requests carry no pc_id, so it lists the whole type.
        allArgs.putInt(CourseListFragment.ARG_PC_ID, -1);
        creator.add("全部", CourseListFragment.class, allArgs);
        for (Navigation navigation : navigations) {

            Bundle args = new Bundle();
            args.putInt(CourseListFragment.ARG_PC_TYPE, mPcType);
            args.putInt(CourseListFragment.ARG_PC_ID, navigation.getNavigationId());
            creator.add(navigation.getNavigationName(), CourseListFragment.class, args);
        }
        // Tab order is: index 0 is the "all" tab, and index i+1 is navigations.get(i).
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);
        mViewPagerTab.setViewPager(mViewpager);
        //定位高亮
        if (mNavigationId != 0) {
            // The tab index is i + 1 because the "all" tab sits in front, e.g. a match at i = 2
            // selects tab 3. The loop has no break, so with repeated ids the last match is
            // selected; with no match the "all" tab stays selected.
            for (int i = 0;i < navigations.size();i++) {
                if (navigations.get(i).getNavigationId() == mNavigationId) {
                    mViewpager.setCurrentItem(i + 1);
                }
            }
        }
    }

    @Override
    public void getCourseClassifyFailed(String msg) {
        // No tabs are built on failure, so the pager stays empty after the message is shown.
        dismissProgressDialog();
        RxToast.normal(msg);
    }
}
