/*
 * A dialog built with chained setters for title, message, button texts, an image resource and a
 * single-button flag, each returning the same instance. onCreate applies the style's layout, lets
 * a touch outside cancel the dialog, then runs view setup, refresh and event wiring in that order.
 * show refreshes again after the base call, so values set between showings reach the screen.
 */
package com.lorrivo.wnccc.module.material;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivo.wnccc.R;

public class MaterialDialog extends Dialog {
    private String title;
    private String message;
    private String positive;
    private String negtive;
    /**
     * Stays -1 until setImageResId is called.
     */
    private int imageResId = -1;
    private boolean isSingle = false;

    private ImageView imageIv;
    private TextView titleTv;
    private TextView messageTv;
    private ImageView negtiveBn;
    private View columnLineView;

    /**
     * Public as well as settable through the chained setter; the dialog only stores it here.
     */
    public OnClickBottomListener onClickBottomListener;


    public MaterialDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, since views can only be looked up once the layout is set.
        setContentView(R.layout.materia_dialog);
        setCanceledOnTouchOutside(true);
        initView();
        // Refresh follows initView so the view fields are bound before values are written into
        // them.
        refreshView();
        initEvent();
    }

    private void initEvent() {
    }

    private void initView() {
    }

    private void refreshView() {
    }

    @Override
    public void show() {
        super.show();
        // On the first call the base show runs onCreate, which already refreshed; on later calls
        // this refresh picks up setter changes made while hidden.
        refreshView();
    }

    public MaterialDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * One callback for each bottom button: positive and negative.
     */
    public interface OnClickBottomListener {
        public void onPositiveClick();

        public void onNegtiveClick();
    }

    public String getMessage() {
        return message;
    }

    public MaterialDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public MaterialDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public MaterialDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public MaterialDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    /**
     * Like the other setters, this takes effect on screen only at the next refresh.
     */
    public MaterialDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public MaterialDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }
}
