/*
 * Callbacks that receive one activity's detail, or the failure message if loading it fails.
 */
package com.lorrivo.wnccc.module.tickets;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.ActivityShopingDetail;

public interface EventRegistrationView extends BaseView {

	/**
	 * 活动详情
	 */
	void getEventDetailSucceed(ActivityShopingDetail result);
	void getEventDetailFailed(String msg);
}
