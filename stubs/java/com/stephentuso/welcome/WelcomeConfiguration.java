// Stand-in for stephentuso Welcome (com.stephentuso.welcome), not served in any registry: the members this app calls, written for it.
package com.stephentuso.welcome;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WelcomeConfiguration {

    /** Bottom bar of the welcome screen; this stand-in has only NONE (no bar: pages end the screen themselves). */
    public enum BottomLayout {
        NONE
    }

    final List<WelcomePage> pages;
    final int backgroundColor;
    final boolean swipeToDismiss;
    final boolean canSkip;
    final BottomLayout bottomLayout;
    final boolean useCustomDoneButton;

    private WelcomeConfiguration(Builder b) {
        pages = Collections.unmodifiableList(new ArrayList<>(b.pages));
        backgroundColor = ContextCompat.getColor(b.context, b.backgroundColorRes);
        swipeToDismiss = b.swipeToDismiss;
        canSkip = b.canSkip;
        bottomLayout = b.bottomLayout;
        useCustomDoneButton = b.useCustomDoneButton;
    }

    public static class Builder {
        private final Context context;
        private final List<WelcomePage> pages = new ArrayList<>();
        private int backgroundColorRes = android.R.color.white;
        private boolean swipeToDismiss;
        private boolean canSkip = true;
        private BottomLayout bottomLayout = BottomLayout.NONE;
        private boolean useCustomDoneButton;

        public Builder(Context context) {
            this.context = context;
        }

        /** Colour resource id painted behind the pages. */
        public Builder defaultBackgroundColor(int colorRes) {
            backgroundColorRes = colorRes;
            return this;
        }

        /** Swiping past the last page ends the screen with RESULT_OK. */
        public Builder swipeToDismiss(boolean swipeToDismiss) {
            this.swipeToDismiss = swipeToDismiss;
            return this;
        }

        public Builder page(WelcomePage page) {
            pages.add(page);
            return this;
        }

        public Builder bottomLayout(BottomLayout bottomLayout) {
            this.bottomLayout = bottomLayout;
            return this;
        }

        /** Kept for the app's call; with BottomLayout.NONE there is no done button to replace. */
        public Builder useCustomDoneButton(boolean useCustomDoneButton) {
            this.useCustomDoneButton = useCustomDoneButton;
            return this;
        }

        /** When true, Back ends the screen at once (cancelled); when false, Back goes to the previous page first. */
        public Builder canSkip(boolean canSkip) {
            this.canSkip = canSkip;
            return this;
        }

        public WelcomeConfiguration build() {
            return new WelcomeConfiguration(this);
        }
    }
}
