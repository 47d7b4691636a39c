package com.lorrivo.wnccc.module.excellentcourse;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.vondear.rxtool.view.RxToast;

/**
 * Share callback used by the share boards: tells the user how the share ended.
 */
public class CustomShareListener implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA platform) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        RxToast.normal("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        RxToast.normal("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        RxToast.normal("分享取消");
    }
}
