// Stand-in for stephentuso Welcome (com.stephentuso.welcome), not served in any registry: the members this app calls, written for it.
package com.stephentuso.welcome;

import androidx.fragment.app.Fragment;

/** One page of the welcome screen, shown as the fragment it makes. */
public abstract class WelcomePage {

    protected abstract Fragment fragment();

    /** Implemented by page fragments that want to follow the pager; pageIndex is the fragment's own page. */
    public interface OnChangeListener {
        void onWelcomeScreenPageScrolled(int pageIndex, float offset, int offsetPixels);

        void onWelcomeScreenPageSelected(int pageIndex, int selectedPageIndex);

        void onWelcomeScreenPageScrollStateChanged(int pageIndex, int state);
    }
}
