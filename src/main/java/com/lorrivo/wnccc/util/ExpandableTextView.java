/*
 * Holds a content text and a toggle label in a vertical stack and decides in onMeasure whether the
 * toggle shows. setText and a toggle tap both set a relayout flag and request layout; the next
 * measure pass measures the full text, and only if it runs past the line limit does it cut it to
 * that limit (when collapsed) and show the toggle. With a position, the collapsed flag is
 * remembered, so a recycled list row shows the state its item was left in.
 */
package com.lorrivo.wnccc.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text collapsed to a few lines, with a 全文/收起 toggle below it when the text is longer.
 * setText(String, int) keeps the expanded state of each list position.
 */
public class ExpandableTextView extends LinearLayout {

    private static final int COLLAPSED_LINES = 4;

    private final TextView mContentTv;
    private final TextView mToggleTv;
    /**
     * Collapsed flag per list position; a position never toggled reads as collapsed.
     */
    private final SparseBooleanArray mCollapsedStates = new SparseBooleanArray();
    private boolean mCollapsed = true;
    private boolean mRelayout;
    /**
     * -1 means the text was set without a position, so toggles are not remembered.
     */
    private int mPosition = -1;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContentTv = new TextView(context);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setTextColor(Color.parseColor("#333333"));
        mContentTv.setEllipsize(TextUtils.TruncateAt.END);
        addView(mContentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleTv = new TextView(context);
        mToggleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mToggleTv.setTextColor(Color.parseColor("#3F7FD9"));
        mToggleTv.setPadding(0, 6, 0, 6);
        mToggleTv.setText("全文");
        mToggleTv.setVisibility(GONE);
        mToggleTv.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            if (mPosition >= 0) {
                mCollapsedStates.put(mPosition, mCollapsed);
            }
            mRelayout = true;
            requestLayout();
        });
        addView(mToggleTv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        mPosition = -1;
        mCollapsed = true;
        applyText(text);
    }

    public void setText(String text, int position) {
        mPosition = position;
        mCollapsed = mCollapsedStates.get(position, true);
        applyText(text);
    }

    private void applyText(CharSequence text) {
        mRelayout = true;
        mContentTv.setText(text);
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without the flag, a plain measure keeps the current line limit and toggle state, so
        // ordinary layout passes don't redo the two-step check.
        if (!mRelayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the whole text first to learn whether it needs the toggle.
        mToggleTv.setVisibility(GONE);
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text that fits, e.g. three lines, returns here with the toggle hidden and no line limit.
        if (mContentTv.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        if (mCollapsed) {
            mContentTv.setMaxLines(COLLAPSED_LINES);
        }
        mToggleTv.setText(mCollapsed ? "全文" : "收起");
        mToggleTv.setVisibility(VISIBLE);
        // Measured again because the line limit and the toggle's visibility changed after the
        // first pass; a six-line text shows four lines plus 全文 when collapsed, all six plus 收起
        // when expanded.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
