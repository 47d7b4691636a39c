/*
 * Result of the family page's batch load: navigation, ads and four course lists. Each is paired
 * with a flag that is true only when that response's code was 200. Lombok generates accessors, the
 * builder used by the presenter and a package-private constructor.
 */
package com.lorrivo.wnccc.module.navigation.family;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.lorrivo.wnccc.data.model.Navigation;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;

/**
 * 导航栏--家庭模块所有初始化数据--包含导航，广告，课程数据
 */
@Data
@AllArgsConstructor(access = AccessLevel.PACKAGE)
@Builder
class FamilyViewData {
    private ArrayList<Navigation> navigation;
    private boolean navigationResultSucceed;

    private List<BaseMvpActivity.Ad> ads;
    private boolean adsSucceed;

    /**
     * products1 to products4 hold the getTopCourse results for "1001" to "1004" in that order; a
     * list is null when its response had no result.
     */
    private List<CourseDigest> products1;
    private boolean products1Succeed;

    private List<CourseDigest> products2;
    private boolean products2Succeed;

    private List<CourseDigest> products3;
    private boolean products3Succeed;

    private List<CourseDigest> products4;
    private boolean products4Succeed;
}
