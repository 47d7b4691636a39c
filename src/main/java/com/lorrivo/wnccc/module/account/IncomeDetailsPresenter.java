/*
 * Fetches one page of commission records from AccountRepository on an IO thread. It delivers the
 * list, together with the requested page number, to the attached IncomeDetailsView on the main
 * thread.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.data.model.CommissionResultPage;
import com.lorrivo.wnccc.data.source.remote.AccountRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class IncomeDetailsPresenter extends MvpBasePresenter<IncomeDetailsView> {

    public void getCommission(int userId, int page) {
        RetrofitUtil.create(AccountRepository.class).getCommission(userId, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CommissionResultPage>() {
                    @Override
                    protected void onSucceed(CommissionResultPage commissionResultPage) {
                        // The requested page is echoed back so the view can tell a replace (page
                        // 1) from an append. Results that arrive after the view detaches are
                        // dropped by ifViewAttached.
                        ifViewAttached(view -> view.getCommissionSucceed(commissionResultPage.getCommission(), page));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getCommissionFailed(errorMsg));
                    }
                });
    }
}
