/*
 * Retrofit service interface for account calls: binding a bank card and reading it back, listing
 * supported banks, submitting an application with an amount, and paging through applications and
 * commission records. Retrofit builds the implementation, and each call returns an RxJava
 * Observable of BaseResponse that does nothing until it is subscribed. All calls are form-encoded
 * POSTs except the bank list, which is a GET with no parameters.
 */
package com.lorrivo.wnccc.data.source.remote;

import com.lorrivo.wnccc.data.model.ApplyResult;
import com.lorrivo.wnccc.data.model.ApplyResultPage;
import com.lorrivo.wnccc.data.model.BankResult;
import com.lorrivo.wnccc.data.model.CommissionResultPage;
import com.lorrivo.wnccc.data.model.UserBankResult;
import com.lorrivo.wnccc.manager.retrofit.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface AccountRepository {
    /**
     * Every card detail, including the card number and id card, is sent as text in the form body.
     * The result type matches getCard.
     */
    @POST("v1/account/bindCard")
    @FormUrlEncoded
    Observable<BaseResponse<UserBankResult>> bindCard(@Field("uId") int uId,
                                                      @Field("mobile") String mobile,
                                                      @Field("bankId") String bankId,
                                                      @Field("bankNo") String bankNo,
                                                      @Field("username") String username,
                                                      @Field("idCard") String idCard);

    /**
     * The page number is sent exactly as given, and the server decides how pages are numbered.
     */
    @POST("v1/account/getApply")
    @FormUrlEncoded
    Observable<BaseResponse<ApplyResultPage>> getApply(@Field("uId") int uId,
                                                       @Field("page") int page);

    @POST("v1/account/getCard")
    @FormUrlEncoded
    Observable<BaseResponse<UserBankResult>> getCard(@Field("uId") int uId);

    @POST("v1/account/getCommission")
    @FormUrlEncoded
    Observable<BaseResponse<CommissionResultPage>> getCommission(@Field("uId") int uId,
                                                                 @Field("page") int page);

    @GET("v1/account/getBank")
    Observable<BaseResponse<BankResult>> getSupportedBanks();

    /**
     * The amount is a String, so the caller does the formatting; no numeric check happens here.
     */
    @POST("v1/account/setApply")
    @FormUrlEncoded
    Observable<BaseResponse<ApplyResult>> setApply(@Field("uId") int uId,
                                                   @Field("amount") String amount);

}
