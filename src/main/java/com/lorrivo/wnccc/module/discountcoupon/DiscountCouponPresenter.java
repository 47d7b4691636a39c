/*
 * Fetches one page of a user's discount coupons on an IO thread and hands either the coupons or an
 * error message to the attached DiscountCouponView on the main thread.
 */
package com.lorrivo.wnccc.module.discountcoupon;

import com.lorrivo.wnccc.data.source.remote.CourseRepository;
import com.lorrivo.wnccc.manager.retrofit.BaseSubscriber;
import com.lorrivo.wnccc.util.RetrofitUtil;
import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class DiscountCouponPresenter extends MvpBasePresenter<DiscountCouponView> {

    /**
     * The page argument is captured and passed back with the coupons so the view can tell a first
     * page from a later one. If no view is attached when the response arrives, ifViewAttached
     * drops the result.
     */
    public void getDiscountCoupon(final int userId, final int page) {
        // The request runs on Schedulers.io(), and the callbacks are moved to the Android main
        // thread because the view updates UI.
        RetrofitUtil.create(CourseRepository.class)
                .getDiscountCoupon(userId,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<DiscountCouponList>() {
                    @Override
                    protected void onSucceed(DiscountCouponList data) {
                        ifViewAttached(view -> view.getCouponSucceed(data.getCoupons(),page));
                    }

                    @Override
                    protected void onFailed(final String errMsg) {
                        ifViewAttached(view -> view.getCouponFailed(errMsg));
                    }
                });
    }
}
