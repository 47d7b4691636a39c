// Stand-in for XPopup (com.lxj.xpopup), not served in any registry: the members this app calls, written for it.
// With bindLayout(id) the app's layout is used and these views are looked up in it by id name (each optional):
//   tv_title (TextView), tv_content (TextView), tv_cancel (View/TextView), tv_confirm (View/TextView).
// Without it a plain layout is built in code: title, content and the buttons 取消 / 确定.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnConfirmListener;

public class ConfirmPopupView extends CenterPopupView {
    protected int bindLayoutId;
    protected CharSequence title;
    protected CharSequence content;
    protected CharSequence hint;
    protected TextView tv_title;
    protected TextView tv_content;
    protected View tv_cancel;
    protected View tv_confirm;
    /** The built-in layout's vertical body (null with bindLayout). */
    protected LinearLayout defaultBody;
    private OnConfirmListener confirmListener;

    public ConfirmPopupView(Context context) {
        super(context);
    }

    /** Use the app's layout instead of the built-in one. */
    public ConfirmPopupView bindLayout(int layoutId) {
        bindLayoutId = layoutId;
        return this;
    }

    public ConfirmPopupView setTitleContent(CharSequence title, CharSequence content, CharSequence hint) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        return this;
    }

    public ConfirmPopupView setListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (bindLayoutId == 0) {
            buildDefaultLayout();
        } else {
            tv_title = findViewByName("tv_title");
            tv_content = findViewByName("tv_content");
            tv_cancel = findViewByName("tv_cancel");
            tv_confirm = findViewByName("tv_confirm");
        }
        showText(tv_title, title);
        showText(tv_content, content);
        // The cancel button only dismisses here, since no cancel listener can be set; XPopup's
        // ConfirmPopupView takes an OnCancelListener beside the confirm one in setListener and
        // calls it before dismissing.
        if (tv_cancel != null) tv_cancel.setOnClickListener(v -> dismiss());
        if (tv_confirm != null) tv_confirm.setOnClickListener(v -> onConfirmClicked());
    }

    protected void onConfirmClicked() {
        if (confirmListener != null) confirmListener.onConfirm();
        if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
    }

    protected void buildDefaultLayout() {
        Context context = getContext();
        int pad = dp(16);
        defaultBody = new LinearLayout(context);
        defaultBody.setOrientation(LinearLayout.VERTICAL);
        defaultBody.setBackgroundColor(Color.WHITE);
        defaultBody.setPadding(pad, pad, pad, dp(8));
        tv_title = new TextView(context);
        tv_title.setTextSize(18);
        tv_title.setTypeface(Typeface.DEFAULT_BOLD);
        tv_title.setTextColor(Color.BLACK);
        tv_title.setGravity(Gravity.CENTER);
        defaultBody.addView(tv_title);
        tv_content = new TextView(context);
        tv_content.setTextSize(15);
        tv_content.setPadding(0, dp(12), 0, 0);
        defaultBody.addView(tv_content);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        buttons.setPadding(0, dp(12), 0, 0);
        tv_cancel = button("取消", Color.GRAY);
        tv_confirm = button("确定", 0xFF2196F3);
        buttons.addView(tv_cancel);
        buttons.addView(tv_confirm);
        defaultBody.addView(buttons);
        contentContainer.addView(defaultBody, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @SuppressWarnings("unchecked")
    protected <V extends View> V findViewByName(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : (V) findViewById(id);
    }

    protected int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private TextView button(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(16);
        button.setTextColor(color);
        button.setPadding(dp(16), dp(10), dp(16), dp(10));
        return button;
    }

    private static void showText(TextView view, CharSequence text) {
        if (view == null) return;
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }
}
