/*
 * Loads category lists for the material screen. Both methods send the same giveClassType request
 * and differ only in which view callbacks get the result. This keeps image and video categories
 * apart even when both requests are in flight. The request runs on an io thread and reports on the
 * main thread; ifViewAttached drops the result if the view has gone.
 */
package com.lorrivo.wnccc.module.material;

import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class MaterialAvtivityPresenter extends MvpBasePresenter<MaterialActivityView> {


    /**
     * mcType is passed unchanged; the activity calls this method with 1. The returned list goes to
     * getclassTypeSucceed.
     */
    public void getClassify(int adminUserId, int mcType) {
        RetrofitUtil.create(CourseRepository.class).giveClassType(adminUserId, mcType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MaterialActivityResultPage>() {
                    @Override
                    protected void onSucceed(final MaterialActivityResultPage result) {
                        ifViewAttached(view -> view.getclassTypeSucceed(result.getClassify()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getclassTypeFailed(message));
                    }
                });
    }

    /**
     * Identical request, but the activity passes 2 and the result goes to the video callbacks. The
     * two are never mixed, since each request routes to its own pair.
     */
    public void getClassifyvideo(int adminUserId, int mcType) {
        RetrofitUtil.create(CourseRepository.class).giveClassType(adminUserId, mcType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<MaterialActivityResultPage>() {
                    @Override
                    protected void onSucceed(final MaterialActivityResultPage result) {
                        ifViewAttached(view -> view.getclassTypeVideoSucceed(result.getClassify()));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getclassTypeVideoFailed(message));
                    }
                });
    }
}
