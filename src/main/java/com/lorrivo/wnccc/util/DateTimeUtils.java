package com.lorrivo.wnccc.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /**
     * Epoch milliseconds as a string -> "yyyy-MM-dd". A date-time text keeps its date part; anything
     * else is returned as given ("" for null).
     */
    public static String times(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            long millis = Long.parseLong(time.trim());
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
        } catch (NumberFormatException e) {
            return time.length() > 10 ? time.substring(0, 10) : time;
        }
    }
}
