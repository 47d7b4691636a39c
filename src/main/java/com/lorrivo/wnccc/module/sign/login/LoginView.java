/*
 * Callbacks LoginPresenter uses to report login, code-request and WeChat-login results;
 * dismissProgress is called just before each of them.
 */
package com.lorrivo.wnccc.module.sign.login;

import com.lorrivo.wnccc.data.model.UserInfo;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface LoginView extends MvpView {

    void dismissProgress();

    void loginSucceed(UserInfo userInfo);

    void loginFailed(String message);

    void getCodeSucceed();

    void getCodeFailed(String message);

    void loginWxSucceed(UserInfo result);

    void loginWxFailed(String nessage);
}
