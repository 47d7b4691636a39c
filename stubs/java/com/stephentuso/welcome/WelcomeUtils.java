// Stand-in for stephentuso Welcome (com.stephentuso.welcome), not served in any registry: the members this app calls, written for it.
package com.stephentuso.welcome;

import android.view.View;
import android.view.ViewGroup;

public class WelcomeUtils {

    /**
     * Moves each child of root sideways by offsetPixels times its factor, the i-th child using
     * startFactor + i * factorStep, so the children lag behind the page at different speeds. With recursive,
     * a child that is a ViewGroup passes the effect on to its own children (starting at its factor) instead.
     */
    public static void applyParallaxEffect(ViewGroup root, boolean recursive, int offsetPixels,
                                           float startFactor, float factorStep) {
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            float factor = startFactor + i * factorStep;
            if (recursive && child instanceof ViewGroup) {
                applyParallaxEffect((ViewGroup) child, true, offsetPixels, factor, factorStep);
            } else {
                child.setTranslationX(offsetPixels * factor);
            }
        }
    }
}
