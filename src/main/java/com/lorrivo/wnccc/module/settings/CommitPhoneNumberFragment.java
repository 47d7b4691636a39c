/*
 * Second step of the phone change: collects a new number and a verification code, enables submit
 * only when both are filled, and forwards clicks to the host through OnCommitClickListener.
 * onAttach requires the host to implement that interface. The host calls startCountDown after a
 * code is sent. An inner CountDownTimer then makes the code link unclickable and shows the seconds
 * left, and it restores the link when the countdown ends. onDetach drops the listener and cancels
 * the timer.
 */
package com.lorrivo.wnccc.module.settings;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorrivo.wnccc.R;

public class CommitPhoneNumberFragment extends Fragment {

    private TextView mAuthCodeTv;
    private Button mVerifyBtn;
    private EditText mAuthCodeEt;
    private EditText mPhoneNumberEt;
    private OnCommitClickListener mListener;
    /**
     * Null until startCountDown runs, and replaced by a new timer on each call.
     */
    private MyCountDownTimer mCountDownTimer;

    public CommitPhoneNumberFragment() {
        // Required empty public constructor
    }

    public static CommitPhoneNumberFragment newInstance() {
        return new CommitPhoneNumberFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_commit_phone_number, container, false);
        mVerifyBtn = view.findViewById(R.id.verify_btn);
        mAuthCodeEt = view.findViewById(R.id.auth_code_et);
        mPhoneNumberEt = view.findViewById(R.id.phone_number);
        mAuthCodeTv = view.findViewById(R.id.auth_code_tv);
        return view;
    }

    /**
     * Listeners are wired here, after onCreateView has found the views they touch.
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
                // Both fields must be non-empty. One watcher is shared by both fields, so editing
                // either one rechecks both: clearing the code after typing both disables submit
                // again.
                if (!TextUtils.isEmpty(mPhoneNumberEt.getText().toString())
                        && !TextUtils.isEmpty(mAuthCodeEt.getText().toString())) {
                    mVerifyBtn.setEnabled(true);
                } else {
                    mVerifyBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        mPhoneNumberEt.addTextChangedListener(textWatcher);
        mAuthCodeEt.addTextChangedListener(textWatcher);
        mVerifyBtn.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onCommitClicked(mPhoneNumberEt.getText().toString(),mAuthCodeEt.getText().toString());
            }
        });
        // Requests a code for whatever is in the number field, which may be empty; nothing here
        // checks its format.
        mAuthCodeTv.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onGetAuthClicked(mPhoneNumberEt.getText().toString());
            }
        });
    }

    /**
     * Called by the host once a code is sent: a 60-second countdown, ticking every second, blocks
     * repeat taps until it finishes.
     */
    public void startCountDown() {
        mCountDownTimer = null;
        mCountDownTimer = new MyCountDownTimer(60000, 1000);
        mCountDownTimer.start();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails at attach time if the host does not implement the listener, so clicks always reach
        // a listener while the fragment is attached.
        if (context instanceof OnCommitClickListener) {
            mListener = (OnCommitClickListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnCommitClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so clicks after detach reach no listener, and the countdown stops
        // before it touches a detached fragment.
        mListener = null;
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The first tick comes right away and later ones about every second;
            // millisUntilFinished / 1000 is integer division, so 59,990 ms remaining shows as 59.
            // Clickability is cleared again on every tick.
            mAuthCodeTv.setClickable(false);
            mAuthCodeTv.setText("(" + millisUntilFinished / 1000 + ")秒后重试");
        }

        @Override
        public void onFinish() {
            // Restores the link text and its clickability, and sets its background to the accent
            // color.
            mAuthCodeTv.setClickable(true);
            mAuthCodeTv.setText("获取验证码");
            mAuthCodeTv.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }

    /**
     * Implemented by the hosting activity; onCommitClicked gets the raw text of both fields,
     * onGetAuthClicked only the number.
     */
    public interface OnCommitClickListener {
        void onCommitClicked(String phone, String code);

        void onGetAuthClicked(String phone);
    }

}
