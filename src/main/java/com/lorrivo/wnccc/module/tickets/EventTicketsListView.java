/*
 * Callbacks through which the presenter reports one page of listings, tagged with the requested
 * page number, or an error message.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.ActivityShoping;

import java.util.List;

public interface EventTicketsListView extends BaseView {

    void getEventTicketsSucceed(List<ActivityShoping> datas, int page);

    void getEventTicketsFailed(String msg);
}
