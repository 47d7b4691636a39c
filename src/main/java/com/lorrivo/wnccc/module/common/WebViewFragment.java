/*
 * Renders an HTML string, passed in the arguments under ARG_DATA, inside a WebView. onCreate reads
 * the string once, and onCreateView formats it with WebContentFormatUtil and loads it with no base
 * URL rather than loading an address.
 */
package com.lorrivo.wnccc.module.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.util.WebContentFormatUtil;

public class WebViewFragment extends Fragment {

    public static final String ARG_DATA = "arg_data";
    private String data;
    private WebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read in onCreate, so data is set before onCreateView builds the WebView;
        // without arguments it stays null.
        if (getArguments() != null) {
            data = getArguments().getString(ARG_DATA);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_web_view, container, false);
        mWebView = (WebView) view.findViewById(R.id.web_view);

        mWebView.setHorizontalScrollBarEnabled(false);
        // Wide viewport mode lets the page's own viewport settings decide the layout width, and
        // the horizontal scrollbar is hidden.
        mWebView.getSettings().setUseWideViewPort(true);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.getBlockNetworkImage();
        mWebView.loadDataWithBaseURL(null, WebContentFormatUtil.getFinalContent(data), "text/html", "UTF-8", null);
        return view;
    }

}
