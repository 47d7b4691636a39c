/*
 * Callbacks through which BankCardPresenter returns the user's card, or an error message, to the
 * screen.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.UserBank;

public interface BankCardView extends BaseView {
    void getUserBankCardSucceed(UserBank userBank);

    void getUserBankCardFailed(String message);
}
