/*
 * Reads the stored user. If there is none, it shows a login toast and closes before touching any
 * views. Otherwise it shows the referral code and draws the user's share link as a 600 by 600 QR
 * code into the image view.
 */
package com.lorrivo.wnccc.module.share;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.util.RxQRCode;
import com.vondear.rxtool.view.RxToast;

/**
 * 邀请好友: the user's referral code, and a QR code of the user's invite link (shareURI), whose
 * page shows the code to enter when registering.
 */
public class ShareActivity extends BaseActivity {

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
            // finish does not stop onCreate, so the return keeps the code below from reading the
            // null user.
            return;
        }
        TextView referralCodeTv = findViewById(R.id.share_referral_code_tv);
        ImageView qrCodeIv = findViewById(R.id.share_qr_code_iv);
        referralCodeTv.setText("我的推广码：" + userInfo.getUReferralCode());
        // 600 by 600 is the size of the generated bitmap; the ImageView scales it to its own
        // bounds.
        RxQRCode.createQRCode(userInfo.getShareURI(), 600, 600, qrCodeIv);
    }
}
