/*
 * Callbacks MyActListPresenter invokes on the main thread: one success and failure pair per
 * request, with the listing success also receiving the page number that was requested.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.OrderInfo;

import java.util.List;

/**
 * MVP业务接口
 */
public interface MyActListView extends BaseView {
    /**
     * 获取我的活动商场
     */
    void getMyActSucceed(List<OrderInfo> orderInfoList, int page);
    void getMyActFailed(String msg);
    /**
     * 领取活动商场
     */
    void getActOrderSucceed();
    void getActOrderFailed(String msg);
    /**
     * 转让活动商场
     */
    void sendActivityShopingSucceed();
    void sendActivityShopingFailed(String msg);
}
