/*
 * Shows five course lists as swipeable tabs, one per type constant, and opens on the tab whose
 * type the caller passed. startActivity puts the type into an Intent extra, and onCreate reads it
 * back, falling back to FREE_TYPE. onCreate then sets up the toolbar, sends taps on the search
 * field to WebSearchActivity, and builds one TopCourseListFragment per type, passing each its type
 * under the key that fragment reads. typeArray and typeTitleArray are read together by index.
 * onDestroy unhooks the adapter and the tab strip from the pager.
 */
package com.lorrivo.wnccc.module.course;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import org.apache.commons.lang3.ArrayUtils;

public class TopCourseActivity extends BaseActivity {

    public static final int FREE_TYPE = 1;       // 免费体验
    public static final int TOP_TYPE = 2;        // 最火
    public static final int NEWEST_TYPE = 3;     // 最新
    public static final int RECOMMEND_TYPE = 4;  // 精品
    public static final int YOU_LIKE_TYPE = 5;   // 猜你喜欢

    private static final String ARG_CURRENT_TYPE = "current_type";

    /**
     * Parallel to typeTitleArray: index i gives one tab's type and its title, so both arrays must
     * keep the same length and order.
     */
    private int[] typeArray = new int[]{FREE_TYPE, TOP_TYPE, NEWEST_TYPE, RECOMMEND_TYPE, YOU_LIKE_TYPE};
    private String[] typeTitleArray = new String[]{"免费体验", "最火课程", "最新课程", "精品课程", "猜你喜欢"};
    private int currentType = FREE_TYPE;

    private Toolbar mToolbar;
    private TextView mToolbarSearchView;
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    /**
     * defaultType becomes the starting tab's type and should be one of the type constants.
     */
    public static void startActivity(Context context, int defaultType) {

        Intent intent = new Intent(context, TopCourseActivity.class);
        intent.putExtra(ARG_CURRENT_TYPE, defaultType);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_course);

        if (getIntent() != null) {
            // A missing extra leaves the first tab, FREE_TYPE, selected.
            currentType = getIntent().getIntExtra(ARG_CURRENT_TYPE, FREE_TYPE);
        }

        mToolbarSearchView = (TextView) findViewById(R.id.toolbar_search_view);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        // Blanks the activity title so the toolbar shows no title text.
        setTitle("");
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            // The light status bar flag is applied only from API 23, where it exists, and is ORed
            // in so the other visibility flags are kept.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int flag = getWindow().getDecorView().getSystemUiVisibility();
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        }

        mToolbarSearchView.setOnClickListener(
                v -> startActivity(new Intent(TopCourseActivity.this, WebSearchActivity.class))
        );

        mViewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        // FragmentPagerItems creates each TopCourseListFragment with this bundle as its arguments,
        // so the type must be stored under ARG_TOP_TYPE.
        for (int i = 0;i < typeArray.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(TopCourseListFragment.ARG_TOP_TYPE, typeArray[i]);
            creator.add(typeTitleArray[i], TopCourseListFragment.class, bundle);
        }

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);
        mViewPagerTab.setViewPager(mViewpager);
        // For example, NEWEST_TYPE (3) sits at index 2 and selects the third tab; a type not in
        // typeArray gives -1, which ViewPager clamps to the first tab.
        mViewpager.setCurrentItem(ArrayUtils.indexOf(typeArray, currentType));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the activity is destroyed, the pager drops its adapter and the tab strip drops its
        // link to the pager.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }
}
