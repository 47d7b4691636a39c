/*
 * Callbacks through which the withdrawal record presenter returns one page of records, tagged with
 * its page number, or an error message.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Apply;

import java.util.List;

/**
 * 提现记录
 */

public interface WithdrawalRecordView extends BaseView {
    void getApplySucceed(List<Apply> applies, int page);
    void getApplyFailed(String errorMsg);
}
