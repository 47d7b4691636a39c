package com.lorrivo.wnccc.module.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.module.excellentcourse.CustomShareListener;
import com.lorrivo.wnccc.util.RxQRCode;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtool.view.RxToast;

/**
 * 邀请好友: the user's referral code, as text and as a QR code of the invite link, and a share
 * board that sends the invite link to WeChat.
 */
public class ShareActivity extends BaseActivity {

    private ShareAction mShareAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("邀请好友");
        }

        UserInfo userInfo = SecretPreferences.getUser();
        if (userInfo == null) {
            RxToast.normal("请先登录");
            finish();
            return;
        }
        String referralCode = String.valueOf(userInfo.getUReferralCode());
        // The invite page carries the code, so whoever registers from it is credited to this user.
        String inviteUrl = NetWorkManager.getBaseUrl() + "share/invite/" + referralCode;

        TextView referralCodeTv = findViewById(R.id.share_referral_code_tv);
        ImageView qrCodeIv = findViewById(R.id.share_qr_code_iv);
        Button shareBtn = findViewById(R.id.share_btn);
        referralCodeTv.setText("我的推广码：" + referralCode);
        RxQRCode.createQRCode(inviteUrl, 600, 600, qrCodeIv);

        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    UMWeb web = new UMWeb(inviteUrl);
                    web.setTitle("邀请您加入" + getString(R.string.app_name));
                    web.setDescription("注册时填写我的推广码：" + referralCode);
                    if (!TextUtils.isEmpty(userInfo.getUAvatar())) {
                        web.setThumb(new UMImage(this, userInfo.getUAvatar()));
                    }
                    new ShareAction(this).withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(new CustomShareListener())
                            .share();
                });
        shareBtn.setOnClickListener(v -> mShareAction.open());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }
}
