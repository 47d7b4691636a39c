// Stand-in for RxTool (com.vondear.rxtool), not served in any registry: the members this app calls, written for it.
package com.vondear.rxtool;

import android.content.Context;

/** Keeps the application context for the other Rx* helpers; App calls init(Context) at start. */
public class RxTool {
    private static Context context;

    public static void init(Context ctx) {
        Context app = ctx.getApplicationContext();
        context = app != null ? app : ctx;
    }

    public static Context getContext() {
        if (context == null) {
            throw new IllegalStateException("RxTool.init(Context) has not been called");
        }
        return context;
    }
}
