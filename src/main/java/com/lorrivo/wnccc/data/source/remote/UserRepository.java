/*
 * Retrofit service interface for user calls: login by phone or WeChat, registration, binding or
 * changing a phone number, requesting a verify code, profile read and edit, members, notices,
 * collections, materials, sign-in, tasks, configs, downloads and team data. Most calls send the
 * user id as a form field. One call bypasses the base URL to stream a file.
 */
package com.lorrivo.wnccc.data.source.remote;

import com.lorrivo.wnccc.data.model.CollectionResultPage;
import com.lorrivo.wnccc.data.model.NotificationResultPage;
import com.lorrivo.wnccc.data.model.TeamInfo;
import com.lorrivo.wnccc.data.model.TeamMemberResultPage;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.manager.retrofit.BaseResponse;
import com.lorrivo.wnccc.module.account.AccountCofig;
import com.lorrivo.wnccc.module.excellentcourse.ExcellentcourseResultPage;
import com.lorrivo.wnccc.module.material.image.MaterialResultPage;
import com.lorrivo.wnccc.module.navigation.point.PointFragmentBean;
import com.lorrivo.wnccc.module.sigein.SingeINResultPage;
import com.lorrivo.wnccc.module.sigein.detil.DetilResultPage;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * The user-related calls follow the shared pattern of BaseResponse inside an Observable. The only
 * exception is getdownloadImg, which returns a raw ResponseBody.
 */
public interface UserRepository {
    /**
     * All four fields go in one form. A null verifyCode or pwd is left out by Retrofit, so a
     * caller can send only the credential that matches type.
     */
    @POST("v1/auth/login")
    @FormUrlEncoded
    Observable<BaseResponse<UserInfo>> login(@Field("type") int type,
                                             @Field("mobile") String mobile,
                                             @Field("verifyCode") String code,
                                             @Field("pwd") String pwd);

    /**
     * Sends the profile fields of a WeChat user: unionid, openid, nickname, sex, location and
     * avatar URL, all as strings.
     */
    @POST("v1/auth/loginWx")
    @FormUrlEncoded
    Observable<BaseResponse<UserInfo>> loginWx(@Field("unionid") String unionid,
                                               @Field("openid") String openid,
                                               @Field("nickname") String nickname,
                                               @Field("sex") String sex,
                                               @Field("province") String province,
                                               @Field("city") String city,
                                               @Field("country") String country,
                                               @Field("headimgurl") String headimgurl);

    /**
     * referralCode is optional in the sense that a null value is left out of the form.
     */
    @POST("v1/auth/register")
    @FormUrlEncoded
    Observable<BaseResponse<UserInfo>> register(@Field("mobile") String mobile,
                                                @Field("verifyCode") String verifyCode,
                                                @Field("referralCode") String referralCode);

    /**
     * Here the user id is a String, while the other calls in this interface send an int.
     */
    @POST("v1/auth/bindMobile")
    @FormUrlEncoded
    Observable<BaseResponse<UserInfo>> bindMobile(@Field("uId") String uId,
                                                  @Field("mobile") String mobile,
                                                  @Field("verifyCode") String verifyCode);

    /**
     * Asks the server to send a verify code to the number and returns only a status. The code is
     * then used by login, register, bindMobile and changeMobile.
     */
    @POST("v1/auth/getCode")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> getCode(@Field("mobile") String mobile);

    /**
     * Reads a profile by numeric user id and returns a UserInfo, the same type login returns.
     */
    @POST("v1/member/getUserInfo")
    @FormUrlEncoded
    Observable<BaseResponse<UserInfo>> getUserInfo(@Field("uId") int uId);

