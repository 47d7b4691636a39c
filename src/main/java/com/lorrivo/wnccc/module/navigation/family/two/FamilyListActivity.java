/*
 * Hosts a single FamilyFragmentList for course type 2 and the category id passed in through
 * startActivity.
 */
package com.lorrivo.wnccc.module.navigation.family.two;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;

public class FamilyListActivity extends BaseActivity {
    private int mPcId;


    /**
     * Callers use this so that the id goes under the same key the activity reads back.
     */
    public static void startActivity(Context context, int pcId) {
        Intent intent = new Intent(context, FamilyListActivity.class);
        intent.putExtra(FamilyFragmentList.ARG_PC_ID, pcId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_list_activity);
        if (getIntent() != null) {
            // A missing extra gives id 0.
            mPcId = getIntent().getIntExtra(FamilyFragmentList.ARG_PC_ID, 0);
        }
        // On first creation the fragment is added, and commitNow does so before onCreate returns;
        // after recreation the fragment manager restores the existing fragment instead.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, FamilyFragmentList.newInstance(2, mPcId))
                    .commitNow();
        }
    }
}
