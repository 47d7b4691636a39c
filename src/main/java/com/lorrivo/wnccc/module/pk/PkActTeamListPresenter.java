/*
 * Sends the two team-list requests through CentreRepository: loading the teams of a PK activity
 * and joining one team. Each request runs on the IO scheduler, delivers on the Android main
 * thread, and passes BaseSubscriber's success or failure to the attached PkActTeamListView. A
 * result that arrives after the view detaches is dropped by ifViewAttached.
 */
package com.lorrivo.wnccc.module.pk;

import com.lorrivo.wnccc.data.model.PkActTeam;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class PkActTeamListPresenter extends MvpBasePresenter<PkActTeamListView> {

    public void getPkActivityTeamList(int userId, int pkActId ){
        // The repository call takes pkActId before userId, the reverse of this method's parameter
        // order.
        RetrofitUtil.create(CentreRepository.class).getPkActivityTeamList(pkActId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<List<PkActTeam>>() {
                    @Override
                    protected void onSucceed(List<PkActTeam> data) {
                        ifViewAttached(view -> view.getPkActivityTeamListSucceed(data));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getPkActivityTeamListFailed(message));
                    }
                });
    }

    public void checkTeam(int userId, int pkActTeamId, String remark){
        // The success carries no data, so the view gets only checkTeamSucceed with no updated
        // team; remark is passed through unchanged.
        RetrofitUtil.create(CentreRepository.class).checkTeam(userId, pkActTeamId, remark)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Void>() {

                    @Override
                    protected void onSucceed(Void data) {
                        ifViewAttached(PkActTeamListView::checkTeamSucceed);
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.checkTeamFailed(message));
                    }
                });
    }

}
