/*
 * Callbacks through which AddBankCardPresenter reports the bank-list and bind-card results to the
 * screen.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Bank;
import com.lorrivo.wnccc.data.model.UserBank;

import java.util.List;

public interface AddBankCardView extends BaseView {
    void getSupportedBanksSucceed(List<Bank> banks);

    void getSupportedBanksFailed(String message);

    void bindCardSucceed(UserBank userBank);

    void bindCardFailed(String message);
}
