/*
 * Callbacks that FamilyPresenterTwo uses to deliver family home data, or an error message, to the
 * screen.
 */
package com.lorrivo.wnccc.module.navigation.family.two;

import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentResult;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

public interface FamilyViewTwo extends MvpView {
    void getFamilyHomeSucceed(List<PointFragmentResult> data);
    void getFamilyHomeFailed(String errorMsg);

}
