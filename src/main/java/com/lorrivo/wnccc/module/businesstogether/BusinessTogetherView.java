/*
 * Receives BusinessTogetherPresenter's outcome: the classify list on success, or the failure
 * message.
 */
package com.lorrivo.wnccc.module.businesstogether;

import com.lorrivo.wnccc.base.BaseView;

import java.util.List;

public interface BusinessTogetherView extends BaseView {
    void getBusinessTogetherSucceed(List<BusinessTogetherClassify> businessTogethers);

    void getBusinessTogetherFailed(String message);

}
