/*
 * Shows a centred, cancelable dialog with a config button and a cancel button. Each tap runs the
 * matching callback if one was set, then closes the dialog. The setters can be called at any time
 * before a tap, because onClick reads the fields only when a button is clicked.
 */
package com.lorrivo.wnccc.module.material.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.module.material.down.MyPermCallback;

public class MyPermDialog extends Dialog implements View.OnClickListener {

    private TextView tvPermConfig;
    private TextView tvCancel;

    /** 权限缺少提示器-设置监听 */
    private MyPermCallback onConfigClickListener;
    private MyPermCallback onCancelClickListener;

    /**
     * The content view must be set before initView, because findViewById looks up the two buttons
     * in that layout.
     */
    public MyPermDialog(Context context) {
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_my_perm);
        this.getWindow().setGravity(Gravity.CENTER);
        this.setCancelable(true);
        initView();
    }

    private void initView() {

        this.tvPermConfig = this.findViewById(R.id.tv_dialog_my_perm_config);
        this.tvPermConfig.setOnClickListener(this);

        this.tvCancel = this.findViewById(R.id.tv_dialog_my_perm_cancel);
        this.tvCancel.setOnClickListener(this);

    }

    public void setConfigClickListener(MyPermCallback onConfigClickListener) {
        this.onConfigClickListener = onConfigClickListener;
    }

    public void setOnCancelClickListener(MyPermCallback onCancelClickListener) {
        this.onCancelClickListener = onCancelClickListener;
    }

    @Override
    public void onClick(View v) {
        // The config case breaks out of the switch, and the cancel case is last, so it needs no
        // break. Both then reach dismiss, so the dialog closes even when no callback is set.
        switch (v.getId()) {
            case R.id.tv_dialog_my_perm_config:
                if (onConfigClickListener != null) {
                    onConfigClickListener.exec();
                }
                break;
            case R.id.tv_dialog_my_perm_cancel:
                if (onCancelClickListener != null) {
                    onCancelClickListener.exec();
                }
        }
        this.dismiss();
    }
}
