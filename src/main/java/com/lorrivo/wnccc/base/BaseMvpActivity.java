/*
 * Base activity for Mosby MVP screens that sets up shared window chrome and a blocking loading
 * dialog. When an action bar exists, onCreate shows the up arrow and, on Android 6.0 and later,
 * dark status-bar icons; it also builds the dialog. setContentView then tints the status bar with
 * the primary color. Subclasses call showProgressDialog and dismissProgressDialog around their
 * work, and onDestroy also hides the dialog.
 */
package com.lorrivo.wnccc.base;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;

import com.lorrivo.wnccc.R;
import com.githang.statusbar.StatusBarCompat;
import com.hannesdorfmann.mosby3.mvp.MvpActivity;
import com.hannesdorfmann.mosby3.mvp.MvpPresenter;
import com.hannesdorfmann.mosby3.mvp.MvpView;

import lombok.Data;

public abstract class BaseMvpActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends MvpActivity<V, P> implements BaseView {

    /**
     * Created in onCreate; the show and dismiss methods use it directly, so they must not be
     * called before onCreate has run.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is null when the theme has no action bar, and then both the up arrow and the light
        // status bar are skipped.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // android 6.0及以上版本 使用浅色状态栏（深色图标）
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int option = getWindow().getDecorView().getSystemUiVisibility();
                // The OR keeps every visibility flag the decor view already has and adds only the
                // dark-icon flag.
                option |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(option);
            }

        }

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setMessage("正在加载...");
            // Since it is not cancelable, Back does not hide it and only dismissProgressDialog
            // does.
            mProgressDialog.setCancelable(false);
        }
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // Running after the layout is installed means each subclass that sets its content by
        // resource ID gets the primary-colored status bar.
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary),
                true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is the up arrow enabled in onCreate; pressing it just finishes this
        // activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 显示进度条
     */
    public void showProgressDialog() {
        // The guard makes repeated calls harmless, so one dismiss hides the dialog however many
        // times show was called.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    /**
     * 隐藏进度条
     */
    public void dismissProgressDialog() {
        if (mProgressDialog.isShowing() && !isFinishing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is hidden on destroy only if the checks in dismissProgressDialog pass.
        dismissProgressDialog();
    }

    /**
     * Lombok generates getters, setters, equals, hashCode and toString for these ad fields; the
     * nested class is static and holds no reference to the activity.
     */
    @Data
    public static class Ad {
        private int adId;
        private int adType;
        private String adTitle;
        private String adThumb;
        private String adUrl;
        private int adUrlType;
        private int adJumpId;
        private int adStatus;
        private int auId;
        private String auEmail;
        private int adHits;
        private long adCreateTime;
        private long adUpdateTime;
    }
}
