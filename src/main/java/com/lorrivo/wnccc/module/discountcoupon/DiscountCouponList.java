/*
 * Holds a list of coupons under the name coupons; Lombok @Data adds equals, hashCode and toString.
 */
package com.lorrivo.wnccc.module.discountcoupon;

import java.util.List;

import lombok.Data;

@Data
public class DiscountCouponList {
    private List<DiscountCouponCoupons> coupons;

    public List<DiscountCouponCoupons> getCoupons() {
        return coupons;
    }

    public void setCoupons(List<DiscountCouponCoupons> coupons) {
        this.coupons = coupons;
    }
}
