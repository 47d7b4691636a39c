/*
 * Shows a paged list of help entries; each row shows a title and opens its content in a web view
 * when tapped. The first page loads at start. The adapter's load-more listener asks the presenter
 * for the page after the last one loaded. Replies come back through getHelpersSucceed and
 * getHelpersFailed, which update the list and the adapter's load-more state.
 */
package com.lorrivo.wnccc.module.settings;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.Helper;
import com.lorrivo.wnccc.module.common.WebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class HelpActivity extends BaseMvpActivity<HelpView, HelpPresenter> implements HelpView {

    private RecyclerView mRecyclerView;
    /**
     * Number of the last page that returned entries, 0 before any has loaded, so the next request
     * is always page + 1.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        page = 0;
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<Helper, BaseViewHolder> adapter = new BaseQuickAdapter<Helper, BaseViewHolder>(R.layout.item_text_line) {
            @Override
            protected void convert(BaseViewHolder helper, Helper item) {
                helper.setText(R.id.item_text, item.getHTitle());
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.setEnableLoadMore(true);
        // Requests page + 1 in either branch: after pages 1 and 2 have loaded, page is 2 and
        // scrolling to the end asks for page 3.
        adapter.setOnLoadMoreListener(() -> {
            if (page == 0) {
                presenter.getHelpers(page + 1);
            } else {
                presenter.getHelpers(page + 1);
            }
        }, mRecyclerView);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            Helper helper = (Helper) adapter1.getItem(position);
            if (helper != null) {
                // Passes the entry's title and content to the shared web view screen, with null as
                // the third argument.
                WebViewActivity.startActivity(this, helper.getHTitle(), null, helper.getHContent());
            }
        });
        if (page == 0) {
            presenter.getHelpers(page + 1);
        } else {
            presenter.getHelpers(page + 1);
        }
    }

    @Override
    public HelpPresenter createPresenter() {
        return new HelpPresenter();
    }

    @Override
    public void getHelpersSucceed(List<Helper> helperList, int page) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // A null or empty list ends load-more and leaves page unchanged, so page never advances
        // past the last page that had data.
        if (helperList == null || helperList.isEmpty()) {
            if (adapter != null) {
                BaseQuickAdapter baseAdapter = (BaseQuickAdapter) adapter;
                if (baseAdapter.isLoading()) {
                    baseAdapter.loadMoreEnd();
                }
            }
        } else {
            this.page = page;
            if (adapter != null) {
                // Page 1 replaces the whole list and later pages append; page here is the number
                // echoed back by the presenter.
                if (page == 1) {
                    BaseQuickAdapter<Helper, BaseViewHolder> baseAdapter = (BaseQuickAdapter<Helper, BaseViewHolder>) adapter;
                    baseAdapter.setNewData(helperList);
                } else {
                    BaseQuickAdapter<Helper, BaseViewHolder> baseAdapter = (BaseQuickAdapter<Helper, BaseViewHolder>) adapter;
                    baseAdapter.addData(helperList);
                }
                BaseQuickAdapter baseAdapter = (BaseQuickAdapter) adapter;
                // Only a load-more that is in progress gets completed; the first load at start
                // skips this.
                if (baseAdapter.isLoading()) {
                    baseAdapter.loadMoreComplete();
                }
            }
        }
    }

    @Override
    public void getHelpersFailed(String message) {
        RxToast.normal(message);
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            BaseQuickAdapter baseAdapter = (BaseQuickAdapter) adapter;
            if (baseAdapter.isLoading()) {
                // Marks the load-more as failed; page is unchanged, so the next attempt asks for
                // the same page again.
                baseAdapter.loadMoreFail();
            }
        }
    }
}
