/*
 * Shows a three-column grid of image URLs taken from ActShopWonderful entries passed in the
 * arguments, with a tab row that filters them by day. A tab labelled 全部 and tagged 0 comes first,
 * followed by one tab per day tagged with its amDay. Selecting a tab rebuilds the image list
 * from the entries and replaces the adapter data. The tab listener is registered before any tab is
 * added, because TabLayout selects the first tab added to an empty layout, which loads the full
 * set on creation.
 */
package com.lorrivo.wnccc.module.tickets;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.data.model.ActShopWonderful;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SplendidMomentFragment extends Fragment {
    public static final String ARG_ACT_SHOP_WONDERFUL_LIST = "arg_act_shop_wonderful_list";

    private TabLayout mTabLayout;
    private RecyclerView mGridRecyclerView;

    private BaseQuickAdapter<String, BaseViewHolder> mAdapter;

    /**
     * Read once from the arguments; both the tab-building loop and the selection listener iterate
     * it.
     */
    private List<ActShopWonderful> mActShopWonderfulList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mActShopWonderfulList = getArguments().getParcelableArrayList(ARG_ACT_SHOP_WONDERFUL_LIST);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_splendid_moment, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        mGridRecyclerView = (RecyclerView) view.findViewById(R.id.grid_recycler_view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 网格样式
        final GridLayoutManager layout = new GridLayoutManager(getContext(), 3);
        mGridRecyclerView.setLayoutManager(layout);

        // 数据适配器
        mAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                ViewGroup.LayoutParams params = helper.getView(R.id.photo_view).getLayoutParams();
                // Height is the column width minus the image's left padding and left margin, each
                // taken twice for both sides; e.g. width 1080 over 3 spans gives 360, and padding
                // 10 with margin 5 gives 360 - 20 - 10 = 330. The cast requires the item layout to
                // give the image margin layout params.
                params.height = layout.getWidth() / layout.getSpanCount() - helper.getView(R.id.photo_view).getPaddingLeft() * 2 - ((ViewGroup.MarginLayoutParams) params).leftMargin * 2;
                Glide.with(mContext)
                        .load(item)
                        .into((ImageView) helper.getView(R.id.photo_view));
            }
        };
        mGridRecyclerView.setAdapter(mAdapter);

        // 设置自动加载更多的样式
        mAdapter.setEnableLoadMore(false);

        // 列表点击事件
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

        });

        mTabLayout.removeAllTabs();
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tag that is missing or not numeric becomes 0 through tryParseInt; e.g. a null
                // tag becomes the string "null" and selects everything, just like the 全部 tab.
                int day = tryParseInt(String.valueOf(tab.getTag()));
                final List<String> contentList = new ArrayList<>();
                if (day == 0) {
                    // 全部
                    for (ActShopWonderful actShopWonderful : mActShopWonderfulList) {
                        contentList.addAll(actShopWonderful.getAmContent());
                    }
                } else {
                    for (ActShopWonderful actShopWonderful : mActShopWonderfulList) {
                        if (day == actShopWonderful.getAmDay()) {
                            contentList.addAll(actShopWonderful.getAmContent());
                        }
                    }
                }
                if (mAdapter != null) {
                    mAdapter.setNewData(contentList);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 全部
        TabLayout.Tab allTab = mTabLayout.newTab();
        allTab.setTag(0);
        mTabLayout.addTab(allTab.setText("全部"));

        // Tabs follow list order, one per day, each labelled with its day number and tagged with the
        // same int so onTabSelected can match it against getAmDay.
        List<Integer> days = new ArrayList<>();
        for (ActShopWonderful actShopWonderful : mActShopWonderfulList) {
            if (days.contains(actShopWonderful.getAmDay())) {
                continue;
            }
            days.add(actShopWonderful.getAmDay());
            TabLayout.Tab tab = mTabLayout.newTab();
            tab.setTag(actShopWonderful.getAmDay());
            mTabLayout.addTab(tab.setText(String.valueOf(actShopWonderful.getAmDay())));
        }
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
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter on destroy breaks the RecyclerView's link to the adapter.
        mGridRecyclerView.setAdapter(null);
    }

    /**
     * Parses value as a decimal int and returns 0 on any format failure, so 0 serves both as the
     * fallback and as the 全部 tag.
     */
    public static int tryParseInt(String value) {
        int i = 0;
        try {
            i = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {

        }
        return i;
    }
}
