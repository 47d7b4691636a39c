/*
 * Callbacks through which the presenter delivers combined screen data or an error.
 */
package com.lorrivo.wnccc.module.navigation.wisdom;

import com.hannesdorfmann.mosby3.mvp.MvpView;

public interface WisdomView extends MvpView {

    void showWisdomViewData(WisdomViewData WisdomViewData);

    void showErrorMsg(String msg);
}
