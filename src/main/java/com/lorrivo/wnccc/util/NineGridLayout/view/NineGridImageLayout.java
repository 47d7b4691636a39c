/*
 * Keeps one ImageView child per URL, at most nine, and lays them out row by row in square cells.
 * setUrlList reuses existing children, removes extras, creates missing ones, names each and loads
 * its URL with Glide; measuring and layout derive the column count and cell size from the child
 * count. Click listeners read the item position and URL list at tap time, so they follow later
 * setItemPosition and setUrlList calls.
 */
package com.lorrivo.wnccc.util.NineGridLayout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorrivo.wnccc.util.NineGridLayout.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows up to nine images in a grid of three columns (two for four images); a single image is
 * shown larger. Each image is tagged with Utils.getNameByPosition for shared-element transitions.
 */
public class NineGridImageLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private final List<String> mUrlList = new ArrayList<>();
    private int mItemPosition;
    private float mSpacing;
    private OnItemPictureClickListener mListener;

    public NineGridImageLayout(Context context) {
        super(context);
    }

    public NineGridImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NineGridImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setItemPosition(int itemPosition) {
        mItemPosition = itemPosition;
        // Renames the current children so their tags match the new row; setUrlList names them too,
        // so either call order works.
        for (int i = 0; i < getChildCount(); i++) {
            nameImage(getChildAt(i), i);
        }
    }

    /**
     * Gap between images, in pixels.
     */
    public void setSpacing(float spacing) {
        mSpacing = spacing;
        requestLayout();
    }

    public void setListener(OnItemPictureClickListener listener) {
        mListener = listener;
    }

    public void setUrlList(List<String> urlList) {
        mUrlList.clear();
        if (urlList != null) {
            // Only the first nine URLs are copied into the field; a null list leaves it empty, and
            // the loop below then removes every child.
            mUrlList.addAll(urlList.subList(0, Math.min(urlList.size(), MAX_COUNT)));
        }
        while (getChildCount() > mUrlList.size()) {
            removeViewAt(getChildCount() - 1);
        }
        for (int i = 0; i < mUrlList.size(); i++) {
            ImageView imageView;
            // A reused view keeps its click listener, which is tied to the same index i, so it
            // still reports the right image.
            if (i < getChildCount()) {
                imageView = (ImageView) getChildAt(i);
            } else {
                imageView = new ImageView(getContext());
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                final int imagePosition = i;
                imageView.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemPictureClick(mItemPosition, imagePosition, mUrlList.get(imagePosition),
                                mUrlList, (ImageView) v);
                    }
                });
                addView(imageView);
            }
            nameImage(imageView, i);
            Glide.with(getContext()).load(mUrlList.get(i)).into(imageView);
        }
        requestLayout();
    }

    private void nameImage(View view, int imagePosition) {
        String name = Utils.getNameByPosition(mItemPosition, imagePosition);
        view.setTag(name);
        view.setTransitionName(name);
    }

    private int getColumns() {
        int count = getChildCount();
        // One image takes one column, four take a 2 x 2 grid, and any other count takes three
        // columns.
        if (count == 1) {
            return 1;
        }
        return count == 4 ? 2 : 3;
    }

    /**
     * Side of one image: a third of the width, or two thirds for a single image.
     */
    private int getCellSize(int width) {
        // Example: width 310 and spacing 5 give third = 100; a single image gets 2 * 100 + 5 =
        // 205, two cells and a gap wide. Four images still use third-width cells, so their grid
        // does not fill the width.
        int third = (int) ((width - 2 * mSpacing) / 3);
        return getChildCount() == 1 ? third * 2 + (int) mSpacing : third;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken from the spec whatever its mode, and the height spec is ignored; with
        // no children or zero width the height is 0.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        int height = 0;
        if (count > 0 && width > 0) {
            int contentWidth = width - getPaddingLeft() - getPaddingRight();
            int cell = getCellSize(contentWidth);
            // Rows round up: five images in three columns give two rows, so with the sizes above
            // the height is 2 * 100 + 5 plus padding.
            int rows = (count + getColumns() - 1) / getColumns();
            int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
            for (int i = 0; i < count; i++) {
                getChildAt(i).measure(cellSpec, cellSpec);
            }
            height = rows * cell + (int) ((rows - 1) * mSpacing) + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        int cell = getCellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = getColumns();
        for (int i = 0; i < count; i++) {
            // Row-major placement: image 4 of five sits in column 1, row 1, at padding + 105 on
            // both axes with cell 100 and spacing 5.
            int left = getPaddingLeft() + (int) ((i % columns) * (cell + mSpacing));
            int top = getPaddingTop() + (int) ((i / columns) * (cell + mSpacing));
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
