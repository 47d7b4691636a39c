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
        Bundle bundle1 = new Bundle();
        bundle1.putInt(MyActListFragment.ARG_MY_ACT_STATUS, 4);
        creator.add("待领取", MyActListFragment.class, bundle1);
        Bundle bundle2 = new Bundle();
        bundle2.putInt(MyActListFragment.ARG_MY_ACT_STATUS, 3);
        creator.add("待使用", MyActListFragment.class, bundle2);
        Bundle bundle3 = new Bundle();
        bundle3.putInt(MyActListFragment.ARG_MY_ACT_STATUS, 5);
        creator.add("已使用", MyActListFragment.class, bundle3);
        Bundle bundle4 = new Bundle();
        bundle4.putInt(MyActListFragment.ARG_MY_ACT_STATUS, 6);
        creator.add("已过期", MyActListFragment.class, bundle4);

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
