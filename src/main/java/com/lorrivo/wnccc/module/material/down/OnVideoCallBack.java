/*
 * A callback that receives a path string once a save reports success.
 */
package com.lorrivo.wnccc.module.material.down;

/**
 * DOXC: 保存成功回调
 */
public interface OnVideoCallBack {
    void onSuccess(String path);
}
