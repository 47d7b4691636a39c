/*
 * Holds everything the wisdom screen shows: navigation entries, ads and four course lists. Each
 * part is paired with a flag that is true only when its response code was 200. Lombok generates
 * the builder the presenter fills, plus getters and setters.
 */
package com.lorrivo.wnccc.module.navigation.wisdom;

import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.lorrivo.wnccc.data.model.Navigation;

import java.util.ArrayList;
import java.util.List;

import lombok.Builder;
import lombok.Data;

@Builder
@Data
class WisdomViewData {

    private ArrayList<Navigation> navigation;

    private boolean navigationResultSucceed;

    private List<BaseMvpActivity.Ad> ads;

    private boolean adsSucceed;

    private List<CourseDigest> products1;

    private boolean products1Succeed;

    private List<CourseDigest> products2;

    private boolean products2Succeed;

    private List<CourseDigest> products3;

    private boolean products3Succeed;

    private List<CourseDigest> products4;

    private boolean products4Succeed;
}
