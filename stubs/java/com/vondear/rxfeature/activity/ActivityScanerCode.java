// Stand-in for RxTool's rxfeature (com.vondear.rxfeature.activity.ActivityScanerCode), not served in any registry: the
// members this app calls, written for it. The app never starts this screen (it only clears the listener), so it scans
// nothing: it shows a note and reports nothing.
package com.vondear.rxfeature.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ActivityScanerCode extends Activity {

    /** Receives scan results; this stand-in has no camera scanner, so it is never called. */
    public interface OnScanerListener {
        void onSuccess(String type, Object result);

        void onFail(String type, String message);
    }

    private static OnScanerListener listener;

    public static void setScanerListener(OnScanerListener scanerListener) {
        listener = scanerListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView note = new TextView(this);
        note.setGravity(Gravity.CENTER);
        note.setText("扫码不可用");
        setContentView(note);
    }
}
