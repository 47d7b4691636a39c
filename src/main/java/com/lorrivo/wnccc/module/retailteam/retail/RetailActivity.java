/*
 * Shows a retail ranking screen with two swipeable tabs, "周榜" and "月榜", each backed by its own
 * fragment class. onCreate binds the title bar, lets the back button close the screen and the
 * "团队榜" button open RetailTeamActivity, then calls initView to build the pages. Each page gets an
 * integer list type in its arguments Bundle, and its fragment passes that type on to its
 * presenter.
 */
package com.lorrivo.wnccc.module.retailteam.retail;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.module.retailteam.RetailTeamActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class RetailActivity extends BaseActivity {

    private ViewPager mViewpager;

    private SmartTabLayout mViewPagerTab;
    private LinearLayout back;

    private TextView TVScreen;
    private TextView TVtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retail_team);

        TVtitle = (TextView) findViewById(R.id.tv_title);
        back = (LinearLayout) findViewById(R.id.ll_back);
        TVScreen = (TextView) findViewById(R.id.tv_screen);
        TVtitle.setText("零售榜");
        TVScreen.setText("团队榜");
        back.setOnClickListener((v) -> {
            finish();
        });
        TVScreen.setOnClickListener((v) -> {
            startActivity(new Intent(this, RetailTeamActivity.class));
        });
        mViewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);
        initView();
    }

    /**
     * Pages appear in the order they are added to the creator. The adapter must be set on the
     * pager before setViewPager, because SmartTabLayout builds its tabs from the pager's adapter.
     */
    private void initView() {


        FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);


        Bundle zhoubang = new Bundle();

        // The 周榜 page gets list type 3. The fragment reads it back under ARG_PC_TYPE in
        // onCreateView.
        zhoubang.putInt(RetailZhouBangFragment.ARG_PC_TYPE, 3);
        creator.add("周榜", RetailZhouBangFragment.class, zhoubang);


        Bundle yuebang = new Bundle();

        // The 月榜 page gets list type 4. Both fragment classes define ARG_PC_TYPE as "listType", so
        // the keys match.
        yuebang.putInt(RetailYueBangFragment.ARG_PC_TYPE, 4);
        creator.add("月榜", RetailYueBangFragment.class, yuebang);


        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), creator.create());


        mViewpager.setAdapter(adapter);


        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the adapter and the tab strip from the pager, so they no longer point at each
        // other once the activity is destroyed.
        mViewpager.setAdapter(null);
        mViewPagerTab.setViewPager(null);
    }

}
