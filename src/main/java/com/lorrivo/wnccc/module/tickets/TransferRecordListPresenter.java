/*
 * Asks the server for one page of a user's transfer records with the given status and hands the
 * result to the attached view. The request runs on an IO thread and its answer is delivered on the
 * main thread; if the view has detached by then, the answer is dropped.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.data.model.OrderInfoResultPage;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 获取转让记录 (status 1 未领取, 2 已领取)
 */
public class TransferRecordListPresenter extends MvpBasePresenter<TransferRecordListView> {

    public void getTransferRecord(final int uId, final int status, final int page) {
        RetrofitUtil.create(CentreRepository.class)
                .sendActivityHistory(uId, status, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<OrderInfoResultPage>() {
                    @Override
                    protected void onSucceed(final OrderInfoResultPage pageResult) {
                        // The requested page number is passed back with the list so the view knows
                        // which page this list belongs to.
                        ifViewAttached(view -> view.getTransferRecordSucceed(pageResult.getOrderInfo(), page));
                    }

                    @Override
                    protected void onFailed(final String msg) {
                        ifViewAttached(view -> view.getTransferRecordFailed(msg));
                    }
                });
    }
}
