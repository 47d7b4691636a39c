/*
 * A dialog in the MyDialog style, configured through chained setters before it is shown. onCreate
 * inflates discount_coupon_dialog, finds the title and close image, applies the title, and routes
 * close-image taps to the listener's onNegtiveClick. show calls refreshView again after the base
 * show, so a title changed before a later show is applied too.
 */
package com.lorrivo.wnccc.module.discountcoupon;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivo.wnccc.R;

public class DiscountCouponDialog extends Dialog {

    /**
     * May be null; initEvent checks it before calling it.
     */
    public OnClickBottomListener onClickBottomListener;

    private TextView titleTv;
    private TextView messageTv;
    private ImageView negtiveBn;
    private View columnLineView;

    private String message;
    private String negtive;
    private String positive;
    private String title;
    /**
     * Stays -1 until setImageResId is called.
     */
    private int imageResId = -1;
    private ImageView imageIv;
    private boolean isSingle = false;

    public DiscountCouponDialog(Context context) {
        super(context, R.style.MyDialog);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discount_coupon_dialog);
        // Tapping outside dismisses the dialog without calling the listener.
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    private void initEvent() {
        // Only the close image is wired; tapping it calls onNegtiveClick, and the listener decides
        // whether to dismiss.
        negtiveBn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                }
            }
        });
    }

    private void refreshView() {
        // A null or empty title hides the title view instead of showing blank space.
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            titleTv.setVisibility(View.GONE);
        }
    }

    @Override
    public void show() {
        super.show();
        refreshView();
    }

    private void initView() {
        titleTv = (TextView) findViewById(R.id.tv_title);
        negtiveBn = (ImageView) findViewById(R.id.imv_dimis);

    }

    /**
     * Returns this so it can be chained with setTitle and setSingle before show.
     */
    public DiscountCouponDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }


    public String getMessage() {
        return message;
    }

    public DiscountCouponDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public DiscountCouponDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public DiscountCouponDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public DiscountCouponDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public DiscountCouponDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public DiscountCouponDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

}
