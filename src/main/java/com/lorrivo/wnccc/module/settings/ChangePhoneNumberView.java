/*
 * Callbacks the presenter makes on the main thread, one success and one failure for each request.
 */
package com.lorrivo.wnccc.module.settings;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface ChangePhoneNumberView extends MvpView {

    void getCodeSucceed();

    void getCodeFailed(String message);

    void changeMobileSucceed();

    void changeMobileFailed(String message);

}
