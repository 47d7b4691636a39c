/*
 * Lets the user bind a mobile phone to the account whose id arrives in the "unionid" extra, using
 * an SMS verification code, and returns the bound user to the caller. The id comes from saved
 * state or the launching intent. The bind button stays disabled until both fields hold text.
 * Clicks open a progress dialog and call BindMobilePhonePresenter, which answers through the
 * BindMobilePhoneView callbacks, and each callback closes that dialog first. A successful code
 * request starts a 60-second countdown that blocks re-requests. A successful bind returns the
 * UserInfo as the "user_info" result extra and finishes.
 */
package com.lorrivo.wnccc.module.sign.bind;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.vondear.rxtool.view.RxToast;

import timber.log.Timber;

/**
 * 绑定手机号码
 * 微信登录流程
 */

public class BindMobilePhoneActivity extends BaseMvpActivity<BindMobilePhoneView, BindMobilePhonePresenter>
        implements BindMobilePhoneView {

    /**
     * Serves as both the intent extra key and the saved-state key. LoginActivity fills it with
     * String.valueOf of the user id.
     */
    public static final String ARG_UNIONID = "unionid";

    private String unionid;
    private Button mBindBtn;
    private EditText mUsernameEditText;
    private EditText mPasswordEditText;
    private TextView mAuthCodeTv;
    /**
     * Replaced by a fresh timer each time a code is sent successfully.
     */
    private MyCountDownTimer mCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile_phone);
        // Saved state is checked first so that the id survives when the activity is recreated; the
        // intent is read only on a fresh launch.
        if (savedInstanceState != null) {
            unionid = savedInstanceState.getString(ARG_UNIONID);
        } else if (getIntent() != null) {
            unionid = getIntent().getStringExtra(ARG_UNIONID);
        }
        mBindBtn = findViewById(R.id.bind_btn);
        mPasswordEditText = findViewById(R.id.password);
        mUsernameEditText = findViewById(R.id.username);
        mAuthCodeTv = findViewById(R.id.auth_code_tv);

        TextWatcher afterTextChangedListener = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Runs on every edit of either field, so the button is enabled only while both the
                // number and the code are non-empty.
                if (TextUtils.isEmpty(mUsernameEditText.getText().toString())
                        || TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
                    mBindBtn.setEnabled(false);
                } else {
                    mBindBtn.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        mUsernameEditText.addTextChangedListener(afterTextChangedListener);
        mPasswordEditText.addTextChangedListener(afterTextChangedListener);

        mBindBtn.setOnClickListener(view -> {
            showProgressDialog();
            // The text of the field with id password is what the presenter receives as the
            // verification code.
            presenter.bind(unionid, mUsernameEditText.getText().toString(), mPasswordEditText.getText().toString());
        });
        mAuthCodeTv.setOnClickListener(view -> {
            showProgressDialog();
            presenter.getVerifyCode(mUsernameEditText.getText().toString());
        });
    }

    @Override
    public BindMobilePhonePresenter createPresenter() {
        return new BindMobilePhonePresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An empty or null id is not saved, so after recreation getString returns null and that
        // null is what bind sends.
        if (!TextUtils.isEmpty(unionid)) {
            outState.putString(ARG_UNIONID, unionid);
        }
    }

    @Override
    public void getCodeSucceed() {
        dismissProgressDialog();
        RxToast.normal("获取验证码成功、请您查看手机信息");
        mCountDownTimer = null;
        // Runs for 60 s and ticks every 1 s; the first tick comes at once, so the label starts at
        // about "(60)".
        mCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        mCountDownTimer.start();
    }

    @Override
    public void getCodeFailed(String message) {
        dismissProgressDialog();
        RxToast.normal(message);
    }

    @Override
    public void bindSucceed(UserInfo userInfo) {
        dismissProgressDialog();
        Intent intent = new Intent();
        intent.putExtra("user_info", userInfo);
        // LoginActivity reads this extra in onActivityResult under REQUEST_CODE_BIND and finishes
        // the login with it.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void bindFailed(String message) {
        dismissProgressDialog();
        RxToast.normal(message);
        // The failure message is logged as well as shown.
        Timber.i(message);
    }

    private class MyCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture    总时间
         * @param countDownInterval 间隔时间
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Set on every tick so the code link cannot be pressed again while counting down.
            mAuthCodeTv.setClickable(false);
            // Whole seconds use integer division, so 42,700 ms left shows "(42)".
            mAuthCodeTv.setText("(" + millisUntilFinished / 1000 + ")秒后重试");
        }

        @Override
        public void onFinish() {
            mAuthCodeTv.setClickable(true);
            mAuthCodeTv.setText("获取验证码");
            // On finish the link becomes clickable again, its label is reset and its background is
            // set to colorAccent.
            mAuthCodeTv.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }
}
