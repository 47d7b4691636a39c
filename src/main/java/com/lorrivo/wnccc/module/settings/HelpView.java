/*
 * Result callbacks for help pages; page is the number that was requested, starting at 1.
 */
package com.lorrivo.wnccc.module.settings;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Helper;

import java.util.List;

public interface HelpView extends BaseView {

    void getHelpersSucceed(List<Helper> helperList, int page);

    void getHelpersFailed(String message);

}
