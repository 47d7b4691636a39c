package com.lorrivo.wnccc.module.material.down;

/**
 * DOXC: 图片保存回调
 * CALL : SaveImageHelper
 */
public interface OnPicCallBack {
    /**
     * Receives the path of the saved image file once the save succeeds.
     */
    void onSuccess(String path);
}
