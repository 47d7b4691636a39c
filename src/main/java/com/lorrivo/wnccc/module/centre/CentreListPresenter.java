/*
 * Fetches one page of activities from CentreRepository on an IO thread and delivers the outcome on
 * the main thread to the attached CentreListView.
 */
package com.lorrivo.wnccc.module.centre;

import com.lorrivo.wnccc.data.model.CentreResultPage;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 中心列表
 */
public class CentreListPresenter extends MvpBasePresenter<CentreListView> {

    /**
     * 获取活动列表
     * @param actType 活动类型 1 线上活动 2 线下活动
     * @param page
     */
    public void getActivityList(int actType, final int page) {
        // page is final and captured so the view learns which page a response belongs to, and can
        // choose between replacing and appending. ifViewAttached drops the callback when no view
        // is attached.
        RetrofitUtil.create(CentreRepository.class)
                .getActivityList(actType, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<CentreResultPage>() {
                    @Override
                    protected void onSucceed(CentreResultPage result) {
                        // Only result.getActivity() is passed on; it may be null or empty, which
                        // the view treats as the end of the list.
                        ifViewAttached(view -> view.getActivityListSucceed(result.getActivity(), page));
                    }

                    @Override
                    protected void onFailed(String reason) {
                        ifViewAttached(view -> view.getActivityListFailed(reason));
                    }
                });
    }
}
