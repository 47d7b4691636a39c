/*
 * Hosts two pages of TransferRecordListFragment in a ViewPager with SmartTabLayout tabs, labelled
 * 未领取 and 已领取. Each page gets its own Bundle, and the two differ only in the int
 * arg_transfer_record_type, 1 or 2.
 */
package com.lorrivo.wnccc.module.tickets;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class TransferRecordActivity extends BaseActivity {

    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_record);
        mViewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        Bundle unclaimedArgs = new Bundle();
        unclaimedArgs.putInt(TransferRecordListFragment.ARG_TRANSFER_RECORD_TYPE, 1);
        creator.add("未领取", TransferRecordListFragment.class, unclaimedArgs);
        Bundle claimedArgs = new Bundle();
        claimedArgs.putInt(TransferRecordListFragment.ARG_TRANSFER_RECORD_TYPE, 2);
        creator.add("已领取", TransferRecordListFragment.class, claimedArgs);
        // The adapter builds each page fragment from its class and Bundle through the activity's
        // support fragment manager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);
        // The tab strip reads its titles and page count from the pager, so it is attached only
        // after the adapter has been set.
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On destroy the pager's adapter is cleared and the tab strip is detached from the pager.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }

}
