package com.lorrivo.wnccc.data.model;

import lombok.Data;

/**
 * <p>Título: CourseDetailResult</p>
 * <p>Descrição:    课程详情实体类总实体类</p>
 */
@Data
public class CourseDetailResult {
    /**
     * Detail wrapper; null when the response omits it.
     */
    private CourseDetail products;
}
