/*
 * Lets the signed-in user request a withdrawal of commission to a chosen bank card. The card
 * arrives as a Parcelable extra from startActivity, or from the saved state after the screen is
 * recreated, and without one the screen closes at once. Each resume reloads the user to show the
 * current balance. The submit button sends the typed amount to the presenter, and the screen
 * closes once the request succeeds.
 */
package com.lorrivo.wnccc.module.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.UserBank;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.view.RxToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class WithdrawalActivity extends BaseMvpActivity<WithdrawalView, WithdrawalPresenter> implements WithdrawalView {

    private static final String ARG_USER_BANK = "user_bank";
    private TextView mBankNameAndNumberTv;
    private EditText mAmountEt;
    private TextView mBalanceTv;
    private TextView mBalanceAllTv;
    private Button mSubmitBtn;

    private UserBank userBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state is checked first so a recreated screen keeps its card; onSaveInstanceState
        // writes the card back under the same key.
        if (savedInstanceState != null) {
            userBank = savedInstanceState.getParcelable(ARG_USER_BANK);
        } else if (getIntent() != null) {
            userBank = getIntent().getParcelableExtra(ARG_USER_BANK);
        }
        setContentView(R.layout.activity_withdrawal);
        initView();
        if(userBank == null){
            RxToast.normal("没有选择银行卡");
            finish();
            return;
        }
        // Shows the bank name followed by the card number formatted by formatCardEnd4, in
        // parentheses.
        mBankNameAndNumberTv.setText(userBank.getBankName() + "(" + RxDataTool.formatCardEnd4(userBank.getCardNo()) + ")");
        // 点击全部提现，设置可提现的金额。
        mBalanceAllTv.setOnClickListener(view -> {
            // The all-balance link copies the shown balance into the amount field. An empty
            // balance gives "0"; otherwise commas are dropped and the number is parsed, so
            // "1,234.50" becomes 1234.5.
            String amount = mBalanceTv.getText().toString();
            if(TextUtils.isEmpty(amount)){
                mAmountEt.setText("0");
            } else {
                amount = amount.replace(",", "");
                mAmountEt.setText(String.valueOf(getMoney(amount)));
            }
        });
        // 点击提交申请提现
        mSubmitBtn.setOnClickListener(view -> {
            showProgressDialog();
            String amount = mAmountEt.getText().toString().trim();
            // The amount is sent only trimmed, as typed. The dialog closes in setApplySucceed or
            // setApplyFailed.
            presenter.setApply(AppPreferences.getUserUId(this), amount);
        });
    }

    private void initView() {
        mBankNameAndNumberTv = findViewById(R.id.bank_name_and_number_tv);
        mAmountEt = findViewById(R.id.amount_et);
        mBalanceTv = findViewById(R.id.balance_tv);
        mBalanceAllTv = findViewById(R.id.balance_all_tv);
        mSubmitBtn = findViewById(R.id.submit_btn);
    }

    /**
     * Removes commas and returns the first run of digits and dots as a double, so "¥12.30" gives
     * 12.3. Blank text, or text with no digit or dot, gives 0.
     */
    private Double getMoney(String amount) {
        if (StringUtils.isBlank(amount)) {
            return 0d;
        }
        String regEx = "[0-9.]+";
        Pattern p = Pattern.compile(regEx);
        amount = amount.replaceAll(",", "");
        Matcher m = p.matcher(amount);
        if (m.find()) {
            return Double.parseDouble(m.group());
        }
        return 0d;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The balance is refreshed on each resume. A user who is not logged in sees a toast and
        // the screen closes.
        if (AppPreferences.isLogin(this)) {
            showProgressDialog();
            presenter.refreshUserInfo(AppPreferences.getUserUId(this));
        } else {
            RxToast.normal("请先登录");
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (userBank != null) {
            outState.putParcelable(ARG_USER_BANK, userBank);
        }
    }

    @Override
    public WithdrawalPresenter createPresenter() {
        return new WithdrawalPresenter();
    }

    // 刷新用户信息
    @Override
    public void refreshUserInfoSucceed(UserInfo userInfo) {
        dismissProgressDialog();
        if (userInfo != null) {
            // Commission is divided by 100 as a float, so 12345 gives 123.45, and getAmountValue
            // formats that text for display.
            mBalanceTv.setText(RxDataTool.getAmountValue(String.valueOf((float) userInfo.getUCommission() / 100)));
        }
    }

    @Override
    public void refreshUserInfoFailed(String msg) {
        dismissProgressDialog();
        RxToast.normal(msg);
        // A failed refresh closes the screen, so no withdrawal can be sent without a fresh
        // balance.
        finish();
    }

    @Override
    public void setApplySucceed() {
        dismissProgressDialog();
        RxToast.normal("申请提现成功！\n3个工作日内到账，请注意查收");
        finish();
    }

    @Override
    public void setApplyFailed(String errorMessage) {
        dismissProgressDialog();
        RxToast.normal(errorMessage);
    }

    /**
     * Puts the card under ARG_USER_BANK, the key that onCreate reads back.
     */
    public static void startActivity(Context context, UserBank userBank) {
        Intent intent = new Intent(context, WithdrawalActivity.class);
        intent.putExtra(ARG_USER_BANK, userBank);
        context.startActivity(intent);
    }
}
