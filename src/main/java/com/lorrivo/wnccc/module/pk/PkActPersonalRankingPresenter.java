/*
 * Fetches one PK activity's personal ranking for a user and reports it to
 * PkActPersonalRankingView. Each call builds a CentreRepository and runs the request on the IO
 * scheduler. The result is delivered on the main thread, so the view callbacks can update widgets
 * directly. ifViewAttached drops the result when no view is attached, such as after the screen has
 * closed.
 */
package com.lorrivo.wnccc.module.pk;

import com.lorrivo.wnccc.data.model.PkActPersonalRanking;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PkActPersonalRankingPresenter extends MvpBasePresenter<PkActPersonalRankingView> {
    public PkActPersonalRankingPresenter() {
    }
    public void getPersonalRanking(int userId, int pkActId) {
        CentreRepository centreRepository = RetrofitUtil.create(CentreRepository.class);
        centreRepository.getPkActPersonalRanking(userId, pkActId)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<PkActPersonalRanking>() {
            @Override
            protected void onSucceed(PkActPersonalRanking pkActPersonalRanking) {
                // Success and failure map one-to-one onto the two view callbacks.
                ifViewAttached(view -> view.getPersonalRankingSucceed(pkActPersonalRanking));
            }

            @Override
            protected void onFailed(String message) {
                ifViewAttached(view -> view.getPersonalRankingFailed(message));
            }
        });
    }
}
