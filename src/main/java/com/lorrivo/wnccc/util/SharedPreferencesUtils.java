package com.lorrivo.wnccc.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesUtils {

    /**
     * Reads from the default shared preferences; a missing key gives "".
     */
    public static String getString(Context context, String key) {
        String value = PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
        return value == null ? "" : value;
    }
}
