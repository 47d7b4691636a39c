/*
 * Runs the three network calls for the personal details screen and passes each outcome to
 * PersonalDetailsView. Each call builds its Retrofit service through RetrofitUtil, runs on the io
 * scheduler and delivers on the main thread. BaseSubscriber routes the result to onSucceed or
 * onFailed, and these forward it through ifViewAttached, so the callback is skipped when no view
 * is attached.
 */
package com.lorrivo.wnccc.module.account;

import android.annotation.SuppressLint;

import com.lorrivo.wnccc.data.model.ProvinceResult;
import com.lorrivo.wnccc.data.model.UploadResult;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Silences the lint check on the unused value returned by each subscribe call.
 */
@SuppressLint("CheckResult")
class PersonalDetailsPresenter extends MvpBasePresenter<PersonalDetailsView> {

    public PersonalDetailsPresenter() {
    }

    public void getAllCity(){
        RetrofitUtil.create(CommonRepository.class)
                .getAllCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ProvinceResult>() {
                    @Override
                    protected void onSucceed(ProvinceResult value) {
                        // The province list is taken out of ProvinceResult with getRegion() before
                        // it reaches the view.
                        ifViewAttached(view -> view.getAllCitySucceed(value.getRegion()));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.getAllCityFailed(msg));
                    }
                });
    }

    /**
     * The arguments go to editUserInfo in the same order. The activity passes 0 for uRegion, the
     * birthday as epoch milliseconds and the avatar URL kept from the last load or upload.
     */
    public void saveUser(int uId, int uProvinceId, int uCityId, int uRegion, String uNickname, int uGender, long uBirthday, String uAvatar){
        RetrofitUtil.create(UserRepository.class)
                .editUserInfo(uId, uProvinceId, uCityId, uRegion, uNickname, uGender, uBirthday, uAvatar)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfo>() {
                    @Override
                    protected void onSucceed(UserInfo value) {
                        ifViewAttached(view -> view.saveUserSucceed(value));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.saveUserFailed(msg));
                    }
                });
    }

    /**
     * Sends the avatar as two multipart parts: the file under "filename" and the text "avatar" as "fileType".
     */
    public void uploadAvatar(File file){
        // 将图片文件包装为请求体
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // 构建MultipartBody.Part
        // 创建文件描述对象
        MultipartBody.Part partName = MultipartBody.Part.createFormData("filename", file.getName(), requestFile);
        // The file part carries the media type multipart/form-data and the file's own name, which
        // is avatar.jpg when called from the activity.
        MultipartBody.Part partType = MultipartBody.Part.createFormData("fileType", "avatar");
        // Both parts go in one upload call. On success the view receives the UploadResult, whose
        // URL becomes the avatar to save.
        RetrofitUtil.create(CommonRepository.class)
                .upload(partName, partType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UploadResult>() {
                    @Override
                    protected void onSucceed(UploadResult value) {
                        ifViewAttached(view -> view.uploadAvatarSucceed(value));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.uploadAvatarFailed(msg));
                    }
                });
    }
}
