/*
 * Shows a pull-to-refresh, paged list of material posts and handles each row's actions: saving its
 * images, copying its text, sharing to three WeChat targets and toggling a praise. Requests go
 * through the presenter, and the replies come back in getMaterialSucceed or gettMaterialFailed.
 * getMaterialSucceed replaces the rows for page 1 and appends rows for later pages, storing the
 * page number that load-more then advances. A row tap stores that row's images and text in fields,
 * which the share board callback reads later. It also stores the tapped praise view, which
 * praiseSucceed reads. On return from the image preview, the saved result bundle lets the
 * shared-element callback retarget the return transition.
 */
package com.lorrivo.wnccc.module.material.image;

import android.app.SharedElementCallback;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.module.excellentcourse.CustomShareListener;
import com.lorrivo.wnccc.module.material.MaterialALLPresenter;
import com.lorrivo.wnccc.module.material.MaterialDialog;
import com.lorrivo.wnccc.module.material.bean.Material;
import com.lorrivo.wnccc.module.material.down.OnPicCallBack;
import com.lorrivo.wnccc.module.material.helper.SaveImageHelper;
import com.lorrivo.wnccc.util.NineGridLayout.utils.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MaterialFragment extends BaseFragment<MaterialView, MaterialALLPresenter> implements MaterialView {
    private RecyclerView recyclerView;
    public static final String ARG_PC_TYPE = "pc_type";
    /**
     * The last page number that a non-empty reply reported. It is 0 until the first such reply
     * arrives, and load-more then asks for page 1.
     */
    private int page = 0;
    private String msearchDay = "";
    private String classId = "";
    private String url;
    private String title;
    private String thumb;
    private String summary;
    private String description;
    private boolean isPraised;
    /**
     * The row whose praise request is pending; praiseSucceed flips its flag and redraws TVpraise.
     */
    private Material praiseItem;
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    /**
     * The image URLs of the last tapped row. The share board callback reads this list, so a tap
     * must set it before the board opens.
     */
    List<String> imaString= new ArrayList<>();
    private TextView TVpraise;
    private List<Material> list;
    MaterialFragmentAdapter adapter;
    private int mPage;
    public static final String ARG_PAGE = "ARG_PAGE";
    private SmartRefreshLayout refreshLayout;

    /**
     * The row that the preview reported returning to. mCallback uses it to build the tag of the
     * tile to transition back to.
     */
    private int itemPosition;
    /**
     * The result extras from the preview, kept only until the next shared-element mapping consumes
     * them.
     */
    private Bundle mReenterState;
    private static int REQUEST_PERMISSION_CODE = 1;//权限申请码

    /**
     * The values travel in the arguments bundle and are read back in onCreateView, so they survive
     * recreation of the fragment by the system.
     */
    public static MaterialFragment newInstance(String msearchDay,String classId) {
        MaterialFragment fragment = new MaterialFragment();
        Bundle bundle = new Bundle();
        bundle.putString("msearchDay", msearchDay);
        bundle.putString("classId", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_material_tw, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.course_list);
        refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        // The values given to newInstance; null ones keep the empty defaults.
        classId = getArguments().getString("classId", "");
        msearchDay = getArguments().getString("msearchDay", "");
         // The first load sends page 0, while refresh and load-more send pages from 1.
         presenter.getMaterialListAll(classId,1, AppPreferences.getUserUId(getActivity()), msearchDay, page);
        // Wires up refresh, row taps and load-more. getMaterialSucceed fills rows only when the
        // RecyclerView has an adapter, and this call is what sets it.
        initadapter();

        // Prepare the shared element exit transition
        getActivity().setExitSharedElementCallback(mCallback);
        // Builds the share board once. The share tap only opens it, so this must run before any
        // row tap.
        shartTrasmit();

        return view;
    }

    private void initadapter() {

        refreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh is ignored while a load-more request is pending, so a page-1 replace
                // does not mix with a pending append.
                MaterialFragmentAdapter adapter = (MaterialFragmentAdapter) recyclerView.getAdapter();
                if (adapter != null && adapter.isLoading()) {
                    return;
                }


                // Refresh always restarts at page 1, which makes getMaterialSucceed replace the
                // data and set page.
                presenter.getMaterialListAll(classId,1, AppPreferences.getUserUId(getActivity()), msearchDay, 1);


            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MaterialFragmentAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                // The position comes from the tapped row. A row without content gets an empty
                // list, so the loops and size checks below still work.
                Material item = (Material) adapter.getItem(position);
                    imaString = item.getContent() != null ? item.getContent() : new ArrayList<>();
                    // Text and images are stored on every child tap, not only on share taps,
                    // because the share board callback reads these fields after the board opens.
                    description = item.getDescription();

                if (item != null) {

                    switch (view.getId()) {

                        case R.id.tv_img:
                            // Each URL gets its own SaveImageHelper, and each success callback
                            // shows a toast. A row with no images saves nothing.
                            for (String string : imaString) {
                                new SaveImageHelper(getActivity()).loadUrl(string).
                                        setOnPicCallBack(new OnPicCallBack() {
                                            @Override
                                            public void onSuccess(String path) {
                                                RxToast.normal("图片下载成功");

                                            }
                                        }).execute();
                            }
                            break;
                        case R.id.tv_copy:

                            copy(item.getDescription(), getActivity());
                            RxToast.normal("复制成功");

                            break;

                        case R.id.tv_trasmit:

                            title = item.getTitle();
                            summary = item.getDescription();
                            thumb = item.getThumb();
                            url = item.getUrl();
                            ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
                            shareBoardConfig.setTitleText("一键分享到");
                            shareBoardConfig.setTitleTextColor(R.color.black);
                            shareBoardConfig.setCancelButtonText("取消");
                            // Opens the board built in shartTrasmit; the platform the user picks
                            // arrives in its onclick.
                            mShareAction.open(shareBoardConfig);

                            break;
                        case R.id.tv_praise:
                                // The tapped view and item are kept so that praiseSucceed can
                                // update this row's icon and flag when the server answers.
                                TVpraise = (TextView) view;
                                praiseItem = item;
                                presenter.praiseCollection(AppPreferences.getUserUId(getActivity()), item.getId(),1);

                            break;
                        default:
                            break;
                    }
                }
            }


        });
        adapter.setEnableLoadMore(true);//是否启用上拉加载更多功能

        // Asks for the page after the last one received; while page is still 0, it asks for page
        // 1. For example, after page 3 arrives, the next request is page 4.
        adapter.setOnLoadMoreListener(() -> {

            if (page == 0) {
                presenter.getMaterialListAll(classId,1, AppPreferences.getUserUId(getActivity()), msearchDay, 1);
            } else {
                presenter.getMaterialListAll(classId,1, AppPreferences.getUserUId(getActivity()), msearchDay, page + 1);

            }


        }, recyclerView);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从预览页返回时记录返回结果，用于重新设置要显示的共享元素

        mReenterState = new Bundle(data.getExtras());
        // The copied extras wait in mReenterState until mCallback reads them during the return
        // transition. current_item_position selects the row.
        int startingPosition = mReenterState.getInt("current_item_position");
        // The preview hands back the row it was opened from; the return mapping targets that row.
        if (startingPosition != itemPosition) {
            itemPosition = startingPosition;
            // Scrolling first brings the target row into the layout, so that findViewWithTag in
            // mCallback can find its grid tile.
            recyclerView.scrollToPosition(itemPosition);//滚动到position位置
        }
        postponeEnterTransition();//通过调用此函数，我们已经要求系统等待接入转换，直到我们调用startpostponedenter过渡。

        // Waits for the next draw pass, when the scrolled rows are laid out, before resuming the
        // transition. The listener removes itself, so it runs only once.
        recyclerView.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        recyclerView.getViewTreeObserver().removeOnPreDrawListener(this);
                        recyclerView.requestLayout();

                        // Start the transition once all views have been
                        // measured and laid out
                        startPostponedEnterTransition();
                        return true;
                    }
                });
    }

    @Override
    public MaterialALLPresenter createPresenter() {
        return new MaterialALLPresenter();
    }

    /**
     * Puts the text on the system clipboard as plain text, replacing the previous clip.
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context
                .getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
    }


    /**
     * 返回时将共享元素替换为当前显示图片对应的九宫格视图
     */
    private SharedElementCallback mCallback = new SharedElementCallback() {
        // Runs when the return transition maps its shared elements. If the preview was left on a
        // different picture than it opened on, the default mapping is swapped for the tile now
        // shown. For example, opened on picture 0 and left on picture 2 of row 5 maps to the tile
        // tagged with the name Utils.getNameByPosition gives for (5, 2). If that tile is not
        // found, the default mapping stays.
        @Override
        public void onMapSharedElements(final List<String> names, final Map<String, View> sharedElements) {

            if (mReenterState != null) {
                int startingPosition = mReenterState.getInt("start_item_image_position");
                int currentPosition = mReenterState.getInt("current_item_image_position");
                if (startingPosition != currentPosition) {
                    String newTransitionName = Utils.getNameByPosition(itemPosition, currentPosition);//必须使用NineGridLayout的tag
                    View newSharedElement = recyclerView.findViewWithTag(newTransitionName);//必须使用recyclerview的findViewWithTag()
                    if (newSharedElement != null) {
                        names.clear();
                        names.add(newTransitionName);
                        sharedElements.clear();
                        sharedElements.put(newTransitionName, newSharedElement);
                    }
                }
                // Clearing the state means later mappings, such as the next exit transition, keep
                // their defaults.
                mReenterState = null;
            }
        }
    };
    /**
     * Reloads at once from page 1, so the filtered rows replace the list.
     */
    public void setClassId(String id) {
        this.classId = id;
        presenter.getMaterialListAll(classId,1, AppPreferences.getUserUId(getActivity()), msearchDay, 1);

    }
    /**
     * Works like setClassId: it stores the day filter and reloads from page 1, so the matching
     * rows replace the list.
     */
    public void setmsearchDay(String msearchDay) {
        this.msearchDay = msearchDay;
        presenter.getMaterialListAll(classId,1, AppPreferences.getUserUId(getActivity()), msearchDay, 1);

    }

    @Override
    public void getMaterialSucceed(List<Material> materialList, int pages) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // list holds only the last received page, not everything the adapter shows.
        this.list = materialList;
        if (materialList != null && !materialList.isEmpty()) {
            // page changes only on non-empty replies, so after an empty reply, load-more asks
            // again for the same next page.
            page = pages;

            if (adapter != null) {
                if (pages == 1) {
                    ((MaterialFragmentAdapter) adapter ).setNewData(list);
                } else {
                    ((MaterialFragmentAdapter) adapter ).addData(list);
                }
                // Closes the load-more footer so that the adapter can trigger the next page.
                if (((MaterialFragmentAdapter) adapter ).isLoading()) {
                    ((MaterialFragmentAdapter) adapter ).loadMoreComplete();
                }

                adapter.notifyDataSetChanged();

            }
        } else if (adapter != null) {
            // An empty reply during load-more marks the end, so the adapter stops asking for more
            // pages.
            if (((MaterialFragmentAdapter) adapter).isLoading()) {
                ((MaterialFragmentAdapter) adapter).loadMoreEnd();
            }
            // An empty first page (a filter that matches nothing) empties the list.
            if (pages == 1) {
                ((MaterialFragmentAdapter) adapter).setNewData(materialList);
            }
        }
        // Both branches end a pull-to-refresh that is still in progress.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * A failure ends whichever request was pending. A refresh is closed as failed, and a pending
     * load-more shows its failure footer. page is not changed, so the next load-more asks for the
     * same page again.
     */
    @Override
    public void gettMaterialFailed(String msg) {
        RxToast.normal(msg);
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }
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
        // isPraised mirrors the new flag and selects the icon in setPraiseTv.
        isPraised = praiseItem.getIsPraise() == 1;
        setPraiseTv();
        // The full refresh re-runs convert, which draws the icon from the item flag, so the row
        // matches the updated item.
        adapter.notifyDataSetChanged();
    }

    private void setPraiseTv() {
        Drawable gmDrawable;
        if (isPraised) {
            gmDrawable = getResources().getDrawable(R.mipmap.icon_ok_praise);
        } else {
            gmDrawable = getResources().getDrawable(R.mipmap.icon_praise);
        }
        // TVpraise is the view of the last praise tap, assigned in the click handler.
        TVpraise.setCompoundDrawablesWithIntrinsicBounds(null, gmDrawable, null, null);
    }
    private void shartTrasmit() {

        // One listener instance serves every single-image share started from this board.
        mShareListener = new CustomShareListener();
        // The board offers three WeChat targets. Its onclick picks the share mode from the image
        // count of the last tapped row.
        mShareAction = new ShareAction(getActivity())
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // With two or more images, a notice dialog is shown, the text is copied
                        // and every image is saved to the device instead of shared. For example, a
                        // row with 3 images gives 3 saves and no share call.
                        if (imaString.size()>=2) {
                            MaterialDialog mMaterialDialog = new MaterialDialog(getActivity());
                            mMaterialDialog.setTitle("温馨提示")
                                    .setSingle(true)

                                    .setOnClickBottomListener(new MaterialDialog.OnClickBottomListener() {
                                        @Override
                                        public void onPositiveClick() {
                                            // Both buttons only close the notice; the copy and the
                                            // saves do not depend on them.
                                            mMaterialDialog.dismiss();
                                        }

                                        @Override
                                        public void onNegtiveClick() {
                                            mMaterialDialog.dismiss();
                                        }
                                    }).show();

                            // This runs right after show() and does not wait for a button, so the
                            // copy and the saves start while the notice is visible.
                            copy(description, getActivity());
                            RxToast.normal("复制成功");
                            for (String string : imaString) {

                                new SaveImageHelper(getActivity()).loadUrl(string)
                                        .setOnPicCallBack(new OnPicCallBack() {

                                        @Override
                                        public void onSuccess(String path) {
                                            RxToast.normal("图片下载成功");
                                        }
                                    }).execute();


                            }
                        }else {

                            // With fewer than two images, the text is copied first. Then at most
                            // one image is shared to the platform the user picked, and
                            // mShareListener receives the result.
                            copy(description, getActivity());
                            RxToast.normal("复制成功");

                            // A text-only item has no image to share; its text is copied above.
                            if (!imaString.isEmpty()) {
                                // Since the size is below 2, index 0 is the only image.
                                UMImage image = new UMImage(getActivity(),imaString.get(0));
                                new ShareAction(getActivity()).withMedia(image).setPlatform(share_media).setCallback(mShareListener)
                                        .share();
                            }


                        }
                    }
                });

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's resources for this activity when the fragment is destroyed.
        UMShareAPI.get(getActivity()).release();

    }

}
