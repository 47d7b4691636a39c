/*
 * Hosts the event ticket list screen: a toolbar with a search entry and a menu action, above two
 * tabs that both show EventTicketsListFragment. The tabs differ only in the arg_event_tickets_type
 * argument, 1 for the first and 2 for the second. onDestroy detaches the pager adapter and the tab
 * strip's link to the pager.
 */
package com.lorrivo.wnccc.module.tickets;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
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

//活动票务
public class EventTicketsActivity extends BaseActivity {
	private Toolbar          mToolbar;
	private TextView         mToolbarSearchView;
	private SmartTabLayout   mViewPagerTab;
	private ViewPager        mViewpager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_event_tickets);

		mToolbarSearchView = findViewById(R.id.toolbar_search_view);

		mToolbar = findViewById(R.id.toolbar);
		setSupportActionBar(mToolbar);
		ActionBar actionBar = getSupportActionBar();
		// Clears the title text shown in the toolbar.
		setTitle("");
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			// On API 23 and later, the light status bar flag is OR-ed into the existing flags, so
			// dark status icons appear without dropping other flags.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int curVisiable = getWindow().getDecorView().getSystemUiVisibility();
				getWindow().getDecorView().setSystemUiVisibility(curVisiable | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}

		mToolbarSearchView.setOnClickListener(v -> {
			Intent intent = new Intent(this, EventTicketsSearchActivity.class);
			startActivity(intent);
		});

		mViewPagerTab = findViewById(R.id.viewpagertab);
		mViewpager = findViewById(R.id.viewpager);
		// Both tabs use the same fragment class, so the Bundle argument is the only thing that
		// tells them apart; each tab needs its own Bundle.
		FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
		Bundle recentArgs = new Bundle();
		recentArgs.putInt(EventTicketsListFragment.ARG_EVENT_TICKETS_TYPE, 1);
		creator.add("近期活动", EventTicketsListFragment.class, recentArgs);
		Bundle pastArgs = new Bundle();
		pastArgs.putInt(EventTicketsListFragment.ARG_EVENT_TICKETS_TYPE, 2);
		creator.add("往期活动", EventTicketsListFragment.class, pastArgs);
		FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
		mViewpager.setAdapter(fragmentPagerItemAdapter);
		mViewPagerTab.setViewPager(mViewpager);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_my_apply, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// Only action_apply is handled here, and it opens MyActApplyActivity. Every item,
		// including the up arrow, still goes on to the superclass.
		if (id == R.id.action_apply) {
			Intent intent = new Intent(this, MyActApplyActivity.class);
			startActivity(intent);
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Called after super.onDestroy; this clears the pager's adapter and unlinks the tab strip
		// from the pager.
		mViewpager.setAdapter(null);
		mViewPagerTab.setViewPager(null);
	}
}
