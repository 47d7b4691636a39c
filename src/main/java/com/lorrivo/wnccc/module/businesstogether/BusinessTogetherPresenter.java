/*
 * Loads the classify list for a user and hands it to an attached BusinessTogetherView. The
 * CourseRepository request runs on the io scheduler and answers on the main thread. On success
 * only the classify list from the response is passed on, and on failure BaseSubscriber's message
 * is forwarded unchanged. Answers that arrive after the view has detached are skipped by
 * ifViewAttached.
 */
package com.lorrivo.wnccc.module.businesstogether;

import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BusinessTogetherPresenter extends MvpBasePresenter<BusinessTogetherView> {
    public void getBusinessTogetherClassfy (int userId) {
        RetrofitUtil.create(CourseRepository.class).getBusinessTogetherClassfy(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<BusinessTogether>() {
                    @Override
                    protected void onSucceed(final BusinessTogether businessTogether) {
                        ifViewAttached(v -> v.getBusinessTogetherSucceed(businessTogether.getClassify()));
                    }

                    @Override
                    protected void onFailed(final String message) {
                        ifViewAttached(v -> v.getBusinessTogetherFailed(message));
                    }
                });
    }
}
