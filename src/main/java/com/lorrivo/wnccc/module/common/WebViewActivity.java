/*
 * Shows a web page in a full-screen WebView, either from a URL or from an HTML fragment passed as
 * a string. startActivity packs the title, URL and HTML into the launch intent, and onCreate reads
 * them back. When the activity is recreated, onCreate reads them from the saved-state bundle
 * instead, which onSaveInstanceState fills under the same three keys. The activity also forwards
 * activity results to UMShareAPI and releases it on destroy.
 */
package com.lorrivo.wnccc.module.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.util.WebContentFormatUtil;
import com.githang.statusbar.StatusBarCompat;
import com.umeng.socialize.UMShareAPI;

public class WebViewActivity extends BaseActivity {

    /**
     * These keys serve both as intent extras and as saved-state keys, so onCreate can read either
     * source the same way.
     */
    protected static final String ARG_TITLE = "title";
    protected static final String ARG_URL = "url";
    protected static final String ARG_HTML_DATA = "html_data";


    private static final String[] PERMISSION_LIST = {//需要申请的权限列表
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE};

    private WebView mWebView;
    private String title;
    private String url;
    private String htmlData;

    /**
     * Any of the strings may be null; onCreate closes the screen at once when both url and
     * htmlData are empty.
     */
    public static void startActivity(Context context, String title, String url, String htmlData) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_URL, url);
        intent.putExtra(ARG_HTML_DATA, htmlData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary), true);
        mWebView = (WebView) findViewById(R.id.web_view);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Saved state wins over the intent, so a recreated activity shows what it last held rather
        // than rereading the extras.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(ARG_TITLE);
            url = savedInstanceState.getString(ARG_URL);
            htmlData = savedInstanceState.getString(ARG_HTML_DATA);
        } else if (getIntent() != null) {
            title = getIntent().getStringExtra(ARG_TITLE);
            url = getIntent().getStringExtra(ARG_URL);
            htmlData = getIntent().getStringExtra(ARG_HTML_DATA);
        }

        if (title != null && actionBar != null) {
            actionBar.setTitle(title);
        }
        // With nothing to show, the activity closes; the return is needed because finish() does
        // not stop the rest of onCreate from running.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(htmlData)) {
            finish();
            return;
        }

        mWebView.setWebViewClient(new WebViewClient() {
            //覆写shouldOverrideUrlLoading实现内部显示网页
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });


        // A non-empty url takes priority; only when it is empty is the HTML wrapped by
        // WebContentFormatUtil and loaded with no base URL.
        if (TextUtils.isEmpty(url)) {
            WebSettings webSettings = mWebView.getSettings();
            webSettings.getBlockNetworkImage();
            mWebView.loadDataWithBaseURL(null, WebContentFormatUtil.getFinalContent(htmlData), "text/html", "UTF-8", null);
        } else {
            mWebView.loadUrl(url);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to UMShareAPI so its pending requests started from this screen receive
        // their results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_TITLE, title);
        outState.putString(ARG_URL, url);
        outState.putString(ARG_HTML_DATA, htmlData);
    }
}
