/*
 * Runs the team leaderboard screen: a back button that finishes, a header link that opens
 * RetailActivity, and a tab strip over a ViewPager holding two leaderboard pages. onCreate binds
 * the header views and finds the pager and tab strip, then calls initView, which needs both to
 * build the pages. Each page gets an int under ARG_PC_TYPE that its presenter sends to the server
 * to pick which list comes back.
 */
package com.lorrivo.wnccc.module.retailteam;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.module.retailteam.retail.RetailActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * 团队榜单
 *
 */
public class RetailTeamActivity extends BaseActivity {

    private LinearLayout back;

    private TextView TVtitle;
    private TextView TVScreen;

    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retail_team);
        TVtitle = findViewById(R.id.tv_title);
        back = findViewById(R.id.ll_back);
        TVScreen = findViewById(R.id.tv_screen);
        TVtitle.setText("团队榜");
        TVScreen.setText("零售榜");
        back.setOnClickListener(v -> finish());
        TVScreen.setOnClickListener(v -> {
            Intent intent = new Intent(RetailTeamActivity.this, RetailActivity.class);
            startActivity(intent);
        });
        mViewPagerTab = findViewById(R.id.viewpagertab);
        mViewpager = findViewById(R.id.viewpager);
        initView();
    }
    private void initView(){
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        Bundle zhouArgs = new Bundle();
        // The weekly tab passes 1 and the monthly tab below passes 2, and each fragment forwards
        // its value unchanged as listType.
        zhouArgs.putInt(ZhouBangFragment.ARG_PC_TYPE, 1);
        creator.add("周榜", ZhouBangFragment.class, zhouArgs);

        Bundle yueArgs = new Bundle();
        yueArgs.putInt(YueBangFragment.ARG_PC_TYPE, 2);
        creator.add("月榜", YueBangFragment.class, yueArgs);

        // The adapter creates the two pages through the support fragment manager, and the tab
        // strip takes its titles from the pager once linked on the next lines.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),creator.create());
        mViewpager.setAdapter(adapter);
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unhooks the adapter and the pager link that initView set up, so the views no longer hold
        // them once the activity is destroyed.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }
}
