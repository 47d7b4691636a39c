/*
 * Callbacks the presenter uses to report a page of notices, tagged with its requested page, or a
 * failure message.
 */
package com.lorrivo.wnccc.module.message;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Notification;

import java.util.List;

public interface MessageListView extends BaseView
{
    void getNoticesSucceed(List<Notification> result, int page);

    void getNoticesFailed(String msg);
}
