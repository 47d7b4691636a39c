/*
 * Shows the user's activity applications in four swipeable tabs, each a MyActListFragment given a
 * different status number. A menu action opens TransferRecordActivity.
 */
package com.lorrivo.wnccc.module.tickets;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MyActApplyActivity extends BaseActivity {

    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_act_apply);

        mViewPagerTab = findViewById(R.id.viewpagertab);
        mViewpager = findViewById(R.id.viewpager);

        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);

        // The tab order here is the order 4, 3, 5, 6, not numeric order.
        Bundle unclaimedArgs = new Bundle();
        unclaimedArgs.putInt(MyActListFragment.ARG_MY_ACT_STATUS, 4);
        creator.add("待领取", MyActListFragment.class, unclaimedArgs);
        Bundle unusedArgs = new Bundle();
        unusedArgs.putInt(MyActListFragment.ARG_MY_ACT_STATUS, 3);
        creator.add("待使用", MyActListFragment.class, unusedArgs);
        Bundle usedArgs = new Bundle();
        usedArgs.putInt(MyActListFragment.ARG_MY_ACT_STATUS, 5);
        creator.add("已使用", MyActListFragment.class, usedArgs);
        Bundle expiredArgs = new Bundle();
        expiredArgs.putInt(MyActListFragment.ARG_MY_ACT_STATUS, 6);
        creator.add("已过期", MyActListFragment.class, expiredArgs);

        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());

        mViewpager.setAdapter(adapter);
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_transfer_record, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens the transfer record screen; super still runs for every item.
        if (item.getItemId() == R.id.action_transfer_record) {
            startActivity(new Intent(this, TransferRecordActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // As in EventTicketsSearchActivity, the pager and the tab strip are unhooked from the
        // adapter when the activity is destroyed.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }
}
