/*
 * Fetches launch ads for LaunchActivity. The repository call runs on the IO scheduler and its
 * result arrives on the main thread. Each outcome is passed to the view's success or failure
 * callback.
 */
package com.lorrivo.wnccc.module.launch;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class LaunchPresenter extends MvpBasePresenter<LaunchView> {
    public void getAds() {
        RetrofitUtil.create(CommonRepository.class)
                .getAds(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<List<BaseMvpActivity.Ad>>() {
                    @Override
                    protected void onSucceed(List<BaseMvpActivity.Ad> result) {
                        // ifViewAttached skips the callback if the view has detached, for example
                        // when the launch screen finished before the response came back.
                        ifViewAttached(baseView -> baseView.getAdsSucceed(result));
                    }

                    @Override
                    protected void onFailed(String msg) {
                        ifViewAttached(baseView -> baseView.getAdsFailed(msg));
                    }
                });
    }
}
