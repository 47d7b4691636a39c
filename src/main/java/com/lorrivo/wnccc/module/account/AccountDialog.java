/*
 * A dialog with a title, a message and a close image, configured through chained setters before
 * show. onCreate runs on the first show: it binds the views, fills the text and wires the close
 * image to the listener. show refreshes the text on every call, so a reused instance displays the
 * latest title and message.
 */
package com.lorrivo.wnccc.module.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivo.wnccc.R;

public class AccountDialog extends Dialog {

    private TextView titleTv;
    private TextView messageTv;
    private String message;
    private String title;
    private String positive;
    private String negtive;
    private int imageResId = -1;
    private boolean isSingle = false;
    private ImageView negtiveBn;
    private View columnLineView;
    private ImageView imageIv;
    public OnClickBottomListener onClickBottomListener;
    public AccountDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.account_dialog);
        // A tap outside cancels the dialog without calling the listener.
        this.setCanceledOnTouchOutside(true);
        // initView must run first, because refreshView and initEvent use the views it finds.
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        // Only the close image gets a click handler. It calls onNegtiveClick when a listener is
        // set but does not dismiss by itself, so the listener has to.
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClickBottomListener!=null){
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    /**
     * dialog刷新view
     */
    private void refreshView() {
        //如果用户自定了title 和 message
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
        // An empty or null message leaves the previous text in place, whereas an empty title is
        // hidden.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setText(message);
        }
    }

    @Override
    public void show() {
        super.show();
        // On the first call, super.show triggers onCreate, which already refreshes. Later calls
        // skip onCreate, so this refresh is what applies a new title and message.
        refreshView();
    }

    private void initView() {
        titleTv = findViewById(R.id.tv_title);
        negtiveBn = findViewById(R.id.imv_dimis);
        messageTv = findViewById(R.id.message);
    }

    public AccountDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public AccountDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AccountDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public AccountDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public AccountDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public AccountDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public AccountDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }
}
