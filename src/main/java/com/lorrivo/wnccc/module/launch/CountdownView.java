/*
 * Draws its text on a rounded background and sizes itself to that text plus padding. After
 * timeStart, a Runnable on the main-thread Handler lowers the remaining count once a second,
 * remeasures and redraws, and calls the end listener when the count reaches zero. The setters
 * return the view so they can be chained. setMaxTime must be called before timeStart, because
 * timeStart resets the remaining count to the max time. timeEnd removes the pending tick, so the
 * listener is not called.
 */
package com.lorrivo.wnccc.module.launch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Skip button of the launch screen: draws the remaining seconds followed by the concat text
 * ("3s跳过") on a rounded background, and counts down once a second after timeStart().
 */
public class CountdownView extends View {

    public enum BgStyle {
        FILL
    }

    public interface CountdownEndListener {
        void countdownEnd();
    }

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBgRect = new RectF();
    /**
     * Uses the main looper, so every tick runs on the UI thread, where requestLayout and
     * invalidate are allowed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private int mMaxTime;
    private int mRemain;
    private String mConcatStr = "";
    private float mBgCorner;
    private CountdownEndListener mEndListener;

    /**
     * Requests layout as well as a redraw, because the width follows the text: "10s" is wider than
     * "9s". With a max time of 3 the view shows 2, 1 and then 0, and the listener fires about
     * three seconds after timeStart. With a max time of 0 the first tick still fires the listener
     * one second later.
     */
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mRemain--;
            requestLayout();
            invalidate();
            if (mRemain <= 0) {
                if (mEndListener != null) {
                    mEndListener.countdownEnd();
                }
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountdownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mBgPaint.setColor(Color.parseColor("#66000000"));
        mBgPaint.setStyle(Paint.Style.FILL);
        // Default padding applies only when no padding came from the layout attributes: 12dp on
        // the sides and 6dp on top and bottom.
        if (getPaddingLeft() == 0 && getPaddingTop() == 0 && getPaddingRight() == 0 && getPaddingBottom() == 0) {
            int h = dp(12);
            int v = dp(6);
            setPadding(h, v, h, v);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels, rounding to nearest. For example, 12dp at density 2.75 gives 33 +
        // 0.5 = 33.5, which truncates to 33.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private String getText() {
        return mRemain + mConcatStr;
    }

    /**
     * Sets the remaining count as well as the max, so the full value shows before the countdown
     * starts.
     */
    public CountdownView setMaxTime(int seconds) {
        mMaxTime = seconds;
        mRemain = seconds;
        requestLayout();
        invalidate();
        return this;
    }

    public CountdownView setConcatStr(String concatStr) {
        mConcatStr = concatStr == null ? "" : concatStr;
        requestLayout();
        invalidate();
        return this;
    }

    public CountdownView setBgStyle(BgStyle bgStyle) {
        // FILL is the only style: the background is a filled rounded rectangle
        mBgPaint.setStyle(Paint.Style.FILL);
        invalidate();
        return this;
    }

    public CountdownView setBgColor(int color) {
        mBgPaint.setColor(color);
        invalidate();
        return this;
    }

    /**
     * The value is in pixels and is used as both the x and y radius.
     */
    public CountdownView setBgCorner(int corner) {
        mBgCorner = corner;
        invalidate();
        return this;
    }

    public CountdownView setEndListener(CountdownEndListener endListener) {
        mEndListener = endListener;
        return this;
    }

    /** 从 maxTime 开始倒计时 */
    public void timeStart() {
        // Removing any pending tick first means a second call restarts the countdown instead of
        // adding another tick each second.
        mHandler.removeCallbacks(mTick);
        mRemain = mMaxTime;
        invalidate();
        mHandler.postDelayed(mTick, 1000);
    }

    /** 停止倒计时, 不再回调 countdownEnd */
    public void timeEnd() {
        mHandler.removeCallbacks(mTick);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // The wanted size is the text plus padding; resolveSize then follows an exact or at-most
        // limit from the parent.
        int width = (int) Math.ceil(mTextPaint.measureText(getText())) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(fm.descent - fm.ascent) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mBgRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mBgRect, mBgCorner, mBgCorner, mBgPaint);
        String text = getText();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float x = (getWidth() - mTextPaint.measureText(text)) / 2;
        // Centres the text vertically. ascent is negative, so the baseline drops by half the text
        // height. For example, height 40, ascent -13 and descent 3 give y = 20 - (-10 / 2) = 25.
        float y = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, x, y, mTextPaint);
    }
}