    /**
     * Every profile field is sent on each edit, so callers must pass the current values for fields
     * they don't change. The birthday is a long, and the avatar is a String.
     */
    @POST("v1/member/editUserInfo")
    @FormUrlEncoded
    Observable<BaseResponse<UserInfo>> editUserInfo(@Field("uId") int uId,
                                                    @Field("uProvinceId") int uProvinceId,
                                                    @Field("uCityId") int uCityId,
                                                    @Field("uDistrictId") int uDistrictId,
                                                    @Field("uNickname") String uNickname,
                                                    @Field("uGender") int uGender,
                                                    @Field("uBirthday") long uBirthday,
                                                    @Field("aAvatar") String aAvatar);

    /**
     * Needs the code from getCode for the new number.
     */
    @POST("v1/member/changeMobile")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> changeMobile(@Field("uId") int uId,
                                                @Field("mobile") String mobile,
                                                @Field("verifyCode") String verifyCode);

    /**
     * page and size are Strings, unlike getNotices and getCollection, which use an int page.
     */
    @POST("v1/member/getMembers")
    @FormUrlEncoded
    Observable<BaseResponse<TeamMemberResultPage>> getMembers(@Field("uId") int uId,
                                                              @Field("memberType") int memberType,
                                                              @Field("page") String page,
                                                              @Field("size") String size);

    /**
     * Notices are filtered by type and paged with an int.
     */
    @POST("v1/member/getNotices")
    @FormUrlEncoded
    Observable<BaseResponse<NotificationResultPage>> getNotices(@Field("uId") int uId,
                                                                @Field("type") int type,
                                                                @Field("page") int page);

    /**
     * Pages through the user's collection; items are added and removed through CourseRepository.
     */
    @POST("v1/member/collection")
    @FormUrlEncoded
    Observable<BaseResponse<CollectionResultPage>> getCollection(@Field("uId") int uId,
                                                                 @Field("page") int page);

    /*
     * 素材
     */
    @POST("v1/source/listAll")
    @FormUrlEncoded
    Observable<BaseResponse<MaterialResultPage>> getMaterialListAll(@Field("classId") String classId, @Field("classType") int classType,
                                                                    @Field("uId") int uId, @Field("searchDay") String searchDay, @Field("page") int page);

    //优质课程数据
    @POST("v1/source/courseList")
    @FormUrlEncoded
    Observable<BaseResponse<ExcellentcourseResultPage>> getExcellentCourseListAll(@Field("uId") int uId, @Field("page") int page
            , @Field("searchDay") String searchDay);

    @GET
    @Streaming
    Observable<ResponseBody> getdownloadImg(@Url String url);

    //获取系统配置
    @POST("v1/common/configs")
    @FormUrlEncoded
    Observable<BaseResponse<AccountCofig>> getConfigs(@Field("uId") int uId);

    // 首页签到
    @POST("v1/account/getUserSign")
    @FormUrlEncoded
    Observable<BaseResponse<SingeINResultPage>> getHomeUserSign(@Field("uId") int uId);

    //签到
    @POST("v1/account/setUserSign")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> getUserSign(@Field("uId") int uId, @Field("usType") int usType);

    //签到详情
    @POST("v1/account/getSignHistory")
    @FormUrlEncoded
    Observable<BaseResponse<DetilResultPage>> getSignHistory(@Field("uId") int uId, @Field("page") int page, @Field("searchDay") String searchDay);

    /**
     * Same endpoint and fields as getUserSign above, so both methods make the same request.
     */
    @POST("v1/account/setUserSign")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> setUserSign(@Field("uId") int uId, @Field("usType") int usType);

    //任务加分
    @POST("v1/course/courseTask")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> getCourseTask(@Field("uId") int uId, @Field("pgId") int pgId,
                                                 @Field("taskType") int taskType);


    //用于下载的资源接口
    @POST("v1/common/download")
    @FormUrlEncoded
    Observable<BaseResponse<PointFragmentBean>> getDownload(@Field("type") int type);
    /**
     * 周帮团队
     */

    //获取全部
    @POST("v1/member/getTeamAll")
    @FormUrlEncoded
    Observable<BaseResponse<TeamInfo>> getTeamAll(@Field("uId") int uId);

}
