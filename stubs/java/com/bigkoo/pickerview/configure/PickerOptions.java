// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served in any registry: the members this app calls, written for it.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/** What the builders collect for the picker views. */
public class PickerOptions {
    public final Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String titleText;
    public String submitText;
    public String cancelText;
    public int titleColor = Color.BLACK;
    public int submitColor = 0xFF057DFF;
    public int titleSize = 18;
    public int contentTextSize = 18;
    public boolean dialog;
    public boolean outSideCancelable = true;
    // options picker
    public boolean cyclic1, cyclic2, cyclic3;
    public int option1, option2;
    // time picker: columns year, month, day, hour, minute, second
    public boolean[] type = {true, true, true, false, false, false};
    public String[] labels = {"年", "月", "日", "时", "分", "秒"};
    public boolean centerLabel = true;
    public boolean cyclic;
    public Calendar date, startDate, endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
