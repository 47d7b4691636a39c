/*
 * Fetches one page of the user's withdrawal records on the IO scheduler and hands the result to an
 * attached view on the main thread.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.data.model.ApplyResultPage;
import com.lorrivo.wnccc.data.source.remote.AccountRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 获取提现记录
 */

public class WithdrawalRecordPresenter extends MvpBasePresenter<WithdrawalRecordView> {

    public void getApply(int uid, int page) {
        RetrofitUtil.create(AccountRepository.class)
                .getApply(uid,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ApplyResultPage>() {
                    @Override
                    protected void onSucceed(ApplyResultPage result) {
                        // The requested page number is captured and returned with the rows. This
                        // lets the view tell page 1, which replaces its list, from later pages,
                        // which append.
                        ifViewAttached(view -> view.getApplySucceed(result.getApply(),page));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getApplyFailed(errorMsg));
                    }
                });
    }

}
