// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served in any registry: the members this app calls, written for it.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Chosen index of each column (0 for a column the picker does not show); v is the view given to show(View, boolean). */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
