/*
 * Shows a pageable, pull-to-refresh list of activity listings for one type, 1 or 2, taken from the
 * fragment arguments. A pull, autoRefresh or search asks EventTicketsListPresenter for page 1.
 * Scrolling to the end asks for the page after the last one loaded. The presenter reports back
 * through getEventTicketsSucceed or getEventTicketsFailed, which update the shared page counter,
 * the adapter rows and the refresh and load-more indicators. Tapping a row's card opens
 * EventRegistrationActivity for that listing.
 */
package com.lorrivo.wnccc.module.tickets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.model.ActivityShoping;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.RxImageTool;

import java.text.SimpleDateFormat;
import java.util.List;

public class EventTicketsListFragment extends BaseFragment<EventTicketsListView, EventTicketsListPresenter>
        implements EventTicketsListView {

    /**
     * Argument key under which the parent puts the listing type; EventTicketsSearchActivity puts 1
     * or 2.
     */
    public static final String ARG_EVENT_TICKETS_TYPE = "arg_event_tickets_type";

    /**
     * Read once in onCreate from the arguments; stays 0 when none are given, and then convert
     * binds nothing, so rows keep their layout defaults.
     */
    private int type;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BaseQuickAdapter<ActivityShoping, BaseViewHolder> mAdapter;

    /**
     * Last page that returned rows; 0 means nothing has loaded yet. Only getEventTicketsSucceed
     * changes it, so a failed or empty request leaves it as it was.
     */
    private int page = 0;
    /**
     * Sent as the title filter with every request; stays empty until search sets it.
     */
    private String searchName = "";

    @NonNull
    @Override
    public EventTicketsListPresenter createPresenter() {
        return new EventTicketsListPresenter();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_EVENT_TICKETS_TYPE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_tickets_list, container, false);

        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        mRecyclerView = view.findViewById(R.id.recycler_view);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.autoRefresh();
        // A pull or autoRefresh always restarts at page 1, while load-more continues from page.
        // The refresh is skipped while a load-more request is in flight, so two requests can't
        // both move page.
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (mAdapter != null && mAdapter.isLoading()) {
                return;
            }
            presenter.getEventTickets(type, 1, searchName);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BaseQuickAdapter<ActivityShoping, BaseViewHolder>(R.layout.item_event_tickets) {
            @Override
            protected void convert(BaseViewHolder helper, ActivityShoping item) {
                // Type 1 rows show the sold count, speaker and total places and hide the title;
                // type 2 rows hide those counters and the apply button and show the title instead.
                // Both register clicks on item_card_view, which the child-click listener below
                // reacts to.
                if (type == 1) {
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    helper.setText(R.id.act_shop_stock_tv, "已售：" + item.getBuyTotal())
                            .setText(R.id.teacher_name_tv, "主讲人：" + item.getTeacherName())
                            .setText(R.id.act_shop_Shop_totalk_tv, "总名额：" + item.getActShopTotal())
                            .setGone(R.id.act_shop_title_tv, false)
                            .addOnClickListener(R.id.item_card_view);

                    // The corner radius is 4dp, converted to pixels for the current screen
                    // density.
                    Glide.with(this.mContext).load(item.getActShopThumb())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4f))))
                            .into((ImageView) helper.getView(R.id.thumb_iv));
                } else if (type == 2) {
                    helper.setGone(R.id.act_shop_stock_tv, false)
                            .setGone(R.id.apply_btn, false)
                            .setGone(R.id.act_shop_Shop_totalk_tv, false)
                            .setText(R.id.act_shop_title_tv, item.getActShopTitle())
                            .addOnClickListener(R.id.item_card_view);

                    Glide.with(this.mContext).load(item.getActShopThumb())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4f))))
                            .into((ImageView) helper.getView(R.id.thumb_iv));
                }
            }
        };
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setEnableLoadMore(true);
        // Requests the page after the last loaded one: with pages 1 and 2 loaded this asks for 3,
        // and page only moves to 3 once that request succeeds.
        mAdapter.setOnLoadMoreListener(() -> {
            if (page == 0) {
                presenter.getEventTickets(type, 1, searchName);
            } else {
                presenter.getEventTickets(type, page + 1, searchName);
            }
        }, mRecyclerView);
        // Reacts to item_card_view clicks registered in convert; the last argument is true for
        // every type except 2.
        mRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                ActivityShoping shoping = (ActivityShoping) adapter.getItem(position);
                if (shoping != null) {
                    EventRegistrationActivity.startActivity(getContext(), shoping.getActShopId(), type != 2);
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
    public void getEventTicketsSucceed(List<ActivityShoping> activityShoping, int targetPage) {
        if (activityShoping == null || activityShoping.isEmpty()) {
            if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
                mAdapter.loadMoreEnd();
            }
            // An empty page 1 (a refresh or a search with no matches) clears the old rows.
            if (mAdapter != null && targetPage == 1) {
                mAdapter.setNewData(null);
            }
        } else {
            page = targetPage;
            if (mAdapter != null) {
                if (targetPage == 1) {
                    mAdapter.setNewData(activityShoping);
                } else {
                    mAdapter.addData(activityShoping);
                }
                if (mAdapter.isLoading()) {
                    mAdapter.loadMoreComplete();
                }
            }
        }
        // Runs on both paths, so the refresh spinner stops after any successful reply.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getEventTicketsFailed(String msg) {
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mAdapter != null && mAdapter.isLoadMoreEnable() && mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
    }

    /**
     * Stores the query, then starts a refresh, which reloads from page 1 with it. If a refresh is
     * already running, none is started and the new text is used from the next request on.
     */
    public void search(String query) {
        this.searchName = query;
        if (mRefreshLayout != null && !mRefreshLayout.isRefreshing()) {
            mRefreshLayout.autoRefresh();
        }
    }
}
