/*
 * Loads the available payment methods and places a ticket order through PayRepository, and
 * delivers each result to the attached BuyTicketsView on the main thread.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.data.model.PaymentsResult;
import com.lorrivo.wnccc.data.model.TicketsPayResult;
import com.lorrivo.wnccc.data.source.remote.PayRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class BuyTicketsPresenter extends MvpBasePresenter<BuyTicketsView> {

	public void getPayments() {

		// Work runs on IO and callbacks run on main; ifViewAttached drops the result if the view
		// has detached.
		RetrofitUtil.create(PayRepository.class)
				.getPayments()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<PaymentsResult>() {
					@Override
					protected void onSucceed(PaymentsResult result) {
						// Only the payment list inside the response is passed on, so the view
						// never sees the wrapper object.
						ifViewAttached(view -> view.getPaymentsSucceed(result.getPayment()));
					}

					@Override
					protected void onFailed(String msg) {
						ifViewAttached(view ->view.getPaymentsFailed(msg));
					}
				});
	}

	/**
	 * Creates an order for quantity tickets of activity_id for the user pay_for, paid with the
	 * payment pay_id. On success the view receives the server's TicketsPayResult and starts Alipay
	 * or WeChat payment from it.
	 */
	public void addActOrder(int activity_id, int quantity, int pay_for, int pay_id) {

		RetrofitUtil.create(PayRepository.class)
				.addActivityOrder(pay_for, activity_id, pay_id, quantity)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new BaseSubscriber<TicketsPayResult>() {
					@Override
					protected void onSucceed(TicketsPayResult result) {
						ifViewAttached(view -> view.addActOrderSucceed(result));
					}

					@Override
					protected void onFailed(String msg) {
						ifViewAttached(view ->view.addActOrderFailed(msg));
					}
				});
	}
}
