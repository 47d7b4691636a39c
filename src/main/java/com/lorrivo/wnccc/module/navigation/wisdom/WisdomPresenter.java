/*
 * Loads the wisdom screen in one round. Six remote requests (navigation, ads and four top-course
 * lists) are zipped into one WisdomViewData and handed to the attached WisdomView on the main
 * thread. Each section gets its own success flag, which is true only when that response's code is
 * 200, so the view can handle each section on its own. Results and failures both reach the view
 * through ifViewAttached, so they are dropped if no view is attached when they arrive.
 */
package com.lorrivo.wnccc.module.navigation.wisdom;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigestResultPage;
import com.lorrivo.wnccc.data.model.NavigationResult;
import com.lorrivo.wnccc.data.source.remote.CommonRepository;
import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseResponse;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import timber.log.Timber;

public class WisdomPresenter extends MvpBasePresenter<WisdomView> {

    /**
     * Each call starts a fresh set of six requests. The observables built here only run when the
     * chain is subscribed at the end.
     */
    public void getAllWisdomViewData() {
        Observable<BaseResponse<NavigationResult>> navigation = RetrofitUtil.create(CommonRepository.class).getNavigation(2);
        Observable<BaseResponse<List<BaseMvpActivity.Ad>>> ads = RetrofitUtil.create(CommonRepository.class).getAds(4);
        // The four course requests differ only in their first argument. They fill products1 to
        // products4 in this order, so 1005 ends up in products2.
        Observable<BaseResponse<CourseDigestResultPage>> topCourse1 = RetrofitUtil.create(CourseRepository.class).getTopCourse("1008", "5", "");
        Observable<BaseResponse<CourseDigestResultPage>> topCourse2 = RetrofitUtil.create(CourseRepository.class).getTopCourse("1005", "5", "");
        Observable<BaseResponse<CourseDigestResultPage>> topCourse3 = RetrofitUtil.create(CourseRepository.class).getTopCourse("1006", "5", "");
        Observable<BaseResponse<CourseDigestResultPage>> topCourse4 = RetrofitUtil.create(CourseRepository.class).getTopCourse("1007", "5", "");
        // Observable.zip emits only once every one of the six requests has produced a response; if
        // any of them errors, no combined value is built and the screen gets an error message.
        Observable<WisdomViewData> wisdomViewData = Observable.zip(navigation, ads,
                topCourse1, topCourse2, topCourse3, topCourse4,
                (naviagtionRep, adsRep, topCourse1Rep, topCourse2Rep, topCourse3Rep, topCourse4Rep) -> WisdomViewData.builder()
                        .adsSucceed(200 == adsRep.getCode())
                        .ads(adsRep.getResult())
                        .navigationResultSucceed(200 == naviagtionRep.getCode())
                        .navigation(naviagtionRep.getResult() == null ? null : naviagtionRep.getResult().getNavigation())
                        .products1Succeed(200 == topCourse1Rep.getCode())
                        .products1(topCourse1Rep.getResult() == null ? null : topCourse1Rep.getResult().getProducts())
                        .products2Succeed(200 == topCourse2Rep.getCode())
                        .products2(topCourse2Rep.getResult() == null ? null : topCourse2Rep.getResult().getProducts())
                        .products3Succeed(200 == topCourse3Rep.getCode())
                        .products3(topCourse3Rep.getResult() == null ? null : topCourse3Rep.getResult().getProducts())
                        .products4Succeed(200 == topCourse4Rep.getCode())
                        .products4(topCourse4Rep.getResult() == null ? null : topCourse4Rep.getResult().getProducts())
                        .build());
        Observer<WisdomViewData> wisdomViewDataObserver = new Observer<WisdomViewData>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                Timber.e(e);
                // Reached when any request fails or when building the combined value throws. The
                // error is logged, and the view shows a fixed message.
                ifViewAttached(view -> view.showErrorMsg("网络请求失败"));
            }

            @Override
            public void onNext(final WisdomViewData wisdomViewData) {
                ifViewAttached(new ViewAction<WisdomView>() {
                    @Override
                    public void run(WisdomView view) {
                        // A 200 code with a null result still gives a null list with its flag set
                        // to true, so the view has to check both the flag and the list.
                        view.showWisdomViewData(wisdomViewData);
                    }
                });
            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        };

        // subscribeOn runs the requests and the zip function on the io scheduler. observeOn moves
        // onNext and onError to the main thread, where Android views must be touched.
        wisdomViewData.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wisdomViewDataObserver);
    }

}
