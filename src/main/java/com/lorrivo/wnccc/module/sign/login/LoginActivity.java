/*
 * Sign-in screen offering login by mobile number plus SMS code, or through WeChat via the UMeng
 * share SDK, with links to register, the user agreement and the privacy policy. Field edits enable
 * the login button. Clicks open a progress dialog and call LoginPresenter, whose results return
 * through the LoginView methods. A successful login stores the user key and id, resets networking,
 * registers any saved push token, optionally opens MainActivity, and finishes. A WeChat account
 * without an active phone is instead sent to BindMobilePhoneActivity for a result, and the user
 * returned from there completes the same success path.
 */
package com.lorrivo.wnccc.module.sign.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorrivo.wnccc.App;
import com.lorrivo.wnccc.MainActivity;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.module.common.WebViewActivity;
import com.lorrivo.wnccc.module.sign.bind.BindMobilePhoneActivity;
import com.lorrivo.wnccc.module.sign.register.RegisterActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.view.RxToast;

import java.util.Map;

import timber.log.Timber;

public class LoginActivity extends BaseMvpActivity<LoginView, LoginPresenter> implements LoginView {

    /**
     * When true, a successful login starts MainActivity before finishing; otherwise the screen
     * just finishes and returns to whatever launched it.
     */
    public static final String ARG_GO_TO_HOME = "go_to_home";
    /**
     * Request code for BindMobilePhoneActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CODE_BIND = 0x65;

    private boolean goToHome;
    private MyCountDownTimer mCountDownTimer;
    private TextView authCodeTextView;
    private TextView mUserAgreementTv;
    private TextView mPrivacyProtectionTv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The share config is applied before any WeChat request, so the getPlatformInfo call below
        // runs with it.
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(true);
        UMShareAPI.get(this).setShareConfig(config);

        // Saved state wins over the intent; both default to false when the key is absent.
        if (savedInstanceState != null) {
            goToHome = savedInstanceState.getBoolean(ARG_GO_TO_HOME, false);
        } else if (getIntent() != null) {
            goToHome = getIntent().getBooleanExtra(ARG_GO_TO_HOME, false);
        }

        EditText usernameEditText = findViewById(R.id.username);
        final EditText passwordEditText = findViewById(R.id.password);
        final Button loginButton = findViewById(R.id.login);
        authCodeTextView = findViewById(R.id.auth_code_tv);
        TextView registerTextView = findViewById(R.id.register_tv);
        ImageView weixinLoginImageView = findViewById(R.id.weixin_login);
        mUserAgreementTv = findViewById(R.id.user_agreement_tv);
        mPrivacyProtectionTv = findViewById(R.id.privacy_protection_tv);

        mUserAgreementTv.setOnClickListener(view -> {
            // The page address is the network base URL plus a fixed path; the title is passed as
            // given and the last argument is null.
            WebViewActivity.startActivity(LoginActivity.this, "用户协议", NetWorkManager.getBaseUrl() + "protocol/introduce", null);
        });

        mPrivacyProtectionTv.setOnClickListener(view -> {
            WebViewActivity.startActivity(LoginActivity.this, "隐私保护政策", NetWorkManager.getBaseUrl() + "protocol/policy", null);
        });

        TextWatcher afterTextChangedListener = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the bind screen: the button is enabled only while both fields are
                // non-empty.
                if (TextUtils.isEmpty(usernameEditText.getText().toString())
                        || TextUtils.isEmpty(passwordEditText.getText().toString())) {
                    loginButton.setEnabled(false);
                } else {
                    loginButton.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        usernameEditText.addTextChangedListener(afterTextChangedListener);
        passwordEditText.addTextChangedListener(afterTextChangedListener);

        loginButton.setOnClickListener(view -> {
            showProgressDialog();
            // The second field's text is sent as the SMS code.
            presenter.loginByVerifyCode(usernameEditText.getText().toString(), passwordEditText.getText().toString());
        });
        authCodeTextView.setOnClickListener(view -> {
            showProgressDialog();
            presenter.getVerifyCode(usernameEditText.getText().toString());
        });
        registerTextView.setOnClickListener(view -> {
            startActivity(new Intent(this, RegisterActivity.class));
        });
        weixinLoginImageView.setOnClickListener(view -> {
            // onStart opens the progress dialog; onComplete, onError and onCancel all close it, so
            // no path leaves the dialog showing.
            UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                @Override
                public void onStart(SHARE_MEDIA platform) {
                    showProgressDialog();
                    Timber.d("getPlatformInfo onStart " + platform);
                }

                @Override
                public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                    dismissProgress();
                    Timber.d("getPlatformInfo onComplete " + platform);
                    Timber.d("-------------map-----------");
                    // Only keys are logged: the values include access tokens
                    for (Map.Entry<String, String> stringStringEntry : data.entrySet()) {
                        Timber.d("key : " + stringStringEntry.getKey());
                    }
                    Timber.d("-------------map-----------");
                    // A key missing from the map yields null, which is passed to the presenter
                    // unchanged.
                    String unionId = data.get("unionid");
                    String openId = data.get("openid");
                    String screen_name = data.get("screen_name");
                    String gender = data.get("gender");
                    String province = data.get("province");
                    String city = data.get("city");
                    String country = data.get("country");
                    String profile_image_url = data.get("profile_image_url");
                    // screen_name is sent as the nickname and profile_image_url as the avatar
                    // address.
                    presenter.loginWx(unionId, openId, screen_name, gender, province, city, country, profile_image_url);
                }

                @Override
                public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                    Timber.d("getPlatformInfo onError " + platform);
                    dismissProgress();
                }

                @Override
                public void onCancel(SHARE_MEDIA platform, int action) {
                    Timber.d("getPlatformInfo onCancel " + platform);
                    dismissProgress();
                }
            });
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(ARG_GO_TO_HOME, goToHome);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the bind screen that carries data is handled here; every
        // other result goes to super. A null user leaves this screen open with nothing done.
        if (resultCode == RESULT_OK && REQUEST_CODE_BIND == requestCode && data != null) {
            UserInfo userInfo = data.getParcelableExtra("user_info");
            if (userInfo != null) {
                loginSucceed(userInfo);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMeng share API held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void dismissProgress() {
        dismissProgressDialog();
    }

    @Override
    public void loginSucceed(UserInfo userInfo) {
        // The key and id are written to AppPreferences before App.resetNetWork is called.
        AppPreferences.setUserKey(getApplicationContext(), userInfo.getUKey());
        AppPreferences.setUserUId(getApplicationContext(), userInfo.getUId());
        App.resetNetWork(getApplicationContext());
        String pushDeviceToken = AppPreferences.getPushDeviceToken(getApplicationContext());
        // The push token is registered against the user only when one has already been saved; the
        // call's result is ignored.
        if (!TextUtils.isEmpty(pushDeviceToken)) {
            presenter.setPushId(userInfo.getUId(), pushDeviceToken);
        }
        if (goToHome) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // The screen always finishes, whether or not MainActivity was started.
        finish();
    }

    @Override
    public void loginFailed(String errorMessage) {
        // On failure the stored key is set to "" and the uid to -1. The dialog was already closed
        // by the presenter.
        AppPreferences.setUserKey(getApplicationContext(), "");
        AppPreferences.setUserUId(getApplicationContext(), -1);
        Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void getCodeSucceed() {
        RxToast.normal("获取验证码成功、请您查看手机信息");
        mCountDownTimer = null;
        // Same countdown as the bind screen: 60 s total with 1 s ticks, during which the code link
        // is not clickable.
        mCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        mCountDownTimer.start();
    }

    @Override
    public void getCodeFailed(String message) {
        RxToast.normal(message);
    }

    @Override
    public void loginWxSucceed(UserInfo result) {
        // Only the key is stored at this point, not the uid; loginSucceed stores both later on
        // either branch.
        AppPreferences.setUserKey(getApplicationContext(), result.getUKey());
        App.resetNetWork(getApplicationContext());
        // Any value other than 1 counts as no bound phone. Here the user id, as a string, is sent
        // as the bind screen's ARG_UNIONID.
        if (result.getUIsMobileActive() != 1) {
            Intent intent = new Intent(this, BindMobilePhoneActivity.class);
            intent.putExtra(BindMobilePhoneActivity.ARG_UNIONID, String.valueOf(result.getUId()));
            startActivityForResult(intent, REQUEST_CODE_BIND);
        } else {
            loginSucceed(result);
        }
    }

    @Override
    public void loginWxFailed(String nessage) {
        // Shows the failure message only; the stored key and uid are left unchanged.
        RxToast.normal(nessage);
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
            authCodeTextView.setClickable(false);
            // Displays whole seconds left through integer division, e.g. 42,700 ms shows "(42)".
            authCodeTextView.setText("(" + millisUntilFinished / 1000 + ")秒后重试");
        }

        @Override
        public void onFinish() {
            authCodeTextView.setClickable(true);
            authCodeTextView.setText("获取验证码");
            // On finish the link becomes clickable again, its label is reset and its background is
            // set to colorAccent.
            authCodeTextView.setBackgroundColor(getResources().getColor(R.color.colorAccent));
        }
    }
}
