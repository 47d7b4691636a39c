// Stand-in for stephentuso Welcome (com.stephentuso.welcome), not served in any registry: the members this app calls, written for it.
// Shows the configured pages in an androidx ViewPager; with swipeToDismiss an empty last page ends the screen
// (RESULT_OK) when it is reached. Back on the first page (or on any page when canSkip) ends it cancelled.
package com.stephentuso.welcome;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class WelcomeActivity extends AppCompatActivity {

    private WelcomeConfiguration config;
    private ViewPager pager;
    private final SparseArray<Fragment> shown = new SparseArray<>();

    protected abstract WelcomeConfiguration configuration();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = configuration();
        pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(config.backgroundColor);
        setContentView(pager);

        final int pageCount = config.pages.size();
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return pageCount + (config.swipeToDismiss ? 1 : 0);
            }

            @Override
            public Fragment getItem(int position) {
                return position < pageCount ? config.pages.get(position).fragment() : new Fragment();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                Object item = super.instantiateItem(container, position);
                shown.put(position, (Fragment) item);
                return item;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                shown.remove(position);
                super.destroyItem(container, position, object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                float scroll = position + positionOffset;
                int width = pager.getWidth();
                for (int i = 0; i < shown.size(); i++) {
                    int index = shown.keyAt(i);
                    WelcomePage.OnChangeListener l = listenerAt(index);
                    if (l != null) {
                        float offset = scroll - index;
                        l.onWelcomeScreenPageScrolled(index, offset, (int) (offset * width));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < shown.size(); i++) {
                    WelcomePage.OnChangeListener l = listenerAt(shown.keyAt(i));
                    if (l != null) l.onWelcomeScreenPageSelected(shown.keyAt(i), position);
                }
                if (config.swipeToDismiss && position == pageCount) {
                    completeWelcomeScreen();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                for (int i = 0; i < shown.size(); i++) {
                    WelcomePage.OnChangeListener l = listenerAt(shown.keyAt(i));
                    if (l != null) l.onWelcomeScreenPageScrollStateChanged(shown.keyAt(i), state);
                }
            }
        });
    }

    private WelcomePage.OnChangeListener listenerAt(int index) {
        Fragment f = shown.get(index);
        return f instanceof WelcomePage.OnChangeListener ? (WelcomePage.OnChangeListener) f : null;
    }

    void completeWelcomeScreen() {
        // This stub only sets the result and finishes; the Welcome library's completeWelcomeScreen
        // also records in shared preferences that the screen was completed, so its helper does not
        // show it again.
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (!config.canSkip && pager.getCurrentItem() > 0) {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } else {
            super.onBackPressed();
        }
    }
}
