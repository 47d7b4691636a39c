/*
 * Runs the two network calls behind the phone-binding screen: requesting an SMS code and binding
 * an id to a phone with that code. Each builds a UserRepository service through RetrofitUtil,
 * subscribes on the io scheduler and observes on the main thread. Results reach the view only
 * while one is attached, through BindMobilePhoneView. Bind also updates the user stored in
 * SecretPreferences before the view hears of the result.
 */
package com.lorrivo.wnccc.module.sign.bind;

import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BindMobilePhonePresenter
        extends MvpBasePresenter<BindMobilePhoneView> {

    public void getVerifyCode(String mobilePhone) {
        RetrofitUtil.create(UserRepository.class).getCode(mobilePhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        // Only the view is notified; the caller is responsible for closing its
                        // progress dialog in this callback.
                        ifViewAttached(BindMobilePhoneView::getCodeSucceed);
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getCodeFailed(message));
                    }
                });
    }

    public void bind(String unionId, String mobilePhone, String verifyCode) {
        RetrofitUtil.create(UserRepository.class).bindMobile(unionId, mobilePhone, verifyCode)
                .flatMap(response -> {
                    // On code 200 the returned user is persisted. Any other code clears the stored
                    // user by saving null. In both cases the response is passed on unchanged.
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
                        ifViewAttached(view -> view.bindSucceed(userInfo));
                    }

                    @Override
                    protected void onFailed(String message) {
                        // A failure message from BaseSubscriber goes to the view as is; nothing in
                        // SecretPreferences is touched on this path.
                        ifViewAttached(view -> view.bindFailed(message));
                    }
                });
    }
}
