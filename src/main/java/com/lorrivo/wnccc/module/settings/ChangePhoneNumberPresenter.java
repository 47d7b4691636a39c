/*
 * Runs the two network calls of the phone-change flow, a verification-code request and the number
 * change itself, on the io scheduler and delivers each outcome to the attached view on the main
 * thread.
 */
package com.lorrivo.wnccc.module.settings;

import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChangePhoneNumberPresenter extends MvpBasePresenter<ChangePhoneNumberView> {

    public ChangePhoneNumberPresenter() {
    }

    /**
     * BaseSubscriber routes each result to either onSucceed or onFailed with a message;
     * ifViewAttached drops the callback when no view is attached, for example after the activity
     * has gone.
     */
    public void getVerifyCode(String number) {
        RetrofitUtil.create(UserRepository.class)
                .getCode(number)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        ifViewAttached(view -> view.getCodeSucceed());
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getCodeFailed(message));
                    }
                });
    }

    /**
     * The user id, the new mobile number and the code go straight to the repository; the response
     * body is Void, so success carries no data to the view.
     */
    public void changeMobile(int userId, String mobile, String authCode) {
        RetrofitUtil.create(UserRepository.class)
                .changeMobile(userId, mobile, authCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {
                    @Override
                    protected void onSucceed(Void aVoid) {
                        ifViewAttached(view -> view.changeMobileSucceed());
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.changeMobileFailed(message));
                    }
                });
    }

}
