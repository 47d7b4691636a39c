/*
 * Fetches one page of sign history for a user and month, running the network call on the IO
 * scheduler and delivering the result on the Android main thread. On success only the record list
 * from the response goes to getdetilSucceed; on failure the error text goes to getdetilFailed.
 * Both results are dropped if no view is attached.
 */
package com.lorrivo.wnccc.module.sigein.detil;

import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DetilPresenter extends MvpBasePresenter<DetilView> {
    /**
     * page and searchDay are sent exactly as given; searchDay is null until a month has been
     * picked.
     */
    public void getSignHistory(int userId,int page,String searchDay)
    {
        RetrofitUtil.create(UserRepository.class).getSignHistory(userId,page,searchDay)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DetilResultPage>() {
                    @Override
                    protected void onSucceed(DetilResultPage detilResultPage) {
                        ifViewAttached(view -> view.getdetilSucceed(detilResultPage.getSignHistory(), page));
                    }

                    @Override
                    protected void onFailed(String error) {
                        ifViewAttached(view -> view.getdetilFailed(error));
                    }
                });
    }
}
