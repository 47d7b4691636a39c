/*
 * Runs the user center's network calls on the io scheduler and delivers their results on the main
 * thread. Ad loads and avatar uploads report through the view's succeed and failed callbacks,
 * which are dropped when no view is attached at that moment. The user refresh reports nothing to
 * the view. It only rewrites the stored user in SecretPreferences, which the fragment reads on its
 * next resume.
 */
package com.lorrivo.wnccc.module.navigation.usercenter;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.UploadResult;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import timber.log.Timber;

public class UserCenterPresenter extends MvpBasePresenter<UserCenterView> {
    /**
     * Passes 5 to the ads call; BaseSubscriber splits the outcome into onSucceed and onFailed.
     */
    public void getAds() {
        RetrofitUtil.create(CommonRepository.class)
                .getAds(5)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<BaseMvpActivity.Ad>>() {
                    @Override
                    protected void onSucceed(List<BaseMvpActivity.Ad> data) {
                        ifViewAttached(view -> view.getAdsSucceed(data));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.getAdsFailed(msg));
                    }
                });
    }

    /**
     * Sends the file as a multipart form: the part named filename carries the file under its own
     * name, and a fileType part set to avatar tags it.
     */
    public void uploadAvatar(File avatar) {
        MediaType type = MediaType.parse("multipart/form-data");
        RequestBody body = RequestBody.create(type, avatar);

        MultipartBody.Part filePart = MultipartBody.Part.createFormData("filename", avatar.getName(), body);
        MultipartBody.Part typeParts = MultipartBody.Part.createFormData("fileType", "avatar");
        RetrofitUtil.create(CommonRepository.class)
                .upload(filePart,typeParts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UploadResult>() {
                    @Override
                    protected void onSucceed(UploadResult data) {
                        ifViewAttached(view -> view.uploadAvatarSucceed(data));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(view -> view.uploadAvatarFailed(msg));
                    }
                });
    }

    public void refreshUserInfo(int uid) {
        RetrofitUtil.create(UserRepository.class)
                .getUserInfo(uid)
                .flatMap(response -> {
                    // Runs on the io thread before results reach the main thread; any code other
                    // than 200 stores null in place of the user.
                    if (200 == response.getCode()) {
                        SecretPreferences.saveUser(response.getResult());
                    } else {
                        SecretPreferences.saveUser(null);
                    }
                    // Passes the response on unchanged; the subscriber below ignores it and only
                    // logs errors with Timber.
                    return Observable.just(response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                }, Timber::e);
    }



}
