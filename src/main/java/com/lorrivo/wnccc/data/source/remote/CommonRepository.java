/*
 * Retrofit service interface for shared calls: file upload, ads, the city list, course home and
 * category data, helper articles, and sending a push id and feedback for a user. Most calls are
 * form-encoded POSTs; the city list is a GET and the upload is multipart.
 */
package com.lorrivo.wnccc.data.source.remote;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.HelpResultPage;
import com.lorrivo.wnccc.data.model.Helper;
import com.lorrivo.wnccc.data.model.NavigationResult;
import com.lorrivo.wnccc.data.model.ProvinceResult;
import com.lorrivo.wnccc.data.model.UploadResult;
import com.lorrivo.wnccc.manager.retrofit.BaseResponse;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentResult;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface CommonRepository {
    /**
     * Both the file and its type travel as MultipartBody.Part objects. The caller builds each
     * part, including its form name and content type.
     */
    @Multipart
    @POST("v1/common/upload")
    Observable<BaseResponse<UploadResult>> upload(@Part MultipartBody.Part file,
                                                  @Part MultipartBody.Part type);


    /**
     * The response is a list of the Ad type nested in BaseMvpActivity, not a paged result.
     */
    @POST("v1/common/ads")
    @FormUrlEncoded
    Observable<BaseResponse<List<BaseMvpActivity.Ad>>> getAds(@Field("adType") int adType);

    @GET("v1/common/city")
    Observable<BaseResponse<ProvinceResult>> getAllCity();


    /**
     * getFamilyHome and getHome hit the same endpoint with the same field. Only the pcType value a
     * caller passes tells them apart.
     */
    @POST("v1/course/home")
    @FormUrlEncoded
    Observable<BaseResponse<List<PointFragmentResult>>> getFamilyHome(@Field("pcType") int pcType);

    @POST("v1/course/home")
    @FormUrlEncoded
    Observable<BaseResponse<List<PointFragmentResult>>> getHome(@Field("pcType") int pcType);

    /**
     * Returns the category tree for the given pcType.
     */
    @POST("v1/course/classify")
    @FormUrlEncoded
    Observable<BaseResponse<NavigationResult>> getNavigation(@Field("pcType") int pcType);

    /**
     * Unlike most paged calls, the page number is a String here.
     */
    @POST("v1/course/getHelpers")
    @FormUrlEncoded
    Observable<BaseResponse<HelpResultPage>> getHelpers(@Field("page") String page);

    @POST("v1/course/helperDetail")
    @FormUrlEncoded
    Observable<BaseResponse<Helper>> getHelperDetail(@Field("hId") int hId);

    /**
     * Sends the stored push token as pushDevice for the given user.
     */
    @POST("v1/member/setPush")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> setPushId(@Field("uId") int uId,
                                             @Field("pushDevice") String pushDevice);

    @POST("v1/member/addFeedback")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> addFeedback(@Field("uId") int uId,
                                               @Field("content") String content);

}
