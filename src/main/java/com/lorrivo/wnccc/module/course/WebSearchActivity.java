/*
 * Search screen that shows a web page in a JsBridge BridgeWebView, driven by a SearchView in the
 * toolbar. onCreate sets up the toolbar and the WebView, enables JavaScript and registers a
 * "toStudyLesson" handler through which the page asks the app to open a lesson.
 * onCreateOptionsMenu builds and restyles the SearchView. Submitting a search stores the text in
 * query, and load() builds the page address from it, so nothing loads before the first submit.
 */
package com.lorrivo.wnccc.module.course;

import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.aliyun.svideo.common.utils.DensityUtils;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseActivity;
import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.module.navigation.family.two.FamilyListActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;

import timber.log.Timber;

public class WebSearchActivity extends BaseActivity {

    /**
     * Search page on the server (base URL setting); load() appends the encoded query to it.
     */
    private static final String SEARCH_PATH = "search?userName=";

    private BridgeWebView mWebView;
    /**
     * Set only by the submit listener and read by load().
     */
    private String query;
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_search);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int flag = getWindow().getDecorView().getSystemUiVisibility();
                flag |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                getWindow().getDecorView().setSystemUiVisibility(flag);
            }
        }

        mWebView = findViewById(R.id.web_view);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // JsBridge messages between the page and the handlers registered below pass through
        // BridgeWebViewClient.
        mWebView.setWebViewClient(new BridgeWebViewClient(mWebView));
        // The page sends a lesson id as text, which is trimmed and parsed; for example, " 42 "
        // opens FamilyListActivity with 42. Null becomes "", which fails to parse, is logged and
        // sends no reply.
        mWebView.registerHandler("toStudyLesson", (data, function) -> {
            Timber.i("handler = toStudyLesson, data from web = %s", data);
            int lessonId;
            try {
                lessonId = Integer.parseInt(data == null ? "" : data.trim());
            } catch (NumberFormatException e) {
                Timber.w("handler = toStudyLesson, invalid data from web = %s", data);
                return;
            }
            FamilyListActivity.startActivity(WebSearchActivity.this, lessonId);

            // The page gets a reply only after the lesson screen has been started.
            function.onCallBack("toStudyLesson, response data from Android");
        });
    }

    private void load() {
        // 查询词需编码后再拼接到地址中
        mWebView.loadUrl(NetWorkManager.getBaseUrl() + SEARCH_PATH + Uri.encode(query));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_search, menu);
        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);

        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        searchView.setQueryHint("搜索");
        // Together with onActionViewExpanded, the search field opens expanded instead of as a
        // collapsed icon.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();

        // Replaces the icon of AppCompat's built-in submit button.
        ImageView go = (ImageView) searchView.findViewById(R.id.search_go_btn);
        go.setImageResource(R.mipmap.search_icon);

        LinearLayout searchBar = searchView.findViewById(R.id.search_bar);
        // The bar is restyled only if it is found: it gets 8dp top and bottom margins and a 16dp
        // end margin, converted to pixels, plus a gray background.
        if (searchBar != null) {

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) searchBar.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dip2px(this, 8);
            layoutParams.bottomMargin = DensityUtils.dip2px(this, 8);
            layoutParams.setMarginEnd(DensityUtils.dip2px(this, 16));

            searchBar.setLayoutParams(layoutParams);
            searchBar.setBackgroundResource(R.drawable.bg_cursor_gray);
        }

        SearchView.SearchAutoComplete autoComplete =
                (SearchView.SearchAutoComplete) searchView.findViewById(R.id.search_src_text);

        // Removes the default backgrounds of the text plate and submit area, leaving the search
        // bar's own background to show.
        searchView.findViewById(R.id.search_plate).setBackground(null);
        searchView.findViewById(R.id.submit_area).setBackground(null);

        searchView.setSubmitButtonEnabled(true);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Stores the submitted text for load() and returns true to mark the submit as
                // handled.
                WebSearchActivity.this.query = query;
                load();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing alone loads nothing; only a submit triggers a search.
                return true;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }
}
