// Stand-in for the Aliyun player-view module (com.aliyun.vodplayerview), not served in any registry: the members this app calls, written for it.
package com.aliyun.vodplayerview.utils;

import android.content.Context;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
