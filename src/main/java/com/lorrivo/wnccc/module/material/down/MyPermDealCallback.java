package com.lorrivo.wnccc.module.material.down;

/**
 * DOXC: 6.0权限处理
 * CALL : PermHelper处回调
 */
public interface MyPermDealCallback {

    /** 6.0以下系统-回调 */
    void onPerm6Before();
    /** 权限均已授予-回调 */
    void onPerm6AfterGranted();

}
