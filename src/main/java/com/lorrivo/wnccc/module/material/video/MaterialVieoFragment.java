/*
 * Shows a paged list of video materials for one class id and search day, with pull-to-refresh,
 * load-more and actions on each item. Every list request goes through the presenter's
 * getMaterialListAll with type 2 and a page number. Results come back in getMaterialSucceed, which
 * replaces the data on page 1, appends it otherwise, and keeps the page for the next load-more.
 * Item taps can share through the board built in shartTrasmit, save the video with
 * SaveVideoHelper, copy text, open the player activity, or toggle praise. A praise tap stores
 * praiseItem and TVpraise, and praiseSucceed later relies on them.
 */
package com.lorrivo.wnccc.module.material.video;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.module.excellentcourse.CustomShareListener;
import com.lorrivo.wnccc.module.material.MaterialALLPresenter;
import com.lorrivo.wnccc.module.material.bean.Material;
import com.lorrivo.wnccc.module.material.down.OnVideoCallBack;
import com.lorrivo.wnccc.module.material.image.MaterialView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class MaterialVieoFragment extends BaseFragment<MaterialView, MaterialALLPresenter> implements MaterialView {
    public static final String ARG_PC_TYPE = "pc_type";
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    MaterialVideoFragmentAdapter adapter;
    /**
     * Last page that returned a non-empty result; it stays 0 until the first one arrives and
     * drives which page load-more asks for.
     */
    private int page = 0;
    /**
     * Both filters go into every list request, and the setters at the end reload page 1 with the
     * new value.
     */
    private String MsearchDay = "";
    private String classId = "";
    /**
     * Set by the most recent praise tap and read by praiseSucceed and setPraiseTv when the server
     * answers.
     */
    private TextView TVpraise;
    private boolean isPraised;
    private Material praiseItem;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * Copied from the tapped item just before the share board opens, and read by the board's click
     * callback.
     */
    private String summary;
    private String title;
    private String description;
    private String url;
    private String thumb;

    /**
     * onCreateView reads both values for the first load; null ones stay empty.
     */
    public static MaterialVieoFragment newInstance(String searchDay, String classId) {
        MaterialVieoFragment fragment = new MaterialVieoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msearchDay", searchDay);
        bundle.putString("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_material_tw, container, false);
        recyclerView = view.findViewById(R.id.course_list);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        classId = getArguments().getString("classId", "");
        MsearchDay = getArguments().getString("msearchDay", "");
        // The adapter is only created in onActivityCreated, so a response that arrives before then
        // skips the list update and only finishes the refresh.
        presenter.getMaterialListAll(classId, 2, AppPreferences.getUserUId(getActivity()), MsearchDay, 1);

        // Builds mShareAction here, before any item can be tapped, because the tv_trasmit case
        // opens it.
        shartTrasmit();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // A pull-to-refresh is dropped while a load-more is running. The pending load-more
                // response still finishes the refresh, because both the success and failure
                // handlers check isRefreshing.
                if (adapter != null && ((MaterialVideoFragmentAdapter) adapter).isLoading()) {
                    return;
                }
                presenter.getMaterialListAll(classId, 2, AppPreferences.getUserUId(getActivity()), MsearchDay, 1);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MaterialVideoFragmentAdapter();
        recyclerView.setAdapter(adapter);
        // The empty view also appears when page 1 comes back empty, because getMaterialSucceed
        // then sets empty data.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Material vo = (Material) adapter.getItem(position);
                if (vo != null) {
                    // Stored on every tap because the share board callback copies this description
                    // to the clipboard.
                    description = vo.getDescription();



                    switch (view.getId()) {


                        case R.id.tv_trasmit:
                            title = vo.getTitle();
                            summary = vo.getDescription();
                            thumb = vo.getThumb();
                            url = vo.getShareURI();
                            // The board callback reads title, summary, thumb and url when a
                            // platform is clicked, so these four must be set before it opens.
                            mShareAction.open();
                            break;

                        case R.id.tv_video:
                            // The download runs on a background thread behind a progress dialog,
                            // and the callback below runs on the main thread.
                            new SaveVideoHelper(getActivity())
                                    .loadUrl(vo.getUrl())
                                    .setOnVideoCallBack(new OnVideoCallBack() {
                                        @Override
                                        public void onSuccess(String path) {
                                            RxToast.normal("视频保存成功");
                                        }
                                    })
                                    .execute();
                            break;

                        case R.id.tv_copy:
                            copy(vo.getDescription(), getActivity());
                            RxToast.normal("复制成功");
                            break;


                        // Only the video URL is passed to the player activity, under the key
                        // "video_url".
                        case R.id.image_video:
                            Intent intent = new Intent(getActivity(), MaterialVieoActivity.class);
                            intent.putExtra("video_url", vo.getUrl());
                            startActivity(intent);

                            break;

                        default:
                            break;

                        case R.id.tv_praise:
                            // Each praise tap keeps this view as the praise target, and
                            // setPraiseTv later draws on it.
                            TVpraise = (TextView) view;
                            praiseItem = vo;
                            // Type 2 matches the type used for the list requests.
                            presenter.praiseCollection(AppPreferences.getUserUId(getActivity()), vo.getId(), 2);
                            break;
                    }

                }
            }
        });
        adapter.setEnableLoadMore(true);

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Until some page has returned data, load-more asks for page 0; after that it asks
                // for page + 1. For example, once page 1 has loaded, page is 1 and the next
                // request is page 2; if page 2 returns data, page becomes 2 and the next request
                // is page 3.
                if (page == 0) {
                    presenter.getMaterialListAll(classId, 2, AppPreferences.getUserUId(getActivity()), MsearchDay, page);
                } else {

                    presenter.getMaterialListAll(classId, 2, AppPreferences.getUserUId(getActivity()), MsearchDay, page + 1);
                }

            }
        }, recyclerView);

    }

    @Override
    public MaterialALLPresenter createPresenter() {
        return new MaterialALLPresenter();
    }


    /**
     * Replaces the clipboard content through the older text-only setText call; a null context or
     * service would throw here.
     */
    public static void copy(String content, Context context) {
        // 获取剪贴板管理器：
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(content);

    }

    @Override
    public void getMaterialSucceed(List<Material> vos, int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty or null result leaves page as it was, and the data too unless it is page 1 (a
        // filter that matches nothing). It ends load-more only if one is running, which stops
        // further paging.
        if (vos == null || vos.isEmpty()) {
            if (adapter != null) {
                MaterialVideoFragmentAdapter videoAdapter = (MaterialVideoFragmentAdapter) adapter;
                if (videoAdapter.isLoading()) {
                    videoAdapter.loadMoreEnd();
                }
                if (page == 1) {
                    videoAdapter.setNewData(vos);
                }
            }
        } else {

            // Stored only when data came back, so after a failure the next load-more asks for the
            // same page again.
            this.page = page;
            if (adapter != null) {
                if (page == 1) {
                    ((MaterialVideoFragmentAdapter) adapter).setNewData(vos);
                } else {
                    ((MaterialVideoFragmentAdapter) adapter).addData(vos);
                }
                if (((MaterialVideoFragmentAdapter) adapter).isLoading()) {
                    ((MaterialVideoFragmentAdapter) adapter).loadMoreComplete();
                }
                adapter.notifyDataSetChanged();
            }
        }
        // The refresh indicator is closed whether or not the adapter exists yet.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    @Override
    public void gettMaterialFailed(String msg) {
        RxToast.normal(msg);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
        // Marks the running load-more as failed rather than ended, so paging is not stopped as it
        // is for an empty page.
        if (adapter.isLoading()) {
            adapter.loadMoreFail();
        }
    }

    @Override
    public void pariseFailed(String msg) {
        RxToast.normal(msg);
    }

    @Override
    public void praiseSucceed() {
        // The server toggles the praise, so the tapped item's flag flips.
        praiseItem.setIsPraise(praiseItem.getIsPraise() == 1 ? 0 : 1);
        isPraised = praiseItem.getIsPraise() == 1;

        // Redraws the icon on the tapped view at once, then notifyDataSetChanged rebinds every row
        // from the updated items.
        setPraiseTv();

        adapter.notifyDataSetChanged();
    }

    private void setPraiseTv() {


        // TVpraise is the view of the last praise tap.
        Drawable praiseDrawable = isPraised ? getResources().getDrawable(R.mipmap.icon_ok_praise) : getResources().getDrawable(R.mipmap.icon_praise);
        // The icon goes in the top drawable slot, above the text.
        TVpraise.setCompoundDrawablesWithIntrinsicBounds(null, praiseDrawable, null, null);
    }


    /**
     * Builds the share board with three WEIXIN targets. A platform click copies the description
     * and shares a web link built from url, title, summary and thumb, with results going to
     * mShareListener. Because the fields are read only when a platform is clicked, each share uses
     * the item tapped most recently.
     */
    private void shartTrasmit() {


        mShareListener = new CustomShareListener();


        mShareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // A board entry whose label is one of these two copy entries does nothing
                        // here; every other platform copies and then shares.
                        if (!snsPlatform.mShowWord.equals("复制文本") && !snsPlatform.mShowWord.equals("复制链接")) {
                            copy(description, getActivity());
                            RxToast.normal("复制成功");
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);//标题
                            web.setDescription(summary);//描述
                            web.setThumb(new UMImage(getActivity(), thumb));
                            new ShareAction(getActivity()).withMedia(web)
                                    .setPlatform(share_media)
                                    .setCallback(mShareListener)
                                    .share();

                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the share API held for this activity when the fragment is destroyed.
        UMShareAPI.get(getActivity()).release();

    }

    /**
     * Reloads page 1 with the new class id. The page field changes only when that request returns
     * data.
     */
    public void setClassId(String classId) {
        this.classId = classId;
        presenter.getMaterialListAll(classId, 2, AppPreferences.getUserUId(getActivity()), MsearchDay, 1);
    }

    public void setMsearchDay(String msearchDay) {
        MsearchDay = msearchDay;
        // Uses the argument directly; the field has already been set to the same value.
        presenter.getMaterialListAll(classId, 2, AppPreferences.getUserUId(getActivity()), msearchDay, 1);
    }
}
