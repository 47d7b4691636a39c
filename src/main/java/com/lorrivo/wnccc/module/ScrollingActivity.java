/*
 * Shows the scrolling layout, uses its toolbar as the action bar and tints the status bar with the
 * primary color.
 */
package com.lorrivo.wnccc.module;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.githang.statusbar.StatusBarCompat;

public class ScrollingActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scrolling);
        // The toolbar must be looked up after setContentView, because before that findViewById has
        // no layout to search.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary), true);
    }

}
