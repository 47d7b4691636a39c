/*
 * Success and failure callbacks, failures carrying a message, for three sign requests: fetching
 * status, loading the home page, submitting.
 */
package com.lorrivo.wnccc.module.sigein;

import com.lorrivo.wnccc.base.BaseView;

public interface SingeINView extends BaseView {
    void getuserSignSucceed();
    void getuserSignFailed(String msg);

    void gethomeuserSignSucceed(SingeINResultPage page);
    void gethomeuserSignFailed(String msg);

    void setUserSignSucceed();
    void setUserSignFailed(String msg);

}
