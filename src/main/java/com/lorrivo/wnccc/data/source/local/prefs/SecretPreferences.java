/*
 * Persists a UserInfo object as a JSON string in the EncryptedPreferences singleton, which must
 * already be set up before these static methods run. saveUser serializes with Gson and getUser
 * parses the JSON back into a UserInfo.
 */
package com.lorrivo.wnccc.data.source.local.prefs;

import android.text.TextUtils;

import com.lorrivo.wnccc.data.model.UserInfo;
import com.google.gson.Gson;
import com.pddstudio.preferences.encrypted.EncryptedPreferences;

public class SecretPreferences {

    private static final String USER_MODEL = "USER_MODEL";

    public static void saveUser(UserInfo userInfo) {
        saveModel(USER_MODEL, userInfo);
    }

    public static UserInfo getUser() {
        return getModel(USER_MODEL, UserInfo.class);
    }

    private static final String USER_ID = "USER_ID";

    /**
     * A null model is stored as an empty string, which getModel turns back into null, so saving
     * null clears the user. commit() writes synchronously.
     */
    private static void saveModel(String key, Object model) {
        EncryptedPreferences.EncryptedEditor encryptedEditor = EncryptedPreferences
                .getSingletonInstance()
                .edit();
        if (model == null) {
            encryptedEditor.putString(key, EMPTY_STRING).commit();
        } else {
            encryptedEditor.putString(key, new Gson().toJson(model)).commit();
        }
    }

    private static final String EMPTY_STRING = "";

    /**
     * Returns null both when the key was never written and after a null save.
     */
    private static <T> T getModel(String key, Class<T> c) {
        String json = EncryptedPreferences.getSingletonInstance().getString(key, EMPTY_STRING);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, c);
    }
}
