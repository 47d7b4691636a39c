/*
 * Retrofit service interface for payments: buying a VIP membership, reading the payment options
 * and purchase info, and creating a paid activity order. Each call returns an RxJava Observable of
 * BaseResponse carrying the server's result object.
 */
package com.lorrivo.wnccc.data.source.remote;

import com.lorrivo.wnccc.data.model.PayResult;
import com.lorrivo.wnccc.data.model.PaymentsResult;
import com.lorrivo.wnccc.data.model.Purchase;
import com.lorrivo.wnccc.data.model.TicketsPayResult;
import com.lorrivo.wnccc.manager.retrofit.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface PayRepository {
    /**
     * payType is an int chosen by the caller, for example from the options returned by
     * getPayments.
     */
    @POST("v1/member/purchaseVip")
    @FormUrlEncoded
    Observable<BaseResponse<PayResult>> purchaseVip(@Field("uId") int uId,
                                                    @Field("payType") int payType);

    @GET("v1/common/payments")
    Observable<BaseResponse<PaymentsResult>> getPayments();


    /**
     * A GET with no parameters, unlike purchaseVip, which is a POST that takes the user id.
     */
    @GET("v1/member/purchase")
    Observable<BaseResponse<Purchase>> purchase();

    //报名付费
    @POST("v1/activity/addActivityOrder")
    @FormUrlEncoded
    Observable<BaseResponse<TicketsPayResult>> addActivityOrder(@Field("uId") int uId,@Field("actShopId") int actShopId, @Field("payType")int payType,
    @Field("buyTotal")int buyTotal);

}
