package com.lorrivo.wnccc.module.material.down;

/**
 * DOXC: SD卡存储目录 - 配置项
 */
public class SdPathConfig {

    /**
     * Leading and trailing slashes let this be appended straight onto a storage root path.
     */
    public static final String SAVE_IMG_PATH = "/XFDD/Img/";       // 图片保存目录

}
