/*
 * Loads one page of PK activities for PkActView, running the request on the IO scheduler and the
 * callbacks on the main thread. Results are dropped when no view is attached.
 */
package com.lorrivo.wnccc.module.pk;

import com.lorrivo.wnccc.data.model.PkActResultPage;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PkActPresenter extends MvpBasePresenter<PkActView> {
    public void getPkActivityList(int page) {
        CentreRepository centreRepository = RetrofitUtil.create(CentreRepository.class);
        centreRepository.getPkActivityList(page)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new BaseSubscriber<PkActResultPage>() {
            @Override
            protected void onSucceed(PkActResultPage pkActResultPage) {
                // The page passed back is the requested argument, not a value read from the
                // response, so the view can tell a page-1 replacement from a page to append.
                ifViewAttached(view -> view.getPkActivityListSucceed(pkActResultPage.getPkActivity(), page));
            }

            @Override
            protected void onFailed(String message) {
                ifViewAttached(view -> view.getPkActivityListFailed(message));
            }
        });
    }
}
