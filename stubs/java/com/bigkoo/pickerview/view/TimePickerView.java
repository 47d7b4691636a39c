// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served in any registry: the members this app calls, written for it.
// Columns for the fields setType turned on (year, month, day, hour, minute, second), each limited to the
// range set by setRangDate (default 1900-01-01 .. 2100-12-31) given the fields above it; days follow the
// month's length. Fields without a column keep the values of setDate (default now), moved into the range.
// Rows read "2020年" etc. (isCenterLabel(true): the label stands once beside the column instead).
// Submit calls onTimeSelect(date, view).
package com.bigkoo.pickerview.view;

import android.view.Gravity;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final int[] values = new int[6];
    private final int[] lows = new int[6];
    private final Wheel[] wheels = new Wheel[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions options) {
        super(options);
        start = options.startDate != null ? (Calendar) options.startDate.clone() : new GregorianCalendar(1900, 0, 1, 0, 0, 0);
        Calendar last = options.endDate != null ? (Calendar) options.endDate.clone() : new GregorianCalendar(2100, 11, 31, 23, 59, 59);
        end = last.before(start) ? (Calendar) start.clone() : last;
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (date.before(start)) date = start;
        if (date.after(end)) date = end;
        for (int i = 0; i < 6; i++) {
            values[i] = date.get(FIELDS[i]);
            if (i < options.type.length && options.type[i]) {
                final int column = i;
                wheels[i] = addWheel();
                wheels[i].onChange = () -> {
                    values[column] = lows[column] + wheels[column].getValue();
                    refresh(column + 1);
                };
                if (options.centerLabel && label(i).length() > 0) {
                    TextView label = new TextView(context);
                    label.setText(label(i));
                    label.setGravity(Gravity.CENTER);
                    wheelsView.addView(label);
                }
            }
        }
        refresh(0);
    }

    /** Recomputes the range of each column from the given one down, keeps its value in range, refills it. */
    private void refresh(int from) {
        for (int i = from; i < 6; i++) {
            int lo = 0;
            int hi;
            switch (i) {
                case 0: lo = start.get(Calendar.YEAR); hi = end.get(Calendar.YEAR); break;
                case 1: hi = 11; break;
                case 2: lo = 1; hi = new GregorianCalendar(values[0], values[1], 1).getActualMaximum(Calendar.DAY_OF_MONTH); break;
                case 3: hi = 23; break;
                default: hi = 59; break;
            }
            if (sameAbove(start, i)) lo = Math.max(lo, start.get(FIELDS[i]));
            if (sameAbove(end, i)) hi = Math.min(hi, end.get(FIELDS[i]));
            if (hi < lo) hi = lo;
            values[i] = Math.max(lo, Math.min(hi, values[i]));
            lows[i] = lo;
            if (wheels[i] != null) {
                String[] texts = new String[hi - lo + 1];
                for (int k = 0; k < texts.length; k++) texts[k] = text(i, lo + k);
                wheels[i].fill(texts, values[i] - lo, options.cyclic);
            }
        }
    }

    private boolean sameAbove(Calendar bound, int column) {
        for (int j = 0; j < column; j++) {
            if (values[j] != bound.get(FIELDS[j])) return false;
        }
        return true;
    }

    private String text(int column, int value) {
        String number = column == 1 ? String.valueOf(value + 1)
                : column >= 3 ? String.format(Locale.ROOT, "%02d", value) : String.valueOf(value);
        return options.centerLabel ? number : number + label(column);
    }

    private String label(int column) {
        String label = column < options.labels.length ? options.labels[column] : null;
        return label == null ? "" : label;
    }

    @Override
    protected void returnData() {
        if (options.timeSelectListener == null) return;
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(values[0], values[1], values[2], values[3], values[4], values[5]);
        options.timeSelectListener.onTimeSelect(picked.getTime(), clickView);
    }
}
