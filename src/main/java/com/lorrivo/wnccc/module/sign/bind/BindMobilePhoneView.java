/*
 * Callbacks through which BindMobilePhonePresenter reports code-request and bind results to the
 * screen; failures carry a display message.
 */
package com.lorrivo.wnccc.module.sign.bind;

import com.lorrivo.wnccc.data.model.UserInfo;
import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 绑定手机号码
 */

public interface BindMobilePhoneView extends MvpView{
    void getCodeSucceed();
    void getCodeFailed(String message);
    void bindSucceed(UserInfo userInfo);
    void bindFailed(String message);
}
