/*
 * Hosts a two-step flow for changing the account's phone number: a confirm step that checks the
 * current number, then a commit step that requests a verification code and submits the new number
 * with that code. Each fragment reports through its listener interface, which this activity
 * implements. The activity forwards each report to the presenter and shows a progress dialog. The
 * presenter answers through the view callbacks, and each of them dismisses the dialog. A
 * successful change clears the saved session and sends the user to the login screen.
 */
package com.lorrivo.wnccc.module.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.module.sign.login.LoginActivity;

public class ChangePhoneNumberActivity extends BaseMvpActivity<ChangePhoneNumberView, ChangePhoneNumberPresenter>
        implements ChangePhoneNumberView, ConfirmPhoneNumberFragment.OnConfirmClickListener
         , CommitPhoneNumberFragment.OnCommitClickListener {

    /**
     * Null until the first confirm; kept so that a repeated confirm reuses the same commit
     * fragment and so that getCodeSucceed can start its countdown.
     */
    private CommitPhoneNumberFragment mCommitPhoneNumberFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_number);
        // The confirm step is the first screen and is added without a back stack entry, so Back
        // from it leaves the activity.
        ConfirmPhoneNumberFragment fragment = ConfirmPhoneNumberFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, fragment, ConfirmPhoneNumberFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public ChangePhoneNumberPresenter createPresenter() {
        return new ChangePhoneNumberPresenter();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfirmClicked(String phoneNumber) {
        if (mCommitPhoneNumberFragment == null) {
            mCommitPhoneNumberFragment = CommitPhoneNumberFragment.newInstance();
        }
        // The phone number passed in is not used here; the commit step goes on the back stack, so
        // Back returns to the confirm step.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, mCommitPhoneNumberFragment, CommitPhoneNumberFragment.class.getSimpleName())
                .addToBackStack(CommitPhoneNumberFragment.class.getSimpleName())
                .commit();
    }

    @Override
    public void onCommitClicked(String phoneNumber, String authCode) {
        showProgressDialog();
        // The user id comes from preferences, not from the fragment, which only supplies the new
        // number and the code.
        presenter.changeMobile(AppPreferences.getUserUId(this), phoneNumber, authCode);
    }

    @Override
    public void onGetAuthClicked(String phoneNumber) {
        showProgressDialog();
        presenter.getVerifyCode(phoneNumber);
    }

    @Override
    public void getCodeSucceed() {
        dismissProgressDialog();
        Toast.makeText(this, "获取成功", Toast.LENGTH_SHORT).show();
        // Only the commit fragment triggers a code request, and it is shown only after
        // onConfirmClicked has set this field.
        mCommitPhoneNumberFragment.startCountDown();
    }

    @Override
    public void getCodeFailed(String message) {
        dismissProgressDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void changeMobileSucceed() {
        dismissProgressDialog();
        Toast.makeText(this, "修改手机号成功，请重新登录", Toast.LENGTH_SHORT).show();
        // Clears the stored user, user id and key before opening login, so the user must sign in
        // again as the toast asks; finishing afterwards keeps Back from returning to this screen.
        SecretPreferences.saveUser(null);
        AppPreferences.setUserUId(this, 0);
        AppPreferences.setUserKey(this, "");
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra(LoginActivity.ARG_GO_TO_HOME, true);
        startActivity(intent);
        finish();
    }

    @Override
    public void changeMobileFailed(String message) {
        dismissProgressDialog();
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
