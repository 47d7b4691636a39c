/*
 * Callbacks that IncomeDetailsPresenter uses to hand a fetched commission page, or an error
 * message, to its screen.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Commission;

import java.util.List;

public interface IncomeDetailsView extends BaseView {
    void getCommissionSucceed(List<Commission> commission, int page);

    void getCommissionFailed(String errorMsg);
}
