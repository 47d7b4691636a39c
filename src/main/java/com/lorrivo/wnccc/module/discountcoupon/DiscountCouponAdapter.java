/*
 * Binds each coupon to one list row: amount, name, rule, expiry text, and a status label and
 * background chosen by isUse.
 */
package com.lorrivo.wnccc.module.discountcoupon;

import android.widget.LinearLayout;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.util.DateTimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class DiscountCouponAdapter extends BaseQuickAdapter<DiscountCouponCoupons, BaseViewHolder> {

    DiscountCouponAdapter() {
        super(R.layout.item_discount_coupon);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountCouponCoupons item) {
        // Integer division drops the fraction, so an amount of 1999 is shown as "19".
        helper.setText(R.id.tv_amount, item.getCouponAmount() / 100 + "");
        helper.setText(R.id.tv_name, item.getCouponName());
        helper.setText(R.id.tv_rule, item.getCouponRule());
        // The formatted end time is followed by a fixed expiry suffix.
        helper.setText(R.id.tv_useend, DateTimeUtils.times(item.getCouponUseEnd()) + "到期");
        LinearLayout linearLayout = helper.getView(R.id.ll_bg);
        // Only the values 1, 2 and 3 are handled. Any other value sets neither label nor
        // background, so a recycled row keeps what its previous item set.
        switch (item.getIsUse()) {
            case 1:
                helper.setText(R.id.tv_isuse, "未使用");
                linearLayout.setBackgroundResource(R.mipmap.icon_discount_ok);
                break;
            case 2:
                helper.setText(R.id.tv_isuse, "已使用");
                linearLayout.setBackgroundResource(R.mipmap.icon_discount);

                break;
            case 3:
                helper.setText(R.id.tv_isuse, "已过期");
                linearLayout.setBackgroundResource(R.mipmap.icon_discount);

                break;
        }

    }
}
