/*
 * Fetches one leaderboard list through Retrofit and hands either the entries or an error text to
 * the attached ZhouBangView.
 */
package com.lorrivo.wnccc.module.retailteam;

import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ZhouBangPresenter extends MvpBasePresenter<ZhouBangView> {
    public void getZhouBang(int listType) {
        // The request runs on the io scheduler and results are observed on the main thread, so the
        // view callbacks can update widgets directly.
        RetrofitUtil.create(CourseRepository.class)
                .getlistTeam(listType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ZhouBangList>() {
                    @Override
                    protected void onSucceed(ZhouBangList response) {
                        // ifViewAttached skips the call when no view is attached, so a result
                        // arriving after the fragment detaches is dropped. Only the inner listTeam
                        // is passed on.
                        ifViewAttached(view -> view.getZhouBangSucceed(response.getListTeam()));
                    }

                    @Override
                    protected void onFailed(String error) {
                        ifViewAttached(view -> view.getZhouBangFailed(error));
                    }
                });

    }
}
