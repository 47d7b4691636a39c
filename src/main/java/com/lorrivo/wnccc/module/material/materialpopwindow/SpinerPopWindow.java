/*
 * A PopupWindow whose content is a ListView. The list's SpinerAdapter reads rows straight from the
 * window's list and asks the subclass to fill each one through setData. Each row is inflated once
 * and keeps a SpinerHolder in its tag, which caches child view lookups by id. A row tap is passed
 * to the listener with the item at that position.
 */
package com.lorrivo.wnccc.module.material.materialpopwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

import com.lorrivo.wnccc.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list shown under an anchor view. Subclasses fill each row in setData; a row tap is
 * reported as (item, position).
 */
public abstract class SpinerPopWindow<T> extends PopupWindow {

    /**
     * The caller's own list, not a copy; the adapter and the click handler read it each time they
     * run.
     */
    private final List<T> mList;
    private ItemClickListener mItemClickListener;

    public SpinerPopWindow(Context context) {
        // Starts with an empty list and the item_test row layout.
        this(context, new ArrayList<>(), R.layout.item_test);
    }

    public SpinerPopWindow(Context context, List<T> list, @LayoutRes int itemLayout) {
        super(context);
        mList = list;
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setAdapter(new SpinerAdapter(this, itemLayout));
        // The ListView position is used directly as an index into the list. A tap does not close
        // the window, and with no listener set it does nothing.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(mList.get(position), position);
            }
        });
        setContentView(listView);
        // Spans the full width; the height follows the rows.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable, touchable outside and having a background means a touch outside or the
        // back key closes the window.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /** 填充第 position 行 */
    public abstract void setData(SpinerAdapter.SpinerHolder holder, int position);

    public void showPopupWindow(View anchor) {
        // Opens directly below the anchor, aligned to its left edge.
        showAsDropDown(anchor);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    public static class SpinerAdapter extends BaseAdapter {
        private final SpinerPopWindow<?> mWindow;
        private final int mItemLayout;

        SpinerAdapter(SpinerPopWindow<?> window, @LayoutRes int itemLayout) {
            mWindow = window;
            mItemLayout = itemLayout;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return mWindow.mList == null ? 0 : mWindow.mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mWindow.mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are just the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpinerHolder holder;
            // A new row is inflated only when there is no view to recycle. Passing false lets the
            // ListView attach it with its own layout params.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(mItemLayout, parent, false);
                holder = new SpinerHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SpinerHolder) convertView.getTag();
            }
            // Called for new and recycled rows alike, so setData must set every field, or old
            // values will show.
            mWindow.setData(holder, position);
            return convertView;
        }

        public static class SpinerHolder {
            private final View mItemView;
            private final SparseArray<View> mViews = new SparseArray<>();

            SpinerHolder(View itemView) {
                mItemView = itemView;
            }

            /**
             * Each id is looked up once and then served from the cache. An id that is not found
             * returns null and is looked up again on the next call.
             */
            public View getView(int id) {
                View view = mViews.get(id);
                if (view == null) {
                    view = mItemView.findViewById(id);
                    mViews.put(id, view);
                }
                return view;
            }
        }
    }
}
