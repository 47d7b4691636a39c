/*
 * Backs the VIP purchase screen with four network calls: the payment-method list, the pricing,
 * order creation, and a reload of the user's info. Each call runs on an IO thread and observes on
 * the main thread. Each reports to the matching PayView method only while a view is attached, so
 * results that arrive after the screen closes are dropped. refreshUserInfo reports nothing to the
 * view; it only rewrites the stored user.
 */
package com.lorrivo.wnccc.module.account;

import com.lorrivo.wnccc.data.model.PayResult;
import com.lorrivo.wnccc.data.model.PaymentsResult;
import com.lorrivo.wnccc.data.model.Purchase;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.data.source.remote.PayRepository;
import com.lorrivo.wnccc.data.source.remote.UserRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class PayPresenter extends MvpBasePresenter<PayView> {

    public PayPresenter() {
    }

    public void getPayments() {
        RetrofitUtil.create(PayRepository.class).getPayments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PaymentsResult>() {
                    @Override
                    protected void onSucceed(PaymentsResult paymentsResult) {
                        // Passes on only the Payment list from the wrapper; the view decides
                        // visibility and the default selection.
                        ifViewAttached(view -> view.getPaymentsSucceed(paymentsResult.getPayment()));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getPaymentsFailed(errorMsg));
                    }
                });
    }

    public void getPurchase() {
        // The purchase() endpoint supplies pricing for display, not an order; orders come from
        // purchaseVip below.
        RetrofitUtil.create(PayRepository.class).purchase()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Purchase>() {
                    @Override
                    protected void onSucceed(Purchase purchase) {
                        ifViewAttached(view -> view.getPurchaseSucceed(purchase));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.getPurchaseFailed(errorMsg));
                    }
                });
    }

    /**
     * Creates the user's order; payType is the chosen Payment's payId. The PayResult carries either
     * an Alipay order string or WeChat payment parameters.
     */
    public void purchase(int uId, int payType) {
        RetrofitUtil.create(PayRepository.class).purchaseVip(uId, payType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<PayResult>() {
                    @Override
                    protected void onSucceed(PayResult payResult) {
                        ifViewAttached(view -> view.purchaseSucceed(payResult));
                    }

                    @Override
                    protected void onFailed(String errorMsg) {
                        ifViewAttached(view -> view.purchaseFailed(errorMsg));
                    }
                });
    }

    /**
     * BuyVIPActivity calls this after a successful payment, right before it finishes, which is why
     * no view callback is used.
     */
    public void refreshUserInfo(int userId) {
        RetrofitUtil.create(UserRepository.class).getUserInfo(userId)
                .flatMap(response -> {
                    // Code 200 stores the returned user; any other code clears the stored user by
                    // saving null. This runs inside flatMap on the IO thread, and the response
                    // passes through unchanged.
                    if (200 == response.getCode()) {
                        SecretPreferences.saveUser(response.getResult());
                    } else {
                        SecretPreferences.saveUser(null);
                    }
                    return Observable.just(response);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
