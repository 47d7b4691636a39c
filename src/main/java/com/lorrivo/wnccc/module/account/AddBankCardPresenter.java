/*
 * Runs the two network calls of the add-card screen: loading the supported banks and binding a
 * card. Each call builds the AccountRepository service through RetrofitUtil, runs the request on
 * the io scheduler, and delivers the result on the Android main thread. BaseSubscriber splits the
 * outcome into onSucceed and onFailed. Each outcome is passed to the matching AddBankCardView
 * callback, but only while a view is attached.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.data.model.BankResult;
import com.lorrivo.wnccc.data.model.UserBankResult;
import com.lorrivo.wnccc.data.source.remote.AccountRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AddBankCardPresenter extends MvpBasePresenter<AddBankCardView> {
    /**
     * On success the view gets result.getBanks(); on failure it gets BaseSubscriber's message.
     */
    public void getSupportedBanks() {
        RetrofitUtil.create(AccountRepository.class)
                .getSupportedBanks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BankResult>() {
                    @Override
                    protected void onSucceed(BankResult result) {
                        // ifViewAttached drops the result when the activity has been detached in
                        // the meantime, so nothing is called on a destroyed screen.
                        ifViewAttached(view -> view.getSupportedBanksSucceed(result.getBanks()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getSupportedBanksFailed(message));
                    }
                });

    }

    /**
     * bankId is the id string from the picker row, and bankCardId is the card number the user
     * typed; the arguments are passed to the repository in the order received.
     */
    public void bindCard(int userId, String phone, String bankId, String bankCardId, String name
            , String idCard) {
        RetrofitUtil.create(AccountRepository.class)
                .bindCard(userId, phone, bankId, bankCardId, name, idCard)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<UserBankResult>() {
                    @Override
                    protected void onSucceed(UserBankResult result) {
                        ifViewAttached(view -> view.bindCardSucceed(result.getUserBank()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.bindCardFailed(message));
                    }
                });


    }
}
