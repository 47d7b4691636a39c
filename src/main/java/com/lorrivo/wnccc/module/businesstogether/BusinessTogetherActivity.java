/*
 * Shows the business classifications as swipeable tabs, one fragment per classification, and hides
 * the tab strip and title bar in landscape. On create it reads the pgId extra, sets up the title
 * bar, shows a progress dialog and asks the presenter for classifications. The success callback
 * builds the pager adapter, and both callbacks close the dialog. Orientation changes, focus
 * changes and resume all reapply the layout mode, and the first two also forward it to the
 * fragment on the current page.
 */
package com.lorrivo.wnccc.module.businesstogether;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

/**
 * 一起创业 介绍
 */
public class BusinessTogetherActivity extends BaseMvpActivity<BusinessTogetherView, BusinessTogetherPresenter> implements BusinessTogetherView {

    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    private FragmentPagerItemAdapter adapter;

    //头部的标题相关的控件
    private LinearLayout il_title;
    private LinearLayout back;
    private LinearLayout ll_screen;
    private TextView TVtitle;

    /**
     * Intent extra key for the pgId value; the same key is reused in each tab fragment's
     * arguments.
     */
    public static final String ARG_PG_ID = "ARG_PG_ID";
    private int pgId;
    private int mPcType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_together);

        if (getIntent() != null) {
            // Without the extra, pgId falls back to -1, and that value is passed on to every tab.
            pgId = getIntent().getIntExtra(ARG_PG_ID, -1);
        }

        mViewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        mViewpager = (ViewPager) findViewById(R.id.viewpager);

        TVtitle = findViewById(R.id.tv_title);
        back = findViewById(R.id.ll_back);
        il_title = findViewById(R.id.il_title);
        ll_screen = findViewById(R.id.ll_screen);
        inittitle();

        showProgressDialog();
        presenter.getBusinessTogetherClassfy(AppPreferences.getUserUId(this));
    }

    private void inittitle(){
        TVtitle.setText("一起创业");
        // INVISIBLE keeps this area's space in the layout, unlike GONE.
        ll_screen.setVisibility(View.INVISIBLE);
        back.setOnClickListener(view -> {
            this.finish();
        });
    }

    @Override
    public BusinessTogetherPresenter createPresenter() {
        return new BusinessTogetherPresenter();
    }

    @Override
    public void getBusinessTogetherSucceed(List<BusinessTogetherClassify> businessTogetherClassifies) {
        dismissProgressDialog();
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(BusinessTogetherActivity.this);
        // Tab order follows the list order from the presenter, and each tab is titled with the
        // entry's class name.
        for (BusinessTogetherClassify businessTogetherClassify : businessTogetherClassifies) {
            //传输类别ID和类别的类型
            Bundle bundle = new Bundle();
            bundle.putInt(ARG_PG_ID, pgId);
            bundle.putInt("pc_type", this.mPcType);
            // pc_id carries the classification's id and is the only argument that differs between
            // tabs.
            bundle.putInt("pc_id",businessTogetherClassify.getId());
            creator.add(businessTogetherClassify.getClassName(), BusinessTogetherFragment.class, bundle);
        }
        // The adapter is created only here, so until this callback runs it stays null and the
        // orientation callbacks skip forwarding.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updatePlayerViewMode();
    }

    @Override
    public void getBusinessTogetherFailed(String errorMsg) {
        dismissProgressDialog();
        RxToast.normal(errorMsg);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //当前Activity的方向
        updatePlayerViewMode();
        // 分类数据返回前还没有adapter
        if (adapter == null) {
            return;
        }
        // If getPage yields null, instanceof is false and nothing is forwarded.
        Fragment page = adapter.getPage(mViewpager.getCurrentItem());
        if (page instanceof BusinessTogetherFragment) {
            ((BusinessTogetherFragment) page).updatePlayerViewMode();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updatePlayerViewMode();
        if (adapter == null) {
            return;
        }
        Fragment page = adapter.getPage(mViewpager.getCurrentItem());
        if (page instanceof BusinessTogetherFragment) {
            ((BusinessTogetherFragment) page).updatePlayerViewMode();
        }
    }

    /**
     * 竖屏显示标签栏和标题栏，横屏隐藏
     */
    public void updatePlayerViewMode() {
        // Orientations other than portrait and landscape leave the current visibility unchanged.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mViewPagerTab.setVisibility(View.VISIBLE);
            il_title.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // GONE, rather than INVISIBLE, lets the pager take the freed space in landscape.
            mViewPagerTab.setVisibility(View.GONE);
            il_title.setVisibility(View.GONE);
        }
    }


}
