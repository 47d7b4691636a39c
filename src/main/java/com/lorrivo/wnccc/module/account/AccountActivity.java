/*
 * Shows the wallet screen: the balance, total income, and entry points to bank cards, income
 * details and withdrawal records. Each onResume asks the presenter for user info and withdrawal
 * settings, and their callbacks fill the balance fields, the VIP flag and the two notice texts.
 * The withdrawal button checks VIP status first, then the minimum amount. It shows the cash-date
 * notice once per activity instance and only after that opens the bank card picker. A card
 * returned from the picker starts the withdrawal screen.
 */
package com.lorrivo.wnccc.module.account;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.UserBank;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.view.RxToast;

/**
 * 我的钱包
 */
public class AccountActivity extends BaseMvpActivity<AccountView, AccountPresenter> implements AccountView {

    private LinearLayout mBindCardLayout;
    private LinearLayout mDetailLayout;
    private LinearLayout mWithdrawalRecordLayout;
    private TextView mAccountBalanceTv;
    private TextView mTotalIncomeTv;
    /**
     * Balance in whole units, truncated from cents, and compared with 20 to decide whether a
     * withdrawal may go ahead.
     */
    private int uMoney;
    private TextView mWithdrawalTv;
    private int uIsVip;
    private String minimum;
    private String cashDate;
    /**
     * Becomes true after the cash-date notice has been shown, so the next tap skips it and opens
     * the card picker. It is never reset while the activity lives.
     */
    private boolean isOnclick = false;
    private static final int SELECT_BANK_CARD_REQUEST_CODE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        mAccountBalanceTv = findViewById(R.id.account_balance_tv);
        mTotalIncomeTv = findViewById(R.id.total_income_tv);
        mWithdrawalTv = findViewById(R.id.withdrawal_tv);
        mBindCardLayout = findViewById(R.id.bind_card_layout);
        mDetailLayout = findViewById(R.id.detail_layout);
        mWithdrawalRecordLayout = findViewById(R.id.withdrawal_record_layout);
        // One dialog instance serves both notices, and each tap sets its title and message again
        // before show.
        AccountDialog dialog = new AccountDialog(this);


        mWithdrawalTv.setOnClickListener(view -> {
            // Until user info arrives, uIsVip is 0, so early taps get the VIP prompt.
            if (uIsVip != 1) {
                RxToast.normal("请购买VIP获得提现权限");
            } else if (uMoney < 20) {
                // If getConfigs has not succeeded, minimum is null, and the dialog keeps whatever
                // message text it showed before.
                dialog
                        .setTitle("提示")
                        .setMessage(minimum)
                        .setSingle(true)
                        .setOnClickBottomListener(new AccountDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
            } else if (!isOnclick) {
                dialog
                        .setTitle("提示")
                        .setMessage(cashDate)
                        .setSingle(true)
                        .setOnClickBottomListener(new AccountDialog.OnClickBottomListener() {
                            @Override
                            public void onPositiveClick() {
                                dialog.dismiss();
                            }

                            @Override
                            public void onNegtiveClick() {
                                dialog.dismiss();
                            }
                        }).show();
                isOnclick = true;

            } else {

                // 跳转到选择银行卡
                Intent intent = new Intent(this, BankCardActivity.class);
                intent.putExtra(BankCardActivity.ARG_IS_NEED_SELECT_CARD, true); // 这个标识，是提现时选择。传true标识同时把选择的银行卡返回。
                startActivityForResult(intent, SELECT_BANK_CARD_REQUEST_CODE);

            }
        });
        mBindCardLayout.setOnClickListener(view -> {
            BankCardActivity.startActivity(this);
        });
        mDetailLayout.setOnClickListener(view -> {
            IncomeDetailsActivity.startActivity(this);
        });
        mWithdrawalRecordLayout.setOnClickListener(view -> {
            WithdrawalRecordActivity.startActivity(this);
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog();
        // Both requests run on every resume, so the balance is refreshed after returning from the
        // withdrawal screen. Only the user-info callbacks dismiss the progress dialog.
        presenter.getUserInfo(AppPreferences.getUserUId(this));
        presenter.getConfigs(AppPreferences.getUserUId(this));
    }

    @Override
    public AccountPresenter createPresenter() {
        return new AccountPresenter();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SELECT_BANK_CARD_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                UserBank userBank;
                // The picker is expected to return the chosen card as a Parcelable extra named
                // userBank. Null data or a missing extra falls through to the prompt below.
                if (data != null && data.getParcelableExtra("userBank") != null) {
                    userBank = data.getParcelableExtra("userBank");
                    if (userBank != null) {
                        WithdrawalActivity.startActivity(this, userBank);
                        return;
                    }
                }
                RxToast.normal("请选择提现的银行卡");
            }
        }
        // super runs only when no withdrawal screen was started, because the early return skips
        // it.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void getUserInfoSucceed(UserInfo userInfo) {
        dismissProgressDialog();
        setText(userInfo);
    }

    private void setText(UserInfo userInfo) {
        if (userInfo != null) {
            uIsVip = userInfo.getUIsVip();
            //余额
            uMoney = (int) (userInfo.getUCommission() / 100f);
            mAccountBalanceTv.setText(RxDataTool.getAmountValue(String.valueOf(userInfo.getUCommission() / 100f)));
            mTotalIncomeTv.setText("累计总收入：￥" + RxDataTool.getAmountValue(String.valueOf(userInfo.getUCommissionTotal() / 100f)));
        }
    }

    @Override
    public void getUserInfoFailed(String message) {
        dismissProgressDialog();
        // On failure, the locally saved user fills the fields. setText ignores a null user, which
        // leaves the previous values shown.
        UserInfo userInfo = SecretPreferences.getUser();
        setText(userInfo);
    }

    @Override
    public void getConfigsSucceed(AccountCofig accountCofig) {
        // A null config leaves both notice texts as they were.
        if (accountCofig != null) {
            this.minimum = accountCofig.getMinimum();
            cashDate = accountCofig.getCashDate();
        }
    }

    @Override
    public void getConfigsFailed(String message) {

    }
}
