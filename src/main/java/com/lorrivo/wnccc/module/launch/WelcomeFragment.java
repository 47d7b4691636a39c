/*
 * One page of the welcome guide, showing a background image and an indicator image whose drawable
 * resource IDs come from the fragment's arguments. Its skip image ends the whole guide. As a page
 * change listener, it moves its layout with a parallax effect while the user swipes between pages.
 */
package com.lorrivo.wnccc.module.launch;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lorrivo.wnccc.R;
import com.stephentuso.welcome.WelcomeFinisher;
import com.stephentuso.welcome.WelcomePage;
import com.stephentuso.welcome.WelcomeUtils;

public class WelcomeFragment extends Fragment
        implements WelcomePage.OnChangeListener {

    private ImageView mBgIv;
    private ImageView mIndicatorIv;
    private ImageView mSkipIv;
    ViewGroup rootLayout;

    /**
     * The framework needs this constructor to recreate the fragment; the images then come from the
     * saved arguments.
     */
    public WelcomeFragment() {
    }

    /**
     * Both arguments are drawable resource IDs, kept in the fragment's arguments so a recreated
     * page shows them too, and set on the page images in onCreateView.
     */
    public WelcomeFragment(int bgImg, int indicator) {
        Bundle args = new Bundle();
        args.putInt("bgImg", bgImg);
        args.putInt("indicator", indicator);
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.fragment_welcome, container, false);
        rootLayout = (ViewGroup) view.findViewById(R.id.root_layout);
        mSkipIv = (ImageView) view.findViewById(R.id.skip_iv);
        mBgIv = (ImageView) view.findViewById(R.id.bg_iv);
        mBgIv.setImageResource(getArguments().getInt("bgImg"));
        mIndicatorIv = (ImageView) view.findViewById(R.id.indicator_iv);
        mIndicatorIv.setImageResource(getArguments().getInt("indicator"));
        // Ends the guide from any page instead of moving on to the next page.
        mSkipIv.setOnClickListener(v -> new WelcomeFinisher(this).finish());
        return view;
    }

    @Override
    public void onWelcomeScreenPageScrolled(int pageIndex,
                                            float offset, int offsetPixels) {
        // rootLayout stays null until onCreateView runs, so no effect is applied before then.
        if (rootLayout != null){
            // Moves the page contents by the scroll offset in pixels, scaled by the factors 0.3
            // and 0.2.
            WelcomeUtils.applyParallaxEffect(rootLayout, true, offsetPixels,0.3f,0.2f);
        }
    }

    @Override
    public void onWelcomeScreenPageSelected(int pageIndex, int selectedPageNav) {
    }

    @Override
    public void onWelcomeScreenPageScrollStateChanged(int pageIndex, int state) {
    }
}
