/*
 * Holds one coupon record as plain fields with explicit getters and setters. Lombok @Data also
 * generates equals, hashCode and toString over all fields, and it skips the accessors already
 * written by hand. In the shown code, the list adapter reads only the amount, name, rule, use-end
 * time and isUse.
 */
package com.lorrivo.wnccc.module.discountcoupon;

import lombok.Data;

@Data
public class DiscountCouponCoupons {

    private int cid;
    /**
     * The adapter divides this integer by 100 and drops the remainder when it shows the amount, so
     * 250 is shown as "2".
     */
    private int couponAmount;
    private String couponCreateTime;
    private String couponDescribe;
    private int couponId;
    private String couponImage;
    /**
     * Shown as-is in the row's name field.
     */
    private String couponName;
    private int couponNum;
    /**
     * Shown as-is under the name in each row.
     */
    private String couponRule;
    private int couponSendNum;
    private int couponStatus;
    private int couponType;
    private String couponUpdateTime;
    /**
     * Kept as a string and passed to DateTimeUtils.times by the adapter, which adds an expiry
     * suffix to the result.
     */
    private String couponUseEnd;
    private String couponUseStart;
    private int couponUsersId;
    private int couponValidity;
    private int ctype;
    private String cuserCreateTime;
    private String cuserUpdateTime;
    private int isShow;
    /**
     * A separate field from isUse. The adapter chooses a row's label and background from isUse,
     * not from this one.
     */
    private int isUseStatus;
    private int num;
    private String phone;
    /**
     * The adapter maps 1 to the unused label with the active background, and 2 and 3 to the used
     * and expired labels with the plain background. Other values leave the row's label and
     * background as they were.
     */
    private int isUse;

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    /**
     * Returns the raw stored integer; scaling for display happens in the adapter.
     */
    public int getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(int couponAmount) {
        this.couponAmount = couponAmount;
    }

    public String getCouponCreateTime() {
        return couponCreateTime;
    }

    public void setCouponCreateTime(String couponCreateTime) {
        this.couponCreateTime = couponCreateTime;
    }

    public String getCouponDescribe() {
        return couponDescribe;
    }

    public void setCouponDescribe(String couponDescribe) {
        this.couponDescribe = couponDescribe;
    }

    public int getCouponId() {
        return couponId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public String getCouponImage() {
        return couponImage;
    }

    public void setCouponImage(String couponImage) {
        this.couponImage = couponImage;
    }

    public String getCouponName() {
        return couponName;
    }

    public void setCouponName(String couponName) {
        this.couponName = couponName;
    }

    public int getCouponNum() {
        return couponNum;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public String getCouponRule() {
        return couponRule;
    }

    public void setCouponRule(String couponRule) {
        this.couponRule = couponRule;
    }

    public int getCouponSendNum() {
        return couponSendNum;
    }

    public void setCouponSendNum(int couponSendNum) {
        this.couponSendNum = couponSendNum;
    }

    public int getCouponStatus() {
        return couponStatus;
    }

    public void setCouponStatus(int couponStatus) {
        this.couponStatus = couponStatus;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getCouponUpdateTime() {
        return couponUpdateTime;
    }

    public void setCouponUpdateTime(String couponUpdateTime) {
        this.couponUpdateTime = couponUpdateTime;
    }

    public String getCouponUseEnd() {
        // Returns the stored string unchanged, or null if it was never set.
        return couponUseEnd;
    }

    public void setCouponUseEnd(String couponUseEnd) {
        this.couponUseEnd = couponUseEnd;
    }

    public String getCouponUseStart() {
        return couponUseStart;
    }

    public void setCouponUseStart(String couponUseStart) {
        this.couponUseStart = couponUseStart;
    }

    public int getCouponUsersId() {
        return couponUsersId;
    }

    public void setCouponUsersId(int couponUsersId) {
        this.couponUsersId = couponUsersId;
    }

    public int getCouponValidity() {
        return couponValidity;
    }

    public void setCouponValidity(int couponValidity) {
        this.couponValidity = couponValidity;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getCuserCreateTime() {
        return cuserCreateTime;
    }

    public void setCuserCreateTime(String cuserCreateTime) {
        this.cuserCreateTime = cuserCreateTime;
    }

    public String getCuserUpdateTime() {
        return cuserUpdateTime;
    }

    public void setCuserUpdateTime(String cuserUpdateTime) {
        this.cuserUpdateTime = cuserUpdateTime;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public int getIsUseStatus() {
        return isUseStatus;
    }

    public void setIsUseStatus(int isUseStatus) {
        this.isUseStatus = isUseStatus;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getIsUse() {
        // Returns the raw status code that the adapter's switch reads.
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }
}
