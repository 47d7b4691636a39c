/*
 * Callbacks the account presenter uses to hand user info, withdrawal settings or failure messages
 * to the screen.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.UserInfo;

public interface AccountView extends BaseView {
    void getUserInfoSucceed(UserInfo userInfo);

    void getUserInfoFailed(String message);

    void getConfigsSucceed(AccountCofig accountCofig);

    void getConfigsFailed(String message);
}
