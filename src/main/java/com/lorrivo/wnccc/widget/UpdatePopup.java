/*
 * Centered popup announcing an app update, with an update button and a close icon. Each one
 * dismisses the popup and then notifies the listener. The description text is read from shared
 * preferences under the key "dDescription" when the view is created.
 */
package com.lorrivo.wnccc.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.module.navigation.point.Downloads;
import com.lorrivo.wnccc.util.SharedPreferencesUtils;
import com.lxj.xpopup.core.CenterPopupView;

public class UpdatePopup extends CenterPopupView {

    /**
     * May be null; both click handlers check it before calling.
     */
    private final OnClickedListener onClickedListener;
    public UpdatePopup(@NonNull Context context,OnClickedListener onClickedListener) {
        super(context);
        this.onClickedListener = onClickedListener;
    }

    private TextView mTitle;
    private TextView mInfo;
    private Button mUpdate;
    private ImageView mClose;
    private Downloads mDownloads;
    private String dName;
    private String dDescription;



    @Override
    protected void onCreate() {
        super.onCreate();
        mTitle = findViewById(R.id.tv_title);
        mInfo = findViewById(R.id.tv_update_info);
        mUpdate = findViewById(R.id.btn_ok);
        mClose = findViewById(R.id.iv_close);
        dName = SharedPreferencesUtils.getString(getContext(), "dName");
        dDescription = SharedPreferencesUtils.getString(getContext(), "dDescription");
        // An empty stored description leaves the layout's own text in the info view.
        if (!dDescription.isEmpty()){
            mInfo.setText(dDescription);
        }

        mUpdate.setOnClickListener(v -> {
            // Dismiss comes before the callback, so the listener runs while the popup is already
            // closing.
            dismiss();
            if (onClickedListener != null){
                onClickedListener.onUpdateClicked();
            }
        });
        mClose.setOnClickListener(v -> {
            dismiss();
            if (onClickedListener != null){
                onClickedListener.onCloseClicked();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.update_dialog;
    }

    /**
     * onUpdateClicked fires from the update button and onCloseClicked from the close icon.
     */
    public interface OnClickedListener{
        void onUpdateClicked();
        void onCloseClicked();
    }

}
