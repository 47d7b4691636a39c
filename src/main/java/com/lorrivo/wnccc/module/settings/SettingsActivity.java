package com.lorrivo.wnccc.module.settings;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.vondear.rxtool.view.RxToast;

/**
 * 设置: change the phone number, or log out.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("设置");
        }
        TextView changePhoneTv = findViewById(R.id.change_phone_tv);
        TextView logoutTv = findViewById(R.id.logout_tv);

        // Both rows need a logged-in user: changing the number checks the stored user's mobile.
        changePhoneTv.setOnClickListener(v -> {
            if (!AppPreferences.isLogin(this) || SecretPreferences.getUser() == null) {
                RxToast.normal("请先登录");
                return;
            }
            startActivity(new Intent(this, ChangePhoneNumberActivity.class));
        });
        logoutTv.setOnClickListener(v -> {
            if (!AppPreferences.isLogin(this)) {
                RxToast.normal("请先登录");
                return;
            }
            // Same clearing as after a phone change: no stored user, uid 0 and an empty key.
            SecretPreferences.saveUser(null);
            AppPreferences.setUserUId(this, 0);
            AppPreferences.setUserKey(this, "");
            RxToast.normal("已退出登录");
            finish();
        });
    }
}
