// Stand-in for stephentuso Welcome (com.stephentuso.welcome), not served in any registry: the members this app calls, written for it.
package com.stephentuso.welcome;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/** Lets a page fragment end the whole welcome screen with RESULT_OK. */
public class WelcomeFinisher {
    private final Fragment fragment;

    public WelcomeFinisher(Fragment fragment) {
        this.fragment = fragment;
    }

    public void finish() {
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        if (activity instanceof WelcomeActivity) {
            ((WelcomeActivity) activity).completeWelcomeScreen();
        } else {
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        }
    }
}
