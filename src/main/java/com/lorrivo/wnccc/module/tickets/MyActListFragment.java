/*
 * Lists the user's activity orders for one status value, fetched page by page through
 * MyActListPresenter, and lets each row be transferred, claimed or shown as a QR code. The status
 * is read from the fragment arguments once in onCreate. It is reused for every request and to pick
 * each row's button labels. Pull-to-refresh always requests page 1 and replaces the list, while
 * the adapter's load-more requests the next page and appends to it. The page field only advances
 * when getMyActSucceed accepts a response, and successful claim or transfer callbacks start a
 * fresh page-1 refresh.
 */
package com.lorrivo.wnccc.module.tickets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.model.OrderInfo;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.util.RxQRCode;
import com.lorrivo.wnccc.widget.BottomTransferPopup;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class MyActListFragment extends BaseFragment<MyActListView, MyActListPresenter> implements MyActListView {
    public static final String ARG_MY_ACT_STATUS = "arg_my_act_status";

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<OrderInfo, BaseViewHolder> mAdapter;

    /**
     * Read once from ARG_MY_ACT_STATUS and stays 0 when no arguments were supplied, in which case
     * convert hides both row buttons.
     */
    private int status;
    /**
     * Last page accepted by getMyActSucceed; 0 means nothing has loaded yet, which the load-more
     * listener turns into a request for page 1.
     */
    private int page = 0;

    @Override
    public MyActListPresenter createPresenter() {
        return new MyActListPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            status = getArguments().getInt(ARG_MY_ACT_STATUS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_act_list, container, false);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 下拉刷新
        mRefreshLayout.setEnableRefresh(true);
        // Starts a refresh programmatically so the first page loads without the user pulling; the
        // result comes back through getMyActSucceed with page 1.
        mRefreshLayout.autoRefresh();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // A pull that arrives while a load-more request is pending is ignored, so the two
            // requests don't race to set page and to replace or append data.
            if (mAdapter != null && mAdapter.isLoading()) {
                return;
            }
            // Refresh always restarts at page 1, and getMyActSucceed uses page == 1 to replace the
            // data rather than append.
            presenter.getMyAct(AppPreferences.getUserUId(getContext()), status, 1);
        });

        // 列表样式
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // 数据适配器
        mAdapter = new BaseQuickAdapter<OrderInfo, BaseViewHolder>(R.layout.item_my_tickets) {
            @Override
            protected void convert(BaseViewHolder helper, OrderInfo item) {
                Glide.with(mContext)
                        .load(item.getPgThumb())
                        .into((ImageView) helper.getView(R.id.thumb_iv));
                helper.setText(R.id.act_shop_title_tv, item.getPgTitle())
                        .addOnClickListener(R.id.assign_tv)
                        .addOnClickListener(R.id.positive_tv);
                // Labels follow the fragment-wide status, not the item's own oiStatus, so every
                // row in one fragment gets the same buttons.
                if (status == 3) {
                    helper.setText(R.id.assign_tv, "转让")
                            .setVisible(R.id.assign_tv, true)
                            .setText(R.id.positive_tv, "去使用")
                            .setVisible(R.id.positive_tv, true);
                } else if (status == 4) {
                    helper.setText(R.id.assign_tv, "转让")
                            .setVisible(R.id.assign_tv, true)
                            .setText(R.id.positive_tv, "领取")
                            .setVisible(R.id.positive_tv, true);
                } else if (status == 5) {
                    // 已使用
                    helper.setVisible(R.id.assign_tv, false)
                            .setText(R.id.positive_tv, "已使用")
                            .setVisible(R.id.positive_tv, true)
                            .setEnabled(R.id.positive_tv, false);
                } else if (status == 6) {
                    // 已过期
                    helper.setVisible(R.id.assign_tv, false)
                            .setText(R.id.positive_tv, "已过期")
                            .setVisible(R.id.positive_tv, true)
                            .setEnabled(R.id.positive_tv, false);
                } else {
                    // Any status outside 3 to 6, including the default 0, shows neither button.
                    helper.setVisible(R.id.assign_tv, false)
                            .setVisible(R.id.positive_tv, false);
                }
            }
        };
        // 适配器（关联）
        mRecyclerView.setAdapter(mAdapter);

        // 设置自动加载更多的样式
        mAdapter.setEnableLoadMore(true);
        // 加载更多
        mAdapter.setOnLoadMoreListener(() -> {
            // With page 0 this asks for page 1; otherwise it asks for page + 1, e.g. after page 2
            // was accepted it requests page 3. page is not advanced here, so a failed load retries
            // the same number.
            if (page == 0) {
                presenter.getMyAct(AppPreferences.getUserUId(getContext()), status, 1);
            } else {
                presenter.getMyAct(AppPreferences.getUserUId(getContext()), status, page + 1);
            }
        }, mRecyclerView);

        // 列表点击事件
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                OrderInfo item = (OrderInfo) adapter.getItem(position);
                if (item != null) {
                    switch (view.getId()) {
                        case R.id.assign_tv:
                            new XPopup.Builder(getContext())
                                    // 底部弹窗
                                    .asCustom(new BottomTransferPopup(getContext(), type -> {
                                        showProgressDialog();
                                        presenter.sendActivityShoping(AppPreferences.getUserUId(getContext()), type, item.getOiId());
                                    }))
                                    .show();
                            break;
                        case R.id.positive_tv:
                            // The action depends on the item's own oiStatus: 4 sends a claim
                            // request, 3 opens a QR popup, and any other value does nothing.
                            if (item.getOiStatus() == 4) {
                                showProgressDialog();
                                presenter.getActOrder(AppPreferences.getUserUId(getContext()), item.getOiId());
                            } else if (item.getOiStatus() == 3) {
                                new XPopup.Builder(getContext())
                                        .autoDismiss(true)
                                        .dismissOnBackPressed(true)
                                        .dismissOnTouchOutside(true)
                                        .asCustom(new CenterPopupView(getContext()) {
                                            @Override
                                            protected void onCreate() {
                                                super.onCreate();
                                                ImageView imageView = findViewById(R.id.image_view);
                                                // The QR code is drawn from the item's scanData at
                                                // 800 by 800 into the popup's image view, once the
                                                // popup layout has been inflated.
                                                RxQRCode.createQRCode(item.getScanData(), 800, 800, imageView);
                                            }

                                            @Override
                                            protected int getImplLayoutId() {
                                                return R.layout.popup_center_image;
                                            }
                                        })
                                        .show();
                            }
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void getMyActSucceed(List<OrderInfo> orderInfoList, int page) {
        // A response is accepted when it has rows, or when it is page 1 even if empty, so a
        // refresh that returns nothing still clears the list. An empty later page, e.g. page 3
        // with no rows, leaves page at 2 and ends load-more instead.
        if ((orderInfoList != null && !orderInfoList.isEmpty()) || (page == 1)) {
            this.page = page;
            // 数据适配
            if (mAdapter != null) {
                // Page 1 replaces the adapter data; any other page is appended after the rows
                // already shown.
                if (page == 1) {
                    // 下拉刷新
                    mAdapter.setNewData(orderInfoList);
                } else {
                    // 加载更多
                    mAdapter.addData(orderInfoList);
                }
                // 停止加载更多（如果正在加载中）
                if (mAdapter.isLoading()) {
                    // Marking load-more complete lets the adapter fire the listener again when the
                    // user next reaches the bottom.
                    mAdapter.loadMoreComplete();
                }
            }
        } else {
            // 停止加载更多（如果正在加载中）
            if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
                // loadMoreEnd marks the list as exhausted, so reaching the bottom stops triggering
                // further page requests.
                mAdapter.loadMoreEnd();
            }
        }
        // 停止下拉刷新
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            // Refresh is finished in both branches, because a page-1 request started by a pull
            // ends here whether or not it returned rows.
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getMyActFailed(String msg) {
        // 停止下拉刷新
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        // 停止加载更多（如果正在加载中）
        if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
            // loadMoreFail leaves page unchanged, so the next load-more attempt asks for the same
            // page again.
            mAdapter.loadMoreFail();
        }
    }

    @Override
    public void getActOrderSucceed() {
        dismissProgressDialog();
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            // Reloads page 1 so the claimed item shows its new state; skipped when a refresh is
            // already running, since that one fetches the same page.
            mRefreshLayout.autoRefresh();
        }
        RxToast.normal("领取成功");
    }

    @Override
    public void getActOrderFailed(String msg) {
        dismissProgressDialog();
        RxToast.normal(msg);
    }

    @Override
    public void sendActivityShopingSucceed() {
        dismissProgressDialog();
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            // Same reload as after a claim, so the transferred item's row is refetched from page
            // 1.
            mRefreshLayout.autoRefresh();
        }
        RxToast.normal("转让成功");
    }

    @Override
    public void sendActivityShopingFailed(String msg) {
        dismissProgressDialog();
        RxToast.normal(msg);
    }
}
