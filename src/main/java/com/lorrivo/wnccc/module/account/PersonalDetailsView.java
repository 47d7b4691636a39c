/*
 * Callbacks the presenter uses to report results to the screen: one success method and one failure
 * method each for loading cities, saving the user and uploading an avatar.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Province;
import com.lorrivo.wnccc.data.model.UploadResult;
import com.lorrivo.wnccc.data.model.UserInfo;

import java.util.List;

interface PersonalDetailsView extends BaseView {

    void getAllCityFailed(String msg);

    void getAllCitySucceed(List<Province> provinces);

    void saveUserFailed(String msg);

    void saveUserSucceed(UserInfo userInfo);

    void uploadAvatarFailed(String msg);

    void uploadAvatarSucceed(UploadResult result);
}
