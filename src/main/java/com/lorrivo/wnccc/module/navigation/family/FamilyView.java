/*
 * Contract the family page implements to receive the combined data or a failure message.
 */
package com.lorrivo.wnccc.module.navigation.family;

import com.hannesdorfmann.mosby3.mvp.MvpView;

/**
 * 导航栏--家庭模块
 */

public interface FamilyView extends MvpView{


    void showFamilyViewData(FamilyViewData data);

    void showErrorMsg(String msg);
}
