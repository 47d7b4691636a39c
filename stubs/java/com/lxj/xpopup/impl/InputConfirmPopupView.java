// Stand-in for XPopup (com.lxj.xpopup), not served in any registry: the members this app calls, written for it.
// As ConfirmPopupView, plus an EditText: with bindLayout(id) it is the view with id name et_input.
// Confirm hands the trimmed text to the listener.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lxj.xpopup.interfaces.OnInputConfirmListener;

public class InputConfirmPopupView extends ConfirmPopupView {
    /** Text the input starts with. */
    public CharSequence inputContent;
    protected EditText et_input;
    private OnInputConfirmListener inputListener;

    public InputConfirmPopupView(Context context) {
        super(context);
    }

    public InputConfirmPopupView setListener(OnInputConfirmListener inputListener) {
        this.inputListener = inputListener;
        return this;
    }

    @Override
    protected void buildDefaultLayout() {
        super.buildDefaultLayout();
        et_input = new EditText(getContext());
        defaultBody.addView(et_input, 2, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (et_input == null) et_input = findViewByName("et_input");
        if (et_input == null) return;
        et_input.setHint(hint);
        if (!TextUtils.isEmpty(inputContent)) {
            et_input.setText(inputContent);
            et_input.setSelection(et_input.length());
        }
    }

    @Override
    protected void onConfirmClicked() {
        if (inputListener != null) {
            inputListener.onConfirm(et_input == null ? "" : et_input.getText().toString().trim());
        }
        if (Boolean.TRUE.equals(popupInfo.autoDismiss)) dismiss();
    }
}
