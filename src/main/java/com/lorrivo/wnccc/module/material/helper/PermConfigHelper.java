/*
 * Shows the permission dialog, and its settings button opens the system details page for this app,
 * where the user can grant a denied permission.
 */
package com.lorrivo.wnccc.module.material.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.lorrivo.wnccc.module.material.dialog.MyPermDialog;

/**
 * DOXC: 权限被拒绝时的提示, "去设置"打开本应用的设置页
 */
public class PermConfigHelper {

    public static void showPermConfigDialog(final Activity activity) {
        MyPermDialog dialog = new MyPermDialog(activity);
        dialog.setConfigClickListener(args -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The "package" scheme with this app's own package name selects this app's settings
            // entry.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });
        // 取消: MyPermDialog 自己关闭
        dialog.show();
    }
}
