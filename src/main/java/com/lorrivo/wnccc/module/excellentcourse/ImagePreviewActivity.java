/*
 * Shows a list of image URLs from the intent in a swipeable pager, starting at the given image.
 * Closing the screen returns the item position, the start image index and the image on screen when
 * it closed. Each page's transition name is built from the item position and the page index, so a
 * shared-element transition can pair it with the matching image elsewhere.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.util.NineGridLayout.utils.Utils;

import java.util.ArrayList;

/**
 * Full-screen pager over one material's images, opened from the nine-grid at the tapped image. On
 * finish it hands back which image was showing, under the keys MaterialFragment reads.
 */
public class ImagePreviewActivity extends BaseActivity {

    private ViewPager mViewPager;
    private ArrayList<String> mImageList;
    private int mItemPosition;
    private int mStartImagePosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        mViewPager = findViewById(R.id.image_view_pager);

        // A missing list becomes an empty one, so the adapter reports zero pages instead of
        // failing on null.
        mImageList = getIntent().getStringArrayListExtra("imageList");
        if (mImageList == null) {
            mImageList = new ArrayList<>();
        }
        mItemPosition = getIntent().getIntExtra("start_item_position", 0);
        mStartImagePosition = getIntent().getIntExtra("start_item_image_position", 0);

        mViewPager.setAdapter(new ImagePagerAdapter());
        // Called only after the adapter is set, so the pager knows how many pages exist when it
        // moves to the start index.
        mViewPager.setCurrentItem(mStartImagePosition);
    }

    /**
     * Putting the result in finish means every way of closing returns it: back, a page tap, and
     * finishAfterTransition, which ends in finish. setResult has to come before super.finish for
     * the caller to receive it.
     */
    @Override
    public void finish() {
        Intent data = new Intent();
        data.putExtra("current_item_position", mItemPosition);
        data.putExtra("start_item_image_position", mStartImagePosition);
        // For example, if the screen opened at image 2 and the user swiped to image 4, this
        // returns 4 while the start position stays 2.
        data.putExtra("current_item_image_position", mViewPager.getCurrentItem());
        setResult(RESULT_OK, data);
        super.finish();
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is its ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Same name as the grid image, so the shared-element transition lands on this page.
            imageView.setTransitionName(Utils.getNameByPosition(mItemPosition, position));
            // Tapping a page closes the screen and runs the return transition.
            imageView.setOnClickListener(v -> finishAfterTransition());
            Glide.with(ImagePreviewActivity.this).load(mImageList.get(position)).into(imageView);
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same ImageView that instantiateItem added and returned.
            container.removeView((View) object);
        }
    }
}
