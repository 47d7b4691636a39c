package com.lorrivo.wnccc.module.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lorrivo.wnccc.R;

/**
 * WebViewActivity for pages that play video (the live course, the intro clip): scripts and media
 * run in the page, and playback pauses with the screen.
 */
public class WebViewVideoActivity extends WebViewActivity {

    private WebView mWebView;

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
        mWebView = findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        mWebView.setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the page's video and audio while the screen is not in front.
        mWebView.onPause();
    }
}
