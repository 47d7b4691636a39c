/*
 * Stores and reads small per-install values in the app's default SharedPreferences: a user key
 * string, a numeric user id, a push token and a first-open flag. Every method is static and takes
 * a Context. Login state is not stored on its own; it is derived from whether a user key is
 * present. Writes use apply(), which updates the in-memory map at once and writes to disk later.
 */
package com.lorrivo.wnccc.data.source.local.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

public class AppPreferences {

    private static final String USER_U_KEY = "user_u_key";
    private static final String USER_U_ID = "user_u_id";
    private static final String PUSH_TOKEN = "push_token";
    private static final String FIRST_OPEN = "first_open";


    /**
     * A missing key and a stored empty string both read back as "" from getUserKey, so both count
     * as logged out.
     */
    public static boolean isLogin(Context context) {
        String userKey = getUserKey(context);
        return !TextUtils.isEmpty(userKey);
    }

    public static String getUserKey(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(USER_U_KEY, "");
    }

    public static void setUserKey(Context context, String userKey) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString(USER_U_KEY, userKey);
        editor.apply();
    }

    /**
     * Returns -1 when no id has been stored, so callers can tell "no user" apart from a real id.
     */
    public static int getUserUId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(USER_U_ID, -1);
    }

    public static void setUserUId(Context context, int uId) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putInt(USER_U_ID, uId);
        editor.apply();
    }

    public static void setPushDeviceToken(Context context, String token) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context)
                .edit();
        editor.putString(PUSH_TOKEN, token);
        editor.apply();
    }

    public static String getPushDeviceToken(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PUSH_TOKEN, "");
    }

    /**
     * Defaults to true until FIRST_OPEN is written; this class only reads it and has no setter for
     * it.
     */
    public static boolean isFirstOpen(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(FIRST_OPEN, true);
    }


}
