/*
 * Bottom sheet for picking a whole-number count between min and max with plus and minus buttons,
 * then returning it on confirm. The count is held only as the text of the count TextView. Each
 * button parses that text, moves it by one and writes it back, and confirm parses it once more.
 * onCreate seeds the text with min, so every value shown stays inside the bounds.
 */
package com.lorrivo.wnccc.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lorrivo.wnccc.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.vondear.rxtool.RxDataTool;

@SuppressLint("ViewConstructor")
public class BottomBuyActPopup extends BottomPopupView {

    private OnConfirmClickListener onConfirmClickListener;

    /**
     * Inclusive bounds: plus stops at max and minus stops at min.
     */
    private final int min;
    private final int max;
    private TextView mCountTv;
    private ImageView mPlusIv;
    private ImageView mMinusIv;
    private Button mConfirmBtn;

    public BottomBuyActPopup(@NonNull Context context,int min,int max, OnConfirmClickListener onConfirmClickListener) {
        super(context);
        this.min = min;
        this.max = max;
        this.onConfirmClickListener = onConfirmClickListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_buttom_buy_count;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at three quarters of the window height; for example, a 1600 px window
        // gives 1200 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCountTv = findViewById(R.id.count_tv);
        mPlusIv = findViewById(R.id.plus_iv);
        mMinusIv = findViewById(R.id.minus_iv);
        mConfirmBtn = findViewById(R.id.confirm_btn);

        mPlusIv.setOnClickListener(v -> {
            // Example with min 1 and max 3: the text "3" parses to 3, which is not below max, so
            // the tap changes nothing.
            int count = RxDataTool.stringToInt(mCountTv.getText().toString());
            if (count < max){
                count++;
                mCountTv.setText(String.valueOf(count));
            }
        });
        mMinusIv.setOnClickListener(v -> {
            int count = RxDataTool.stringToInt(mCountTv.getText().toString());
            if (count > min){
                count--;
                mCountTv.setText(String.valueOf(count));
            }
        });
        mConfirmBtn.setOnClickListener(v -> {
            dismiss();
            if (onConfirmClickListener != null){
                // The dismiss above does not touch the text, so the value parsed here is the count
                // last shown.
                onConfirmClickListener.onConfirmClick(RxDataTool.stringToInt(mCountTv.getText().toString()));
            }
        });

        // Runs after the listeners are attached but before any click can happen, so the first
        // parse always reads min.
        mCountTv.setText(String.valueOf(min));
    }

    public interface OnConfirmClickListener{
        void onConfirmClick(int count);
    }
}
