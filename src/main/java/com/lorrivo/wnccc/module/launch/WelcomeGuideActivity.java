/*
 * Shows the three-page welcome guide that LaunchActivity opens on first launch and then waits on
 * for a result. Each page is a WelcomeFragment with its own background and indicator images. The
 * library's bottom bar is removed, so moving through the guide relies on swiping, the skip image
 * on each page, and swiping past the last page. The window is made full screen on every resume.
 */
package com.lorrivo.wnccc.module.launch;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.lorrivo.wnccc.R;
import com.stephentuso.welcome.FragmentWelcomePage;
import com.stephentuso.welcome.WelcomeActivity;
import com.stephentuso.welcome.WelcomeConfiguration;

public class WelcomeGuideActivity extends WelcomeActivity {
    @Override
    protected void onResume() {
        super.onResume();
        // Applied again on every resume, so the bars are hidden again after the user comes back to
        // the guide.
        makeWindowFullScreen();
    }

    @Override
    protected WelcomeConfiguration configuration() {
        // swipeToDismiss lets a swipe past the last page close the guide; canSkip(false) and
        // useCustomDoneButton(true) leave skipping and finishing to the pages' own skip image.
        return new WelcomeConfiguration.Builder(this)
                .defaultBackgroundColor(android.R.color.white)
                .swipeToDismiss(true)
                .page(new FragmentWelcomePage() {
                    @Override
                    protected Fragment fragment() {
                        return new WelcomeFragment(R.mipmap.first_img,R.mipmap.first_indicator);
                    }
                })
                .page(new FragmentWelcomePage() {
                    @Override
                    protected Fragment fragment() {
                        return new WelcomeFragment(R.mipmap.second_img,R.mipmap.second_indicator);
                    }
                })
                .page(new FragmentWelcomePage() {
                    @Override
                    protected Fragment fragment() {
                        return new WelcomeFragment(R.mipmap.third_img,R.mipmap.third_indicator);

                    }
                })
                .bottomLayout(WelcomeConfiguration.BottomLayout.NONE)
                .useCustomDoneButton(true)
                .canSkip(false)
                .build();
    }

    private void makeWindowFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide navigation bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
