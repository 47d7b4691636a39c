/*
 * Callbacks for a history request: a list of records and the page asked for on success, an error
 * message on failure.
 */
package com.lorrivo.wnccc.module.sigein.detil;

import com.lorrivo.wnccc.base.BaseView;

import java.util.List;

public interface DetilView extends BaseView {
    void getdetilSucceed(List<DetilSignHistory> signHistory, int page);
    void getdetilFailed(String msg);
}
