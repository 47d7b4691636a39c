package com.lorrivo.wnccc.module.QQ;

import com.lorrivo.wnccc.base.BaseActivity;

/**
 * desc   : QQ免登的辅助Activity
 */
public class AssistActivity extends BaseActivity {
}
