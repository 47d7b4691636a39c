/*
 * Callbacks for the category request: the list of categories on success, or an error message on
 * failure.
 */
package com.lorrivo.wnccc.module.course;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.Navigation;

import java.util.ArrayList;

public interface CourseTypesView extends BaseView {

    void getCourseClassifySucceed(ArrayList<Navigation> classifies);

    void getCourseClassifyFailed(String message);
}
