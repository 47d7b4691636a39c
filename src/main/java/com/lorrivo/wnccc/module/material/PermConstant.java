/*
 * Integer request codes for permission requests, used to match each result to its request.
 */
package com.lorrivo.wnccc.module.material;

public class PermConstant {
    /**
     * 申请权限请求码
     */
    public static final int PERM_CODE = 10001;
    public static final int PERM_CODE2 = 10002;
}
