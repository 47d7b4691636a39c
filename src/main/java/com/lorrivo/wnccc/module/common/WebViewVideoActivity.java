package com.lorrivo.wnccc.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.util.WebContentFormatUtil;
import com.githang.statusbar.StatusBarCompat;

/**
 * Like WebViewActivity, for pages that play video (the live course, the intro clip): scripts and
 * media run in the page, and playback pauses with the screen.
 */
public class WebViewVideoActivity extends BaseActivity {

    private static final String ARG_TITLE = "title";
    private static final String ARG_URL = "url";
    private static final String ARG_HTML_DATA = "html_data";

    private WebView mWebView;
    private String title;
    private String url;
    private String htmlData;

    public static void startActivity(Context context, String title, String url, String htmlData) {
        Intent intent = new Intent(context, WebViewVideoActivity.class);
        intent.putExtra(ARG_TITLE, title);
        intent.putExtra(ARG_URL, url);
        intent.putExtra(ARG_HTML_DATA, htmlData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_video);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary), true);
        mWebView = (WebView) findViewById(R.id.web_view);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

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
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(htmlData)) {
            finish();
            return;
        }

        WebSettings webSettings = mWebView.getSettings();
        // Video pages need scripts, storage and playback that starts without a second tap.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return false;
            }
        });

        if (TextUtils.isEmpty(url)) {
            mWebView.loadDataWithBaseURL(null, WebContentFormatUtil.getFinalContent(htmlData), "text/html", "UTF-8", null);
        } else {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mWebView != null) {
            mWebView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the page's video and audio while the screen is not in front.
        if (mWebView != null) {
            mWebView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(ARG_TITLE, title);
        outState.putString(ARG_URL, url);
        outState.putString(ARG_HTML_DATA, htmlData);
    }
}
