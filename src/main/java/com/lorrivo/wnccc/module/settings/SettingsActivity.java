/*
 * Shows the settings screen with an up arrow and title. Tapping "change phone" opens
 * ChangePhoneNumberActivity only when the user is logged in and a stored user exists; otherwise it
 * shows a login toast.
 */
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
 * 设置: change the phone number.
 */
public class SettingsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The action bar may be absent, depending on the theme, so it is checked for null before
        // use.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("设置");
        }
        TextView changePhoneTv = findViewById(R.id.change_phone_tv);

        // Changing the number checks the stored user's mobile, so it needs a logged-in user.
        changePhoneTv.setOnClickListener(v -> {
            // Both the login flag and a stored user object must be present; if either is missing,
            // the toast shows and nothing opens.
            if (!AppPreferences.isLogin(this) || SecretPreferences.getUser() == null) {
                RxToast.normal("请先登录");
                return;
            }
            startActivity(new Intent(this, ChangePhoneNumberActivity.class));
        });
    }
}
