// Stand-in for the Aliyun player's log helper (com.aliyun.utils), not served in any registry: the members this app calls, written for it.
package com.aliyun.utils;

import android.util.Log;

public final class VcPlayerLog {
    private VcPlayerLog() {
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
