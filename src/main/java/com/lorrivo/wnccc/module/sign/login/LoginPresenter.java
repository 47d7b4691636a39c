/*
 * Runs the network calls behind the login screen: SMS-code login, code request, push-id
 * registration and WeChat login. Each builds a RetrofitUtil service, subscribes on io and observes
 * on the main thread. Results reach LoginView only while a view is attached. Every login and code
 * result calls dismissProgress before its result callback, which closes the dialog the activity
 * opened. The two login calls also update the user stored in SecretPreferences inside a flatMap
 * that runs on the io thread, before the view sees the result.
 */
package com.lorrivo.wnccc.module.sign.login;

import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter extends MvpBasePresenter<LoginView> {

    public void loginByVerifyCode(String mobilePhone, String authCode) {
        // A fixed 1 and an empty string are passed alongside the number and the code.
        RetrofitUtil.create(UserRepository.class).login(1, mobilePhone, authCode, "")
                .flatMap(response -> {
                    // On code 200 the returned user is saved. Any other code clears the stored
                    // user by saving null. The response is then forwarded unchanged.
                    if (200 == response.getCode()) {
                        SecretPreferences.saveUser(response.getResult());
                    } else {
                        SecretPreferences.saveUser(null);
                    }
                    return Observable.just(response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfo>() {
                    @Override
                    protected void onSucceed(UserInfo userInfo) {
                        ifViewAttached(view -> {
                            view.dismissProgress();
                            view.loginSucceed(userInfo);
                        });
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> {
                            view.dismissProgress();
                            view.loginFailed(message);
                        });
                    }
                });
    }

    public void getVerifyCode(String mobilePhone) {
        RetrofitUtil.create(UserRepository.class).getCode(mobilePhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        ifViewAttached(view -> {
                            view.dismissProgress();
                            view.getCodeSucceed();
                        });
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> {
                            view.dismissProgress();
                            view.getCodeFailed(message);
                        });
                    }
                });
    }

    /**
     * Nothing waits on this call: both callbacks are empty, so a failure is silent and the view is
     * never notified.
     */
    public void setPushId(int uid, String pushID) {
        RetrofitUtil.create(CommonRepository.class).setPushId(uid, pushID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                    }

                    @Override
                    protected void onFailed(String message) {
                    }
                });
    }

    public void loginWx(String uniondId, String openId, String nickname, String gender, String province, String city,
                        String country, String avatarUrl) {
        RetrofitUtil.create(UserRepository.class).loginWx(uniondId, openId, nickname, gender, province, city, country, avatarUrl)
                .flatMap(response -> {
                    // On code 200 the user is saved only when a result exists and its
                    // mobile-active flag is 1. An account without a bound phone leaves the stored
                    // user as it was, and the bind flow saves it later. Any other code clears the
                    // stored user.
                    if (200 == response.getCode()) {
                        UserInfo info = response.getResult();
                        if (info != null && info.getUIsMobileActive() == 1){
                            SecretPreferences.saveUser(response.getResult());
                        }
                    } else {
                        SecretPreferences.saveUser(null);
                    }
                    return Observable.just(response);
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfo>() {
                    @Override
                    protected void onSucceed(UserInfo userInfo) {
                        ifViewAttached(view -> {
                            view.dismissProgress();
                            // The activity decides from the mobile-active flag whether to finish
                            // the login or open the bind screen.
                            view.loginWxSucceed(userInfo);
                        });
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> {
                            view.dismissProgress();
                            // The failure message is passed through for display; unlike
                            // loginFailed, the activity's handler does not clear any stored key.
                            view.loginWxFailed(message);
                        });
                    }
                });
    }
}
