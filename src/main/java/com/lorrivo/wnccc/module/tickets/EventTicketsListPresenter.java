/*
 * Fetches one page of activity listings for a type and title filter and hands the result to the
 * attached EventTicketsListView. The request runs on an IO thread and the callbacks run on the
 * main thread. If the view has detached, the result is dropped.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.data.model.ActivityShopingResultPage;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EventTicketsListPresenter extends MvpBasePresenter<EventTicketsListView> {

    public void getEventTickets(int type, int page, String actShopTitle) {
        RetrofitUtil.create(CentreRepository.class)
                .getActivityShopingList(type, page, actShopTitle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<ActivityShopingResultPage>() {
                    @Override
                    protected void onSucceed(ActivityShopingResultPage result) {
                        // Passes the page that was requested, not anything from the response, so
                        // the fragment can choose between replacing and appending rows.
                        ifViewAttached(view -> view.getEventTicketsSucceed(result.getActivityShoping(), page));
                    }

                    @Override
                    protected void onFailed(String message) {
                        ifViewAttached(view -> view.getEventTicketsFailed(message));
                    }
                });
    }
}
