package com.lorrivo.wnccc.module.QQ;

import com.lorrivo.wnccc.base.BaseActivity;

/**
 * desc   : QQ免登的辅助Activity，用于QQ登录授权
 */
public class AuthActivity extends BaseActivity {
}
