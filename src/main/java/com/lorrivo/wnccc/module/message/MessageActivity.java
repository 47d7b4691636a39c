/*
 * Hosts a pager of two message lists, each a MessageListFragment told by its argument bundle which
 * notice type to fetch. onCreate builds the pages, binds them to the ViewPager, then binds the
 * pager to the tab strip, and onDestroy undoes both bindings.
 */
package com.lorrivo.wnccc.module.message;

import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class MessageActivity extends BaseActivity
{
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);

        mViewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        // The first page passes type 2 and the second type 1 under ARG_PARAM_TYPE, which the
        // fragment reads in its onCreate; the order of add calls is the tab order.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        Bundle systemBundle = new Bundle();
        systemBundle.putInt(MessageListFragment.ARG_PARAM_TYPE, 2);
        creator.add("系统消息", MessageListFragment.class, systemBundle);

        Bundle bundle = new Bundle();
        bundle.putInt(MessageListFragment.ARG_PARAM_TYPE, 1);
        creator.add("用户消息", MessageListFragment.class, bundle);

        FragmentPagerItemAdapter viewPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(viewPagerItemAdapter);
        // The tab strip reads its titles from the pager's adapter, so the adapter has to be set on
        // the pager before this call.
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Clears the pager's adapter and the tab strip's pager so they drop their references to
        // the pages.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }
}
