package com.lorrivo.wnccc.module.material.down;

/**
 * CALL : PermHelper 处
 */
public interface MyPermResultCallback {

    /** 有权限被拒绝: 可以通过Dialog做缺失提示 */
    void onPermDenied();

    /** 有全部权限, 实现相应业务 */
    void onPermGranted();

}
