// Stand-in for the Aliyun svideo common utils (com.aliyun.svideo.common.utils), not served in any registry: the members this app calls, written for it.
package com.aliyun.svideo.common.utils;

import android.content.Context;

public final class DensityUtils {
    private DensityUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
