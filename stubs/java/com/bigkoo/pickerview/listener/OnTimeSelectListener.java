// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served in any registry: the members this app calls, written for it.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** The picked date; v is the view given to show(View, boolean), null after show(). */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
