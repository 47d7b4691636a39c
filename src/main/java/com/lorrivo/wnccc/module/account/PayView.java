/*
 * Callbacks that PayPresenter uses to deliver the payment methods, the pricing and the order
 * result, or an error message for each, to the purchase screen.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.PayResult;
import com.lorrivo.wnccc.data.model.Payment;
import com.lorrivo.wnccc.data.model.Purchase;

import java.util.List;

public interface PayView extends BaseView {

    void getPaymentsSucceed(List<Payment> payments);

    void getPaymentsFailed(String errorMsg);

    void getPurchaseSucceed(Purchase purchase);

    void getPurchaseFailed(String errorMsg);

    void purchaseSucceed(PayResult payResult);

    void purchaseFailed(String errorMsg);
}
