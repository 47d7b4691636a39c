/*
 * Adds six text tabs and shows one fragment per tab in a shared container. Each fragment is
 * created on its first selection, found again by its tag afterwards, and hidden rather than
 * removed when another tab is chosen. showTab keeps the chosen fragment as mCurrent, the only one
 * allowed to reach RESUMED; the one it replaces is capped at STARTED.
 */
package com.lorrivo.wnccc;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.google.android.material.tabs.TabLayout;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.module.navigation.family.FamilyFragment;
import com.lorrivo.wnccc.module.navigation.family.two.FamilyFragmentTwo;
import com.lorrivo.wnccc.module.navigation.point.PointFragment;
import com.lorrivo.wnccc.module.navigation.point.PointFragmentTwo;
import com.lorrivo.wnccc.module.navigation.usercenter.UserCenterFragment;
import com.lorrivo.wnccc.module.navigation.wisdom.WisdomFragment;

/**
 * Hosts the tabs. Only the visible tab is resumed: the me tab opens Login on resume when nobody is
 * logged in.
 */
public class MainActivity extends BaseActivity {

    /**
     * The order must match the positions in newTab: the title at index n is shown by the fragment
     * that newTab returns for n.
     */
    private static final String[] TITLES = {"首页", "首页旧版", "家庭", "家庭旧版", "智慧", "我的"};

    /**
     * The fragment last shown; null until the first showTab.
     */
    private Fragment mCurrent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        TabLayout tabLayout = findViewById(R.id.main_tabs);
        for (String title : TITLES) {
            tabLayout.addTab(tabLayout.newTab().setText(title));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // The first tab is selected as the tabs are added, before the listener exists, so its
        // fragment is shown here directly.
        showTab(0);
    }

    private void showTab(int position) {
        FragmentManager manager = getSupportFragmentManager();
        // A tag per position lets findFragmentByTag return the instance created earlier, e.g.
        // position 3 gives "tab3", so a tab is never added twice.
        String tag = "tab" + position;
        Fragment fragment = manager.findFragmentByTag(tag);
        FragmentTransaction transaction = manager.beginTransaction();
        if (mCurrent != null) {
            // Hidden and capped at STARTED, so the tab leaving the screen is paused and only the
            // visible tab runs its onResume work.
            transaction.hide(mCurrent).setMaxLifecycle(mCurrent, Lifecycle.State.STARTED);
        }
        if (fragment == null) {
            fragment = newTab(position);
            transaction.add(R.id.main_container, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED).commit();
        mCurrent = fragment;
    }

    /**
     * Position 0, and any position not listed, falls to the default branch and gives
     * PointFragmentTwo.
     */
    private static Fragment newTab(int position) {
        switch (position) {
            case 1:
                return new PointFragment();
            case 2:
                return new FamilyFragmentTwo();
            case 3:
                return new FamilyFragment();
            case 4:
                return new WisdomFragment();
            case 5:
                return new UserCenterFragment();
            default:
                return new PointFragmentTwo();
        }
    }
}
