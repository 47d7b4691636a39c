/*
 * Centered popup with two radio buttons for choosing a gender; confirming returns the label of the
 * checked button. The first button starts checked. One click handler serves all three views and
 * tells them apart by identity. Each radio click sets both buttons explicitly, so exactly one
 * stays checked.
 */
package com.lorrivo.wnccc.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatRadioButton;

import com.lorrivo.wnccc.R;
import com.lxj.xpopup.core.CenterPopupView;

public class GenderPopup extends CenterPopupView implements View.OnClickListener {

    private final OnSelectListener onSelectListener;
    private AppCompatRadioButton radioButton1;
    private AppCompatRadioButton radioButton2;
    private TextView confirmTv;

    public GenderPopup(@NonNull Context context,OnSelectListener onSelectListener) {
        super(context);
        this.onSelectListener = onSelectListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_gender;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        radioButton1 = findViewById(R.id.radioButton1);
        // Starts with the first option selected, so confirming without touching anything returns
        // its label.
        radioButton1.setChecked(true);
        radioButton2 = findViewById(R.id.radioButton2);
        radioButton2.setChecked(false);
        confirmTv = findViewById(R.id.confirm_tv);
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);
        confirmTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == radioButton1){
            radioButton1.setChecked(true);
            radioButton2.setChecked(false);
        }else if (v == radioButton2){
            radioButton1.setChecked(false);
            radioButton2.setChecked(true);
        }else if (v == confirmTv){
            if (onSelectListener != null){
                // Stays an empty string if neither button is checked; the listener still receives
                // it.
                String sex = "";
                if (radioButton1.isChecked()){
                    // The button's displayed text is what gets returned, so the value follows the
                    // layout's wording.
                    sex = radioButton1.getText().toString();
                }else if (radioButton2.isChecked()){
                    sex = radioButton2.getText().toString();
                }
                onSelectListener.onSelect(sex);
            }
            // Closes only when the popup was built with auto-dismiss on; otherwise it stays open
            // after reporting the choice.
            if (popupInfo.autoDismiss) {
                dismiss();
            }
        }
    }

    public interface OnSelectListener{
        void onSelect(String gender);
    }
}
