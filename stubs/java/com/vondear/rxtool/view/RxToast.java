// Stand-in for RxTool (com.vondear.rxtool.view.RxToast), not served in any registry: the members this app calls, written for it.
package com.vondear.rxtool.view;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.vondear.rxtool.RxTool;

/** Short toasts shown with the application context kept by RxTool. */
public class RxToast {
    public static void normal(final String message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(RxTool.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> normal(message));
        }
    }
}
