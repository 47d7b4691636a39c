/*
 * Wraps a list of course categories held under the single field category.
 */
package com.lorrivo.wnccc.data.model;

import java.util.ArrayList;

import lombok.Data;

/**
 * <p>Título: CourseClassifyResult</p>
 * <p>Descrição:    课程分类集合实体类</p>
 */
@Data
public class CourseClassifyResult {
    private ArrayList<CourseClassify> category;
}
