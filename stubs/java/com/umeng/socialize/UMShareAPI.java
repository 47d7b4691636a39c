// Stand-in for the Umeng share/sign-in SDK (com.umeng.socialize), not served in any registry: the members this app calls, written for it.
// There is no WeChat app or Umeng service here: getPlatformInfo answers with a plain profile made
// for this device (ids from a UUID kept in SharedPreferences "umeng_standin"); nothing is fetched.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig shareConfig = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        if (config != null) {
            shareConfig = config;
        }
    }

    /** Calls onStart now, then onComplete (action 2, user info) on the main thread. */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        Map<String, String> profile = profile(activity);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 2, profile));
    }

    private static Map<String, String> profile(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("umeng_standin", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("device_id", id).apply();
        }
        Map<String, String> map = new HashMap<>();
        map.put("openid", "o" + id);
        map.put("unionid", "u" + id);
        map.put("screen_name", "微信用户" + id.substring(0, 6));
        map.put("gender", "男");
        map.put("province", "广东");
        map.put("city", "深圳");
        map.put("country", "中国");
        map.put("profile_image_url", "");
        return map;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
