/*
 * Fetches the user's info and withdrawal settings for the account screen and passes each outcome
 * to the attached view through BaseSubscriber's success and failure callbacks.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountPresenter extends MvpBasePresenter<AccountView>  {

    public void getUserInfo(int userId) {
        // The flatMap step runs before delivery to the main thread. It saves the user on code 200
        // and clears it otherwise. A network error skips this step, so the saved user survives and
        // the view's failure handler can fall back to it.
        RetrofitUtil.create(UserRepository.class)
            .getUserInfo(userId)
            .flatMap(userInfoBaseResponse -> {
                //成功则保存User，失败则把之前保存的User置空
                if (200 == userInfoBaseResponse.getCode()) {
                    SecretPreferences.saveUser(userInfoBaseResponse.getResult());
                } else {
                    SecretPreferences.saveUser(null);
                }
                return Observable.just(userInfoBaseResponse);
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new BaseSubscriber<UserInfo>() {
                @Override
                protected void onSucceed(UserInfo userInfo) {
                    // ifViewAttached drops the result if the view has detached, for example after
                    // the activity is destroyed.
                    ifViewAttached(view->view.getUserInfoSucceed(userInfo));
                }

                @Override
                protected void onFailed(String message) {
                    ifViewAttached(view->view.getUserInfoFailed(message));
                }
            });
    }

    public void getConfigs(int userId){
        // Settings are not stored locally, so a failure leaves the view with only what it already
        // had.
        RetrofitUtil.create(UserRepository.class)
                .getConfigs(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<AccountCofig>() {
                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view->view.getConfigsFailed(message));
                    }

                    @Override
                    protected void onSucceed(AccountCofig accountCofig) {
                        ifViewAttached(view->view.getConfigsSucceed(accountCofig));
                    }
                });
    }

}
