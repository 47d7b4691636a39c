/*
 * Runs the two registration requests on the user repository service built by RetrofitUtil. Each
 * request subscribes on the io scheduler and delivers on the Android main thread, so the view
 * callbacks can touch widgets directly. BaseSubscriber splits each outcome into a success or a
 * failure message. ifViewAttached drops the result when no view is attached, for example after the
 * activity is gone. Subscriptions are not kept, so a request in flight is not cancelled.
 */
package com.lorrivo.wnccc.module.sign.register;

import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegisterPresenter extends MvpBasePresenter<RegisterView> {

    public void getVerifyCode(String tele) {
        // A service instance is created for each call, and the Void response carries no data, so
        // success only signals that a code was sent.
        RetrofitUtil.create(UserRepository.class)
                .getCode(tele)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void response) {
                        ifViewAttached(view -> view.getCodeSucceed());
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getCodeFailed(errorMsg));
                    }
                });
    }

    public void registerByVerifyCode(String tele, String code, String inviteCode) {
        // The arguments are forwarded in order as tele, code and inviteCode. On success the parsed
        // UserInfo goes straight to the view.
        RetrofitUtil.create(UserRepository.class)
                .register(tele, code, inviteCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfo>() {
                    @Override
                    protected void onSucceed(UserInfo user) {
                        ifViewAttached(view -> view.registerSucceed(user));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.registerFailed(errorMsg));
                    }
                });
    }


}
