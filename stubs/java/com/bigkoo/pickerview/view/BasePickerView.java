// Stand-in for Android-PickerView (com.bigkoo.pickerview), not served in any registry: the members this app calls, written for it.
// A picker is an overlay added over the Activity's android.R.id.content (not a Dialog): a dim full-screen
// backdrop holding a white panel (at the bottom; centred when isDialog) with a header row
// [cancel (default 取消) | title | submit (default 确定)] and a row of android.widget.NumberPicker columns.
// Submit reports the choice and closes; cancel, Back, and a tap on the backdrop (when outSideCancelable) close.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;

import com.bigkoo.pickerview.configure.PickerOptions;

public class BasePickerView {
    protected final PickerOptions options;
    protected final Context context;
    /** The full-screen overlay; it is in the Activity's content while shown. */
    protected final FrameLayout rootView;
    protected final LinearLayout wheelsView;
    protected final TextView btnCancel;
    protected final TextView btnSubmit;
    protected final TextView tvTitle;
    /** The view passed to show(View, boolean), handed back to the listener. */
    protected View clickView;
    private OnBackPressedCallback backCallback;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        this.context = options.context;
        rootView = new FrameLayout(context) {
            @Override
            public boolean dispatchKeyEvent(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && getParent() != null) {
                    if (event.getAction() == KeyEvent.ACTION_UP) dismiss();
                    return true;
                }
                return super.dispatchKeyEvent(event);
            }
        };
        rootView.setBackgroundColor(0x80000000);
        rootView.setClickable(true);
        rootView.setFocusableInTouchMode(true);
        rootView.setOutlineProvider(null);
        rootView.setElevation(1000f);
        rootView.setOnClickListener(v -> {
            if (options.outSideCancelable) dismiss();
        });

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.setBackgroundColor(0xFFF5F5F5);
        btnCancel = headerText(TextUtils.isEmpty(options.cancelText) ? "取消" : options.cancelText, 0xFF057DFF, 16);
        tvTitle = headerText(options.titleText, options.titleColor, options.titleSize);
        tvTitle.setGravity(Gravity.CENTER);
        btnSubmit = headerText(TextUtils.isEmpty(options.submitText) ? "确定" : options.submitText, options.submitColor, 16);
        header.addView(btnCancel);
        header.addView(tvTitle, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        header.addView(btnSubmit);
        wheelsView = new LinearLayout(context);
        wheelsView.setGravity(Gravity.CENTER);
        panel.addView(header);
        panel.addView(wheelsView);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, options.dialog ? Gravity.CENTER : Gravity.BOTTOM);
        if (options.dialog) params.leftMargin = params.rightMargin = dp(24);
        rootView.addView(panel, params);

        btnCancel.setOnClickListener(v -> dismiss());
        btnSubmit.setOnClickListener(v -> {
            returnData();
            dismiss();
        });
    }

    /** Reports the current choice to the listener (submit). */
    protected void returnData() {
    }

    public void show() {
        if (rootView.getParent() != null) return;
        Activity activity = activityOf(context);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        rootView.requestFocus();
    }

    public void show(View v, boolean withAnim) {
        clickView = v;
        show();
    }

    public void dismiss() {
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) parent.removeView(rootView);
    }

    /** Adds a column to the wheel row. */
    protected Wheel addWheel() {
        Wheel wheel = new Wheel(context);
        if (Build.VERSION.SDK_INT >= 29) {
            wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                    context.getResources().getDisplayMetrics()));
        }
        wheelsView.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    protected int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView headerText(String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(sizeSp);
        view.setPadding(dp(16), dp(12), dp(16), dp(12));
        return view;
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        throw new IllegalStateException("a picker needs an Activity context");
    }

    /**
     * One column: a NumberPicker over the indices of its texts. onChange runs when the value changes,
     * by a swipe or by setValue (so tests that call setValue drive the linked columns too).
     */
    protected static class Wheel extends NumberPicker {
        Runnable onChange;
        private boolean filling;

        Wheel(Context context) {
            super(context);
            setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            setOnValueChangedListener((picker, oldVal, newVal) -> changed());
        }

        @Override
        public void setValue(int value) {
            super.setValue(value);
            changed();
        }

        /** Shows the texts (an empty list shows one blank row) with the given index selected. */
        void fill(String[] texts, int selected, boolean cyclic) {
            filling = true;
            setDisplayedValues(null);
            setMinValue(0);
            setMaxValue(Math.max(0, texts.length - 1));
            setDisplayedValues(texts.length == 0 ? new String[]{""} : texts);
            super.setValue(Math.max(0, Math.min(getMaxValue(), selected)));
            setWrapSelectorWheel(cyclic);
            filling = false;
        }

        private void changed() {
            if (!filling && onChange != null) onChange.run();
        }
    }
}
