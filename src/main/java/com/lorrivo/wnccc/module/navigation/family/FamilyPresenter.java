/*
 * Loads everything the family page shows at start-up in one batch: one navigation request, one ad
 * request and four getTopCourse requests. The course requests pass "1001" to "1004" as their first
 * argument, "5" as the second and an empty string as the third. Their six responses are merged
 * into one FamilyViewData and handed to the attached FamilyView, or a single error message is
 * shown instead. The requests run on the io scheduler and results arrive on the Android main
 * thread, so calls into the view happen on the UI thread. The presenter keeps no fields of its
 * own; its view reference comes from the Mosby base presenter.
 */
package com.lorrivo.wnccc.module.navigation.family;

import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

/**
 * 导航栏--家庭模块
 */

public class FamilyPresenter extends MvpBasePresenter<FamilyView>{


    /**
     * Nothing is set up here; a view is attached later through the Mosby base presenter, and
     * getAllFamilyViewData reaches it only if it is still attached when results arrive.
     */
    public FamilyPresenter() {
    }

    /**
     * 家庭模块，所有批量数据初始化
     */
    public void getAllFamilyViewData(){
        // Zip emits only after all six requests have emitted, so the view gets one combined result
        // or nothing. If any request fails, the whole batch goes to onError and no partial data is
        // shown. A response whose code is not 200 may carry no result; its list is then null and
        // its success flag false.
        Observable.zip(
                //导航栏
                RetrofitUtil.create(CommonRepository.class).getNavigation(1),
                //通栏广告数据获取
                RetrofitUtil.create(CommonRepository.class).getAds(3),
                //课程数据获取
                RetrofitUtil.create(CourseRepository.class).getTopCourse("1001", "5", ""),
                RetrofitUtil.create(CourseRepository.class).getTopCourse("1002", "5", ""),
                RetrofitUtil.create(CourseRepository.class).getTopCourse("1003", "5", ""),
                RetrofitUtil.create(CourseRepository.class).getTopCourse("1004", "5", ""),
                (navigationResponse, adsResponse, topCourse1Response, topCourse2Response, topCourse3Response, topCourse4Response) -> FamilyViewData.builder()
                        .adsSucceed(200 == adsResponse.getCode())
                        .ads(adsResponse.getResult())
                        .navigationResultSucceed(200 == navigationResponse.getCode())
                        .navigation(navigationResponse.getResult() == null ? null : navigationResponse.getResult().getNavigation())
                        .products1Succeed(200 == topCourse1Response.getCode())
                        .products1(topCourse1Response.getResult() == null ? null : topCourse1Response.getResult().getProducts())
                        .products2Succeed(200 == topCourse2Response.getCode())
                        .products2(topCourse2Response.getResult() == null ? null : topCourse2Response.getResult().getProducts())
                        .products3Succeed(200 == topCourse3Response.getCode())
                        .products3(topCourse3Response.getResult() == null ? null : topCourse3Response.getResult().getProducts())
                        .products4Succeed(200 == topCourse4Response.getCode())
                        .products4(topCourse4Response.getResult() == null ? null : topCourse4Response.getResult().getProducts())
                        .build()
        )
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FamilyViewData>() {
                    // The Disposable is not stored, so nothing in this class can cancel the six
                    // requests once they have started.
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(FamilyViewData familyViewData) {
                        // ifViewAttached runs the lambda only when a view is currently attached;
                        // if none is attached, the combined data is dropped.
                        ifViewAttached(view -> view.showFamilyViewData(familyViewData));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Timber keeps the actual throwable for logs, because the user sees only a
                        // fixed message.
                        Timber.e(e);
                        // The same message is shown whichever of the six requests failed and
                        // whatever the error type.
                        ifViewAttached(view -> view.showErrorMsg("网络请求失败"));
                    }

                    // All work happens in onNext and onError, so completion needs no handling.
                    @Override
                    public void onComplete() {

                    }
                });
    }
}
