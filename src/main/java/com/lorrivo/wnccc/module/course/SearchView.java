/*
 * Callbacks for a search request: one page of matches with its page number, or an error message.
 */
package com.lorrivo.wnccc.module.course;

import com.lorrivo.wnccc.base.BaseView;
import com.lorrivo.wnccc.data.model.CourseDigest;

import java.util.List;

public interface SearchView extends BaseView {

    void searchCourseListSucceed(List<CourseDigest> resultList, int page);

    void searchCourseListFailed(String message);
}
