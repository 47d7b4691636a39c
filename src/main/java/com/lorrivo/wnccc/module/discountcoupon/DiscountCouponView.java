/*
 * Receives a page of coupons with its page number, or an error message, from the presenter.
 */
package com.lorrivo.wnccc.module.discountcoupon;

import com.lorrivo.wnccc.base.BaseView;

import java.util.List;

public interface DiscountCouponView extends BaseView {

    void getCouponSucceed(List<DiscountCouponCoupons> coupons, int page);
    void getCouponFailed(String errorMsg);
}
