/*
 * Callbacks the transfer record presenter makes on the main thread: one page of orders, or an
 * error message.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.OrderInfo;

import java.util.List;

/**
 * MVP业务接口: 转让记录
 */
public interface TransferRecordListView extends BaseView {
    void getTransferRecordSucceed(List<OrderInfo> orderInfoList, int page);
    void getTransferRecordFailed(String msg);
}
