/*
 * First step of the phone change: the user re-enters the current number. The confirm button
 * forwards it to the host only when it matches the stored user's number. The button is enabled
 * while the field is non-empty, and the host must implement OnConfirmClickListener or attaching
 * fails.
 */
package com.lorrivo.wnccc.module.settings;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;

public class ConfirmPhoneNumberFragment extends Fragment {

    private EditText mConfirmEt;
    private Button mConfirmBtn;
    private OnConfirmClickListener mListener;

    public ConfirmPhoneNumberFragment() {
        // Required empty public constructor
    }

    public static ConfirmPhoneNumberFragment newInstance() {
        return new ConfirmPhoneNumberFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_confirm_phone_number, container, false);
        mConfirmEt = view.findViewById(R.id.confirm_et);
        mConfirmBtn = view.findViewById(R.id.confirm_btn);
        return view;
    }

    /**
     * Wiring happens here, after onCreateView has bound both views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!TextUtils.isEmpty(mConfirmEt.getText().toString())) {
                    mConfirmBtn.setEnabled(true);
                } else {
                    mConfirmBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mConfirmEt.addTextChangedListener(textWatcher);
        mConfirmBtn.setOnClickListener(view -> {
            String number = mConfirmEt.getText().toString();
            // The entry must equal the stored user's mobile as a string, exactly and without
            // trimming; a mismatch does nothing and shows no message. The emptiness check also
            // rejects a blank entry, even though the button is disabled then.
            if (!TextUtils.isEmpty(number) && number.equals(
                    String.valueOf(SecretPreferences.getUser().getUMobile()))) {
                // The listener is null once the fragment is detached, so a late click is dropped.
                if (mListener != null) {
                    mListener.onConfirmClicked(number);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Same check as in the commit step: the host activity is the only source of the listener.
        if (context instanceof OnConfirmClickListener) {
            mListener = (OnConfirmClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConfirmClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * onConfirmClicked receives a number that has already matched the stored one.
     */
    public interface OnConfirmClickListener {
        void onConfirmClicked(String number);
    }
}
