/*
 * Callbacks the registration presenter uses to report the code and register request results back
 * to the screen.
 */
package com.lorrivo.wnccc.module.sign.register;

import com.lorrivo.wnccc.data.model.UserInfo;
import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface RegisterView extends MvpView {
    void getCodeSucceed();
    void getCodeFailed(String message);
    void registerSucceed(UserInfo userInfo);
    void registerFailed(String message);
}
