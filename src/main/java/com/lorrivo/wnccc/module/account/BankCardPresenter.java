/*
 * Loads the current user's bank card for BankCardActivity. The request runs on the io scheduler,
 * and its result is delivered on the main thread to the attached BankCardView.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.data.model.UserBankResult;
import com.lorrivo.wnccc.data.source.remote.AccountRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BankCardPresenter extends MvpBasePresenter<BankCardView> {
    /**
     * Success passes the single UserBank from the result to getUserBankCardSucceed; failure passes
     * BaseSubscriber's message to getUserBankCardFailed.
     */
    public void getUserBankCard(int userId) {
        RetrofitUtil.create(AccountRepository.class)
                .getCard(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserBankResult>() {
                    @Override
                    protected void onSucceed(UserBankResult result) {
                        ifViewAttached(view -> view.getUserBankCardSucceed(result.getUserBank()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getUserBankCardFailed(message));
                    }
                });


    }
}
