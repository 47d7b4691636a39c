/*
 * Retrofit service interface for course content: course lists, best and top courses, course
 * detail, comments and praise, collections, business-partner lists, material categories, coupons
 * and team rankings. Every method is a form-encoded POST returning an RxJava Observable of
 * BaseResponse, and most take the user id from the caller. Methods returning Void report success
 * only through the response wrapper.
 */
package com.lorrivo.wnccc.data.source.remote;

import com.lorrivo.wnccc.data.model.CourseDetailResult;
import com.lorrivo.wnccc.data.model.CourseDigestResultPage;
import com.lorrivo.wnccc.data.model.NavigationResult;
import com.lorrivo.wnccc.manager.retrofit.BaseResponse;
import com.lorrivo.wnccc.module.businesstogether.BusinessTogether;
import com.lorrivo.wnccc.module.businesstogether.BusinessTogetherFragmentList;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectHottestList;
import com.lorrivo.wnccc.module.discountcoupon.DiscountCouponList;
import com.lorrivo.wnccc.module.material.MaterialActivityResultPage;
import com.lorrivo.wnccc.module.retailteam.ZhouBangList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Several of these endpoints overlap with other interfaces. For example, the course classify call
 * also appears in CommonRepository.
 */
public interface CourseRepository {

    /**
     * Every field is a String, including page and size. A null field is left out of the form by
     * Retrofit, so callers can skip filters such as keywords or pcId by passing null.
     */
    @POST("v1/course/listAll")
    @FormUrlEncoded
    Observable<BaseResponse<CourseDigestResultPage>> getCourseList(@Field("pcType") String pcType,
                                                                   @Field("pcId") String pcId,
                                                                   @Field("pgIsPay") String pgIsPay,
                                                                   @Field("page") String page,
                                                                   @Field("size") String size,
                                                                   @Field("keywords") String
                                                                           keywords,
                                                                   @Field("orderBy") String orderBy);

    /**
     * Paged by the page and size strings, with sort order set by orderBy.
     */
    @POST("v1/course/bestCourse")
    @FormUrlEncoded
    Observable<BaseResponse<CourseDigestResultPage>> getBestCourse(@Field("page") String page,
                                                                   @Field("size") String size,
                                                                   @Field("orderBy") String orderBy);

    /**
     * Uses size instead of page, so it returns a single batch chosen by pcId and topType.
     */
    @POST("v1/course/topCourse")
    @FormUrlEncoded
    Observable<BaseResponse<CourseDigestResultPage>> getTopCourse(@Field("pcId") String pcId,
                                                                  @Field("size") String size,
                                                                  @Field("topType") String topType);


    /**
     * Sends the user id with the course id, so the detail can be specific to that user.
     */
    @POST("v1/course/detail")
    @FormUrlEncoded
    Observable<BaseResponse<CourseDetailResult>> getCourseDetail(@Field("pgId") int pgId,
                                                                 @Field("uId") int uId);

    /**
     * Posts comment text with a numeric commentType and commentValue, both sent as given.
     */
    @POST("v1/comment/setComment")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> setComment(@Field("uId") int uId,
                                              @Field("commentType") int commentType,
                                              @Field("commentValue") int commentValue,
                                              @Field("content") String content);

    /**
     * Praises a single comment on behalf of the user.
     */
    @POST("v1/comment/setPraise")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> setPraise(@Field("uId") int uId, @Field("commentId") int commentId);

    /**
     * This is the pair of delCollection below; both identify the item by the same collectionValue
     * field.
     */
    @POST("v1/member/setCollection")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> setCollection(@Field("uId") int uId,
                                                 @Field("collectionValue") int collectionValue);

    /**
     * Takes the same collectionValue as setCollection, so whatever value was used to add an item
     * removes it.
     */
    @POST("v1/member/delCollection")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> delCollection(@Field("uId") int uId,
                                                 @Field("collectionValue") int collectionValue);

    /**
     * Sends the course id and user id, and returns only a status.
     */
    @POST("v1/course/giveProduct")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> giveProduct(@Field("pgId") int pgId, @Field("uId") int uId);

    //联合创始
    @POST("v1/entrepreneurial/classify")
    @FormUrlEncoded
    Observable<BaseResponse<BusinessTogether>> getBusinessTogetherClassfy(@Field("uId") int uId);

    //联合创始List
    @POST("v1/entrepreneurial/getEntrepreneurship")
    @FormUrlEncoded
    Observable<BaseResponse<BusinessTogetherFragmentList>> getBusinessTogetherEntrepreneurship(@Field("uId") int uId,
                                                                                               @Field("classId") int classId,
                                                                                               @Field("page") int page);

    //联合创始List点赞按钮
    @POST("v1/entrepreneurial/setEntrepreneurshipGive")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> setEntrepreneurshipGive(@Field("id") int id, @Field("uId") int uId);


    //删除全部
    @POST("v1/member/clearCollection")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> clearCollection(@Field("uId") int uId, @Field("ucType") int ucType);

    //获取评论列表
    @POST("v1/comment/getComments")
    @FormUrlEncoded
    Observable<BaseResponse<CollectHottestList>> getComments(@Field("uId") int uId,
                                                             @Field("teacherId") int teacherId,
                                                             @Field("commentType") int commentType,
                                                             @Field("classifyId") int classifyId,
                                                             @Field("orderBy") int orderBy,
                                                             @Field("page") int page);

    /**
     * Despite the method name, this posts to v1/source/classify and returns a
     * MaterialActivityResultPage for the given classType.
     */
    @POST("v1/source/classify")
    @FormUrlEncoded
    Observable<BaseResponse<MaterialActivityResultPage>> giveClassType(@Field("uId") int uId, @Field("classType") int classType);

    //点赞
    @POST("v1/source/praise")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> givePraise(@Field("uId") int uId,
                                              @Field("mId") int mId,
                                              @Field("mpClass") int mpClass);

    //优惠券
    @POST("v1/Coupon/couponList")
    @FormUrlEncoded
    Observable<BaseResponse<DiscountCouponList>> getDiscountCoupon(@Field("uId") int uId,
                                                                   @Field("page") int page);

    //周帮列表
    @POST("v1/account/listTeam")
    @FormUrlEncoded
    Observable<BaseResponse<ZhouBangList>> getlistTeam(@Field("listType") int listType);

    /**
     * Same endpoint, field and result type as CommonRepository.getNavigation.
     */
    @POST("v1/course/classify")
    @FormUrlEncoded
    Observable<BaseResponse<NavigationResult>> getCourseClassify(@Field("pcType") int pcType);
}
