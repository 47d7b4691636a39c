/*
 * Shows two tabs in a ViewPager. Each tab is a CentreListFragment made from a Bundle whose actType
 * is 1 or 2. A SmartTabLayout strip is bound to the pager so tab titles and swipes stay in step.
 * The adapter and the strip binding are set up in onCreate and cleared in onDestroy.
 */
package com.lorrivo.wnccc.module.centre;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 中心
 */
public class CentreActivity extends BaseActivity {

    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    /**
     * Starts this screen with no extras, because both tabs are fully set up in onCreate.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CentreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_centre);

        mViewPagerTab = findViewById(R.id.viewpagertab);
        mViewpager = findViewById(R.id.viewpager);

        // Each add pairs a tab title with CentreListFragment and its own argument Bundle. The
        // fragment reads actType from that Bundle in onCreate, so the key must be ARG_ACT_TYPE.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);

        Bundle onlineArgs = new Bundle();
        onlineArgs.putInt(CentreListFragment.ARG_ACT_TYPE, 1);
        creator.add("线上活动", CentreListFragment.class, onlineArgs);

        Bundle offlineArgs = new Bundle();
        offlineArgs.putInt(CentreListFragment.ARG_ACT_TYPE, 2);
        creator.add("线下活动", CentreListFragment.class, offlineArgs);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);
        // The strip is bound after setAdapter so that it can take its titles from the adapter
        // already set on the pager.
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing both means the pager no longer holds the adapter and the strip no longer holds
        // the pager.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }
}
