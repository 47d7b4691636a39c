/*
 * Callbacks the withdrawal presenter uses to report the outcome of reloading the user profile and
 * of submitting a withdrawal.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.UserInfo;

public interface WithdrawalView extends BaseView {

    void refreshUserInfoSucceed(UserInfo userInfo);

    void refreshUserInfoFailed(String errorMsg);

    void setApplySucceed();

    void setApplyFailed(String errorMsg);
}
