/*
 * Sends two account requests for a withdrawal screen. One reloads the user's profile and stores it
 * locally; the other submits a withdrawal of a given amount. Each request runs on the IO scheduler
 * and delivers its result on the Android main thread. The view is called only if one is still
 * attached, so a result that arrives after the view detaches is dropped.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.data.model.ApplyResult;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.data.source.remote.AccountRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WithdrawalPresenter extends MvpBasePresenter<WithdrawalView> {
    //刷新用户信息
    public void refreshUserInfo(int uId) {
        RetrofitUtil.create(UserRepository.class)
                .getUserInfo(uId)
                .flatMap(response -> {
                    if (200 == response.getCode()) {
                        SecretPreferences.saveUser(response.getResult());
                    } else {
                        // Any code other than 200 clears the stored user by saving null, while the
                        // response still flows on to the subscriber.
                        SecretPreferences.saveUser(null);
                    }
                    return Observable.just(response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserInfo>() {
                    @Override
                    protected void onSucceed(UserInfo userInfo) {
                        ifViewAttached(view -> view.refreshUserInfoSucceed(userInfo));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.refreshUserInfoFailed(errorMsg));
                    }
                });
    }
    //提交提现
    public void setApply(int udUserUId, String udAmount) {
        RetrofitUtil.create(AccountRepository.class)
                .setApply(udUserUId, udAmount)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ApplyResult>() {
                    @Override
                    protected void onSucceed(ApplyResult applyResult) {
                        // The apply result is not passed on; the view only learns that the
                        // submission succeeded.
                        ifViewAttached(WithdrawalView::setApplySucceed);
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.setApplyFailed(errorMsg));
                    }
                });
    }

}
