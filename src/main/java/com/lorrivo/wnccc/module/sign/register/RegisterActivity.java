/*
 * Registration screen where the user fills in a username, a password field and an optional invite
 * code, then asks for a verification code and submits. Both buttons show a progress dialog and
 * call RegisterPresenter. The presenter answers through the RegisterView callbacks below, and each
 * callback dismisses the dialog and toasts the outcome. After a code is sent, the inner countdown
 * timer keeps the code button locked for 60 seconds. Two links open the agreement and policy pages
 * in WebViewActivity, with paths added to NetWorkManager's base URL.
 */
package com.lorrivo.wnccc.module.sign.register;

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
import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.module.common.WebViewActivity;
import com.vondear.rxtool.view.RxToast;

import timber.log.Timber;

public class RegisterActivity extends BaseMvpActivity<RegisterView, RegisterPresenter> implements RegisterView {


    private Button mRegisterBtn;
    private EditText mPasswordEditText;
    private EditText mUsernameEditText;
    private EditText mInviteCodeEt;

    private TextView mAuthCodeTv;
    private TextView mRegisterTipTv;
    private TextView mUserAgreementTv;
    private TextView mPrivacyProtectionTv;

    /**
     * A new timer is created on each successful code request, and only the latest one is held
     * here.
     */
    private MyCountDownTimer mCountDownTimer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        mRegisterBtn = findViewById(R.id.register_btn);
        mPasswordEditText = findViewById(R.id.password);
        mUsernameEditText = findViewById(R.id.username);
        mInviteCodeEt = findViewById(R.id.invite_code_et);

        mAuthCodeTv = findViewById(R.id.auth_code_tv);
        mRegisterTipTv = findViewById(R.id.register_tip_tv);
        mUserAgreementTv = findViewById(R.id.user_agreement_tv);
        mPrivacyProtectionTv = findViewById(R.id.privacy_protection_tv);

        // Enables the register button only when both username and password are filled in
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // ignore
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Both fields share this watcher, so it rereads both fields instead of using s.
                // The button is enabled only while neither field is empty.
                if (!TextUtils.isEmpty(mUsernameEditText.getText().toString())
                        && !TextUtils.isEmpty(mPasswordEditText.getText().toString())) {
                    mRegisterBtn.setEnabled(true);
                } else {
                    mRegisterBtn.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // ignore
            }
        };

        mUsernameEditText.addTextChangedListener(textWatcher);
        mPasswordEditText.addTextChangedListener(textWatcher);

        mRegisterBtn.setOnClickListener(v -> {
            showProgressDialog();
            // The password field's text is passed as the code argument of registerByVerifyCode.
            // The invite code may be an empty string.
            presenter.registerByVerifyCode(mUsernameEditText.getText().toString(), mPasswordEditText.getText().toString(), mInviteCodeEt.getText().toString());
        });

        mAuthCodeTv.setOnClickListener(v -> {
            // The dialog opened here is only dismissed by getCodeSucceed or getCodeFailed, so the
            // presenter must report back through one of them.
            showProgressDialog();
            presenter.getVerifyCode(mUsernameEditText.getText().toString());
        });

        mUserAgreementTv.setOnClickListener(v -> {
            WebViewActivity.startActivity(this, "用户协议", NetWorkManager.getBaseUrl() + "protocol/introduce", null);
        });

        mPrivacyProtectionTv.setOnClickListener(v -> {
            WebViewActivity.startActivity(this, "隐私保护政策", NetWorkManager.getBaseUrl() + "protocol/policy", null);
        });


    }

    @Override
    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void getCodeSucceed() {
        dismissProgressDialog();
        RxToast.normal("获取验证码成功、请您查看手机信息");
        Timber.i("getCodeSucceed");
        if (mCountDownTimer != null) {
            mCountDownTimer = null;
        }
        // 60 * 1000 ms in total with a tick every 1000 ms, so the label counts down from about 60
        // to 1 before onFinish restores it.
        mCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        mCountDownTimer.start();
    }

    @Override
    public void getCodeFailed(String message) {
        dismissProgressDialog();
        RxToast.normal(message);
        Timber.i("getCodeFailed : " + message);
    }

    @Override
    public void registerSucceed(UserInfo userInfo) {
        dismissProgressDialog();
        RxToast.normal("注册成功");
        // The screen closes on success, and the returned user info is only logged.
        finish();
        Timber.i("registerSucceed : " + userInfo.toString());
    }

    @Override
    public void registerFailed(String message) {
        dismissProgressDialog();
        RxToast.normal(message);
        Timber.i("registerFailed : " + message);
    }

    /**
     * 定义一个倒计时的内部类
     */
    private class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is cleared again on every tick, so the code button stays locked for the
            // whole countdown.
            mAuthCodeTv.setClickable(false);
            // Integer division floors the remaining seconds: with 59400 ms left the label shows
            // 59.
            mAuthCodeTv.setText("(" + millisUntilFinished / 1000 + ")秒后重试");
        }

        @Override
        public void onFinish() {
            // This makes the button usable again and resets its label and accent background after
            // the full 60 seconds.
            mAuthCodeTv.setClickable(true);
            mAuthCodeTv.setText("获取验证码");
            mAuthCodeTv.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }

}
