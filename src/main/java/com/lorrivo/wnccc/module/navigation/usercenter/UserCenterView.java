package com.lorrivo.wnccc.module.navigation.usercenter;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.UploadResult;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import java.util.List;

/**
 * Callbacks the user-center presenter uses to report ad loading and avatar upload results; each
 * operation reports through exactly one of its succeed or failed methods.
 */
public interface UserCenterView extends MvpView {

  void getAdsSucceed(List<BaseMvpActivity.Ad> list);

  void getAdsFailed(String msg);

  void uploadAvatarSucceed(UploadResult result);

  void uploadAvatarFailed(String msg);
}
