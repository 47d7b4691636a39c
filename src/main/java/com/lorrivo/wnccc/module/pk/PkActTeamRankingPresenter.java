/*
 * Fetches one team's detail, including its member ranking, from CentreRepository on the IO
 * scheduler, and hands the result or the failure message to the attached PkActTeamRankingView on
 * the main thread.
 */
package com.lorrivo.wnccc.module.pk;

import com.lorrivo.wnccc.data.model.PkActTeamDetail;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PkActTeamRankingPresenter extends MvpBasePresenter<PkActTeamRankingView> {

    public void getTeamDetail(int userId, int pkActTeamId) {
        // Arguments go to the repository in the same order, user id first; if the view has
        // detached, ifViewAttached drops the callback.
        RetrofitUtil.create(CentreRepository.class).getPkActTeamDetail(userId, pkActTeamId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PkActTeamDetail>() {
                    @Override
                    protected void onSucceed(PkActTeamDetail data) {
                        ifViewAttached(view -> view.getPkActTeamDetailSucceed(data));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getPkActTeamDetailFailed(message));
                    }
                });
    }

}
