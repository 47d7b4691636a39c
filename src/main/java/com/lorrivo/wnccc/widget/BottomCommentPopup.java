/*
 * Bottom sheet for writing a comment and handing the trimmed text to a listener when the send
 * button is pressed. While the user types, a watcher only shows a toast when the text reaches 150
 * characters. A send with empty or whitespace-only text shows a toast and leaves the sheet open.
 * Any other send dismisses the sheet and then passes the content on.
 */
package com.lorrivo.wnccc.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.lorrivo.wnccc.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.vondear.rxtool.view.RxToast;

public class BottomCommentPopup extends BottomPopupView {
    private OnConfirmClickListener onConfirmClickListener;

    private EditText mEtContent;
    private Button mTvBtn;

    public BottomCommentPopup(@NonNull Context context, OnConfirmClickListener onConfirmClickListener) {
        super(context);
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_buttom_comment;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 45% of the window height; for example, a 2000 px window gives 900 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .45f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mEtContent = findViewById(R.id.et_content) ;
        mTvBtn = findViewById(R.id.tv_btn) ;
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The test is for an exact length, so the toast appears on each change that leaves
                // the text at 150 characters. This watcher does not shorten the text.
                if (mEtContent.getText().length() == 150){
                    RxToast.normal("评论内容不能超过150字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mTvBtn.setOnClickListener(v -> {
            // Trimming makes a comment of only spaces count as empty, and it strips outer
            // whitespace from what the listener receives.
            String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)){
                RxToast.normal("评论内容不能为空");
                return;
            }
            dismiss();
            if (onConfirmClickListener != null){
                onConfirmClickListener.onConfirmClick(content);
            }
        });
    }

    public interface OnConfirmClickListener{
        void onConfirmClick(String content);
    }
}
