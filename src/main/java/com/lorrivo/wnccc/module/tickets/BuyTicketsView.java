/*
 * Callbacks for the ticket purchase screen: the payment-method list and the order result, each
 * with its own failure-message path.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Payment;
import com.lorrivo.wnccc.data.model.TicketsPayResult;

import java.util.List;

public interface BuyTicketsView extends BaseView {

	/**
	 * 支付方式
	 */
	void getPaymentsSucceed(List<Payment> result);
	void getPaymentsFailed(String msg);

	void addActOrderSucceed(TicketsPayResult result);
	void addActOrderFailed(String msg);
}
