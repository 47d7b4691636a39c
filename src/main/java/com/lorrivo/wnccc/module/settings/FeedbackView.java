/*
 * Success and failure callbacks for submitting feedback.
 */
package com.lorrivo.wnccc.module.settings;

import com.lorrivo.wnccc.base.BaseView;

public interface FeedbackView extends BaseView {

    void addFeedbackSucceed();

    void addFeedbackFailed(String message);

}
