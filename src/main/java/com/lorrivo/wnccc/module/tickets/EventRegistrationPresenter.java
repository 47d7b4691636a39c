/*
 * Fetches the detail of one activity item by id and hands it to the attached EventRegistrationView
 * on the main thread.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.data.model.ActivityShopingDetailResult;
import com.lorrivo.wnccc.data.source.remote.CentreRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class EventRegistrationPresenter extends MvpBasePresenter<EventRegistrationView> {

	/**
	 * 活动详情
	 */
	public void getEventDetail(int id) {

		RetrofitUtil.create(CentreRepository.class)
				.getActivityShopingDetail(id)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<ActivityShopingDetailResult>() {
					@Override
					protected void onSucceed(ActivityShopingDetailResult result) {
						// The response wrapper is unwrapped to its ActivityShopingDetail before it
						// reaches the view. If the view has detached, ifViewAttached silently
						// drops both the result and the error.
						ifViewAttached(view -> view.getEventDetailSucceed(result.getActivityShoping()));
					}

					@Override
					protected void onFailed(String msg) {
						ifViewAttached(view ->view.getEventDetailFailed(msg));
					}
				});
	}
}
