/*
 * Retrofit service interface for activity features: activity lists, PK activities with their teams
 * and rankings, and activity shop items that can be listed, viewed, sent to another user and
 * drawn. The user id, activity id and team id the caller already holds are passed back to the
 * server on each request. Calls returning BaseResponse<Void> carry their outcome only in the
 * response wrapper.
 */
package com.lorrivo.wnccc.data.source.remote;

import com.lorrivo.wnccc.data.model.ActivityShopingDetailResult;
import com.lorrivo.wnccc.data.model.ActivityShopingResultPage;
import com.lorrivo.wnccc.data.model.CentreResultPage;
import com.lorrivo.wnccc.data.model.OrderInfoResultPage;
import com.lorrivo.wnccc.data.model.PkActPersonalRanking;
import com.lorrivo.wnccc.data.model.PkActResultPage;
import com.lorrivo.wnccc.data.model.PkActTeam;
import com.lorrivo.wnccc.data.model.PkActTeamDetail;
import com.lorrivo.wnccc.data.model.TransferUserInfo;
import com.lorrivo.wnccc.manager.retrofit.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CentreRepository {
    /**
     * This list lives under v1/source, while every other call in this interface uses v1/activity.
     */
    @POST("v1/source/activityList")
    @FormUrlEncoded
    Observable<BaseResponse<CentreResultPage>> getActivityList(@Field("actType") int actType,
                                                               @Field("page") int page);


    /**
     * Returns a plain List rather than a paged result, so this endpoint takes no page number.
     */
    @POST("v1/activity/teamList")
    @FormUrlEncoded
    Observable<BaseResponse<List<PkActTeam>>> getPkActivityTeamList(@Field("pkActId") int pkActId,
                                                                    @Field("uId") int uId);

    /**
     * Parameters come in the order uId then pkActId, the reverse of getPkActivityTeamList.
     * Retrofit keys the form by field name, so only Java callers depend on this order.
     */
    @POST("v1/activity/teamRanking")
    @FormUrlEncoded
    Observable<BaseResponse<PkActPersonalRanking>> getPkActPersonalRanking(@Field("uId") int uId,
                                                                           @Field("pkActId") int pkActId);

    /**
     * The PK activity list is paged only by page number and is not filtered by user.
     */
    @POST("v1/activity/activityList")
    @FormUrlEncoded
    Observable<BaseResponse<PkActResultPage>> getPkActivityList(@Field("page") int page);

    /**
     * The team code is sent as a String next to the numeric team id. The Void result means the
     * caller reads success from the BaseResponse status alone.
     */
    @POST("v1/activity/checkTeam")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> checkTeam(@Field("uId") int uId,
                                             @Field("pkTeamId") int pkTeamId,
                                             @Field("pkTeamCode") String pkTeamCode);

    /**
     * Fetches detail for a single team, identified by the user id and team id.
     */
    @POST("v1/activity/teamDetail")
    @FormUrlEncoded
    Observable<BaseResponse<PkActTeamDetail>> getPkActTeamDetail(@Field("uId") int uId,
                                                                 @Field("pkTeamId") int pkTeamId);

    /**
     * Looks a user up by name only; the matching user comes back as a TransferUserInfo.
     */
    @POST("v1/activity/activitySendWho")
    @FormUrlEncoded
    Observable<BaseResponse<TransferUserInfo>> activitySendWho(@Field("uName") String uName);

    /**
     * The Java parameter toUId maps to the form field "toUid". The annotation string is what the
     * server receives, so renaming the parameter is harmless but changing the string is not.
     */
    @POST("v1/activity/sendActivityShoping")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> sendActivityShoping(@Field("sendUid") int sendUid,
                                                       @Field("toUid") int toUId,
                                                       @Field("orderId") int orderId);

    /**
     * Takes uId, status and page, and returns the same OrderInfoResultPage type as
     * getActivityShopingMy.
     */
    @POST("v1/activity/sendActivityHistory")
    @FormUrlEncoded
    Observable<BaseResponse<OrderInfoResultPage>> sendActivityHistory(@Field("uId") int uId,
                                                                      @Field("status") int status,
                                                                      @Field("page") int page);

    /**
     * If actShopTitle is null, Retrofit leaves that field out of the form, so the list is
     * requested without a title filter.
     */
    @POST("v1/activity/activityShopingList")
    @FormUrlEncoded
    Observable<BaseResponse<ActivityShopingResultPage>> getActivityShopingList(@Field("status") int status,
                                                                               @Field("page") int page,
                                                                               @Field("actShopTitle") String actShopTitle);

    /**
     * Detail is fetched by the shop item id alone, with no user id.
     */
    @POST("v1/activity/activityShopingDetail")
    @FormUrlEncoded
    Observable<BaseResponse<ActivityShopingDetailResult>> getActivityShopingDetail(@Field("actShopId")
                                                                                           int
                                                                                           actShopId);

    /**
     * Uses the same parameters and result type as sendActivityHistory but hits a different
     * endpoint.
     */
    @POST("v1/activity/activityShopingMy")
    @FormUrlEncoded
    Observable<BaseResponse<OrderInfoResultPage>> getActivityShopingMy(@Field("uId") int uId,
                                                                       @Field("status") int status,
                                                                       @Field("page") int page);

    /**
     * Draws an order for a user and returns only a status.
     */
    @POST("v1/activity/drawActivityShoping")
    @FormUrlEncoded
    Observable<BaseResponse<Void>> drawActivityShoping(@Field("uId") int uId,
                                                       @Field("orderId") int orderId);

}
