/*
 * Requests runtime permissions for an Activity and reports the outcome through two listener
 * interfaces. execute checks the platform level and then either reports onPerm6Before or lets
 * dynamicImpowerPerm request the missing permissions. The caller must pass the system's answer
 * back into onRequestPermResult, which then calls onPermDenied or onPermGranted. Set the listeners
 * with the chained setters before calling execute.
 */
package com.lorrivo.wnccc.module.material.helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lorrivo.wnccc.module.material.down.MyPermDealCallback;
import com.lorrivo.wnccc.module.material.down.MyPermResultCallback;

/**
 * DOXC: 权限申请工具类(6.0+)
 */
public class PermHelper {

    private Context context;
    private MyPermResultCallback onPermResultListener;
    private MyPermDealCallback onPermDealListener;
    private static PermHelper permHelper;

    public PermHelper(Context context) {
        this.context = context;
    }
    public  Context getContext(){
        return context;
    }

    /**
     * Returns the shared helper, and builds a new one when it was made for another context.
     */
    public static PermHelper getInstance(Context context) {

        // Locking on the class makes the check-and-replace atomic across threads. The context is
        // compared by reference, so a new Activity instance gets a fresh helper with no listeners.
        synchronized (PermHelper.class) {
            if (null== permHelper) {
                permHelper = new PermHelper( context);
            }else  {        // context 不同时重新创建对象
                if (permHelper.getContext() != context)   {
                    permHelper = null;
                    permHelper = new PermHelper(context);
                }
            }
            return permHelper;
        }

    }

    /***************************** function ---> 启动-6处理 *************************/

    /** 运行 */
    public void execute(String[] mPermList, int reqCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            dynamicImpowerPerm(mPermList, reqCode);
        } else {
            if (onPermDealListener != null) {
                onPermDealListener.onPerm6Before();
            }
        }
    }

    /** 动态申请权限 */
    public void dynamicImpowerPerm(String[] mPermList, int reqCode) {

        // A single ungranted permission triggers a request for the whole list, including the ones
        // already granted. For example, with two permissions and one granted, both are still
        // requested.
        boolean isNotPermTips = false;
        for (int i = 0; i < mPermList.length; i++) {
            if (ContextCompat.checkSelfPermission(context, mPermList[i]) != PackageManager.PERMISSION_GRANTED) {
                isNotPermTips = true;
            }
        }
        // 申请权限
        if (isNotPermTips) {
            // The cast requires the context to be an Activity. The answer arrives later in the
            // Activity's result callback, not here.
            ActivityCompat.requestPermissions((Activity) context, mPermList, reqCode);
        } else {
            if (onPermDealListener != null) {
                onPermDealListener.onPerm6AfterGranted();
            }
        }
    }

    /** 返回结果 */
    public void onRequestPermResult(int[] grantResults) {

        // Any denied entry makes the whole result denied. An empty array has no denied entry, so
        // it reports granted.
        boolean permNoTips = false;
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                permNoTips = true;
            }
        }
        if (permNoTips) {
            if (onPermResultListener != null) {
                onPermResultListener.onPermDenied();
            }
        } else {
            if (onPermResultListener != null) {
                onPermResultListener.onPermGranted();
            }
        }
    }

    /************************ setter *****************************/

    public PermHelper setOnPermResultListener(MyPermResultCallback onPermResultListener) {
        this.onPermResultListener = onPermResultListener;
        return this;
    }

    public PermHelper setOnPermDealListener(MyPermDealCallback onPermDealListener) {
        this.onPermDealListener = onPermDealListener;
        return this;
    }
}
