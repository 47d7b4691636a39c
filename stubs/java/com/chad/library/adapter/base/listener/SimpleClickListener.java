// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.listener), not served in any
// registry: written for this app. The shared base of listener.OnItemClickListener / OnItemChildClickListener:
// an item-touch listener for RecyclerView.addOnItemTouchListener that finds the RecyclerView and its
// BaseQuickAdapter itself, detects a single tap (ACTION_DOWN then ACTION_UP) on a data row, and reports it as a
// child click when it lands on a shown, enabled child registered with BaseViewHolder.addOnClickListener, else as
// an item click. Position is the data position of the row. It never consumes the touch.
package com.chad.library.adapter.base.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {
    private RecyclerView recyclerView;
    private GestureDetector detector;

    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (detector == null || recyclerView != rv) {
            recyclerView = rv;
            // A plain OnGestureListener (no double-tap listener) so every tap reports at once on ACTION_UP.
            detector = new GestureDetector(rv.getContext(), new GestureDetector.OnGestureListener() {
                @Override public boolean onDown(MotionEvent ev) { return true; }
                @Override public void onShowPress(MotionEvent ev) { }
                @Override public boolean onSingleTapUp(MotionEvent ev) { return dispatchTap(ev); }
                @Override public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) { return false; }
                @Override public void onLongPress(MotionEvent ev) { }
                @Override public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) { return false; }
            });
            detector.setIsLongpressEnabled(false);
        }
        detector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private boolean dispatchTap(MotionEvent e) {
        RecyclerView rv = recyclerView;
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) return false;
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        View row = rv.findChildViewUnder(e.getX(), e.getY());
        if (row == null) return false;
        RecyclerView.ViewHolder vh = rv.getChildViewHolder(row);
        if (!(vh instanceof BaseViewHolder)) return false;
        int position = vh.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) return false; // empty view or load-more footer
        // The tap in the row's own coordinates.
        int x = (int) (e.getX() - row.getX());
        int y = (int) (e.getY() - row.getY());
        Rect rect = new Rect();
        for (int id : ((BaseViewHolder) vh).getChildClickViewIds()) {
            View child = row.findViewById(id);
            if (child == null || !child.isShown() || !child.isEnabled()) continue;
            rect.set(0, 0, child.getWidth(), child.getHeight());
            if (child != row) {
                if (!(row instanceof ViewGroup)) continue;
                ((ViewGroup) row).offsetDescendantRectToMyCoords(child, rect);
            }
            if (rect.contains(x, y)) {
                onItemChildClick(adapter, child, position);
                return true;
            }
        }
        onItemClick(adapter, row, position);
        return true;
    }
}
