/*
 * Shows a paged list of coupons for the user id stored in AppPreferences, with pull-to-refresh,
 * load-more and a usage-rules dialog. onCreate sets up the header and its click handlers. onResume
 * builds the list and wires two triggers into the presenter: refresh asks for page 1, and
 * load-more asks for the page after the last one shown. The presenter answers through
 * getCouponSucceed or getCouponFailed. These replace or append rows, update the shared page
 * counter, and close whichever refresh or load-more state is open.
 */
package com.lorrivo.wnccc.module.discountcoupon;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class DiscountCouponActivity extends BaseMvpActivity<DiscountCouponView, DiscountCouponPresenter>
        implements DiscountCouponView {

    private TextView TVtitle;
    private TextView TVScreen;
    private LinearLayout back;
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    /**
     * Created in onResume. getCouponFailed reads this field, while the other callbacks reach the
     * same adapter through recyclerView.getAdapter().
     */
    DiscountCouponAdapter adapter;

    /**
     * Last page number applied to the list. 0 means no page has loaded yet, so load-more asks for
     * page 1.
     */
    private int page = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon);
        TVtitle = findViewById(R.id.tv_title);
        back = findViewById(R.id.ll_back);
        TVScreen = findViewById(R.id.tv_screen);

        recyclerView = findViewById(R.id.course_list);
        refreshLayout = findViewById(R.id.refreshLayout);
        TVtitle.setText("优惠券");
        TVScreen.setText("使用规则");
        back.setOnClickListener(view -> finish());

        TVScreen.setOnClickListener(view -> {
//            使用规则
            initDialog();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back to the screen starts another refresh.
        refreshLayout.autoRefresh();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // A refresh is skipped while a load-more request is still open, so these two triggers
            // never have list requests in flight together.
            if (adapter != null && ((DiscountCouponAdapter) adapter).isLoading()) {
                return;
            }
            presenter.getDiscountCoupon(AppPreferences.getUserUId(DiscountCouponActivity.this), 1);
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A new, empty adapter is made on each resume, and the rows shown before are dropped until
        // the next response arrives.
        adapter = new DiscountCouponAdapter();
        recyclerView.setAdapter(adapter);
        ViewGroup parent = (ViewGroup) recyclerView.getParent();
        // The empty layout is inflated into the RecyclerView's parent and is shown whenever the
        // adapter holds no rows.
        adapter.setEmptyView(R.layout.empty_view, parent);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> {
            // Before any page has loaded the request is for page 1; after that it is for the next
            // page, e.g. page 3 once page 2 has arrived.
            if (page == 0) {
                presenter.getDiscountCoupon(AppPreferences.getUserUId(DiscountCouponActivity.this), 1);
            } else {
                presenter.getDiscountCoupon(AppPreferences.getUserUId(DiscountCouponActivity.this), page + 1);
            }
        }, recyclerView);
    }

    /**
     * Builds the rules dialog in single mode with a title. Both listener callbacks only dismiss
     * it.
     */
    private void initDialog() {
        DiscountCouponDialog rulesDialog = new DiscountCouponDialog(this);
        rulesDialog
                .setTitle("使用规则")
                .setSingle(true)
                .setOnClickBottomListener(new DiscountCouponDialog.OnClickBottomListener() {
                    @Override
                    public void onPositiveClick() {
                        rulesDialog.dismiss();
                    }

                    @Override
                    public void onNegtiveClick() {
                        rulesDialog.dismiss();
                    }
                }).show();
    }


    @Override
    public DiscountCouponPresenter createPresenter() {
        return new DiscountCouponPresenter();
    }

    @Override
    public void getCouponSucceed(List<DiscountCouponCoupons> discountCouponCouponsList, int pageNum) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // A null or empty page adds nothing and leaves page unchanged. If it answered a load-more,
        // loadMoreEnd marks the end of the list.
        if (discountCouponCouponsList == null || discountCouponCouponsList.isEmpty()) {
            if (adapter != null && ((DiscountCouponAdapter) adapter).isLoading()) {
                ((DiscountCouponAdapter) adapter).loadMoreEnd();
            }
        } else {
            // Records the page just applied; for example, after page 2 the next load-more asks for
            // page 3.
            page = pageNum;
            if (adapter != null) {
                // Page 1 comes from a refresh or from the first load-more, so it replaces the list
                // instead of appending to it.
                if (pageNum == 1) {
                    ((DiscountCouponAdapter) adapter).setNewData(discountCouponCouponsList);
                } else {
                    ((DiscountCouponAdapter) adapter).addData(discountCouponCouponsList);
                }

                if (((DiscountCouponAdapter) adapter).isLoading()) {
                    ((DiscountCouponAdapter) adapter).loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }
        // The refresh spinner is stopped whether or not rows arrived.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void getCouponFailed(String msg) {
        RxToast.normal(msg);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
        if (adapter != null && adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }
}
