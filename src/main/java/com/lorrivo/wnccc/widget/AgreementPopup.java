/*
 * Shows the agreement page in a centered popup's WebView and reports which of its two controls
 * closed the popup. The page is loaded once in onCreate. Each click handler dismisses first and
 * then calls the listener, which may be null and is checked each time.
 */
package com.lorrivo.wnccc.widget;

import android.content.Context;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lxj.xpopup.core.CenterPopupView;

public class AgreementPopup extends CenterPopupView {

    private final OnClickedListener onClickedListener;
    private ImageView mCloseIv;
    private WebView mWebView;
    private TextView mConfirmTv;

    public AgreementPopup(@NonNull Context context,OnClickedListener onClickedListener) {
        super(context);
        this.onClickedListener = onClickedListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_agreement;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCloseIv = findViewById(R.id.close_iv);
        mWebView = findViewById(R.id.web_view);
        mConfirmTv = findViewById(R.id.confirm_tv);
        // The URL is built by plain concatenation with no separator, so the base URL must end with
        // a slash. For example, a base of "…/api/" gives "…/api/protocol/agreement".
        mWebView.loadUrl(NetWorkManager.getBaseUrl() + "protocol/agreement");
        mCloseIv.setOnClickListener(v -> {
            dismiss();
            if (onClickedListener != null){
                onClickedListener.onNegativeClicked();
            }
        });
        mConfirmTv.setOnClickListener(v -> {
            dismiss();
            if (onClickedListener != null){
                onClickedListener.onPositiveClicked();
            }
        });
    }

    /**
     * onPositiveClicked fires from the confirm text and onNegativeClicked from the close icon.
     */
    public interface OnClickedListener{
        void onPositiveClicked();
        void onNegativeClicked();
    }

}
