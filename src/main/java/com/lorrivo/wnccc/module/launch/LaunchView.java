/*
 * Callbacks through which LaunchPresenter hands the ad result, a list of ads or an error message,
 * to the launch screen.
 */
package com.lorrivo.wnccc.module.launch;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.base.BaseView;

import java.util.List;

public interface LaunchView extends BaseView {
    void getAdsSucceed(List<BaseMvpActivity.Ad> resultData);
    void getAdsFailed(String msg);
}
