/*
 * Callbacks that BusinessTogetherFragmentPresenter invokes on the main thread: the fetched entries
 * on success, and a success and failure pair for each of its three requests.
 */
package com.lorrivo.wnccc.module.businesstogether;

import com.lorrivo.wnccc.base.BaseView;

import java.util.List;

public interface BusinessTogetherFragmentView extends BaseView {
    void getBusinessTogetherFragmentSucceed(List<BusinessTogetherEntrepreneurship> businessTogethers);

    void getBusinessTogetherFragmenFailed(String message);

    void praiseSucceed();
    void praiseFailed (String msg);
    void commentSucceed ();
    void commentFailed (String msg);

}
