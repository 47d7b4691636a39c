/*
 * One business-together tab: the presenter loads pages of videos for pcId, and its callbacks
 * either replace or extend the adapter's list. The first non-empty load plays the row whose id is
 * pgId, or else the first row; play writes the shared PlayParameter statics, gives the player a
 * VidSts, refreshes the row highlight and makes the row current, which the praise icon and comment
 * tabs follow. Paging relies on requestPage being set before each request and page being set only
 * when a reply is accepted. The player layout follows the orientation on each resume.
 */
package com.lorrivo.wnccc.module.businesstogether;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.source.VidSts;
import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectHottestFragment;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectNewestFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

/**
 * One 一起创业 tab: the player on top and the paged video list of the classify pc_id below. The
 * first load plays the item whose id is ARG_PG_ID, or else the first item; tapping a row plays it.
 * The bar under the player praises and comments on the video that plays, and the 最热/最新 lists
 * under it show that video's comments.
 */
public class BusinessTogetherFragment extends BaseFragment<BusinessTogetherFragmentView, BusinessTogetherFragmentPresenter>
        implements BusinessTogetherFragmentView {

    /**
     * Id of the video to play first; stays -1 when the arguments or the key are missing.
     */
    private int pgId = -1;
    /**
     * Classify id sent with every page request; 0 when the key or the arguments are missing.
     */
    private int pcId;

    private AliyunVodPlayerView mAliyunVodPlayerView;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    private BusinessTogetherAdapter mAdapter;
    private TextView mPraiseTv;
    private EditText mCommentEt;
    private SmartTabLayout mCommentTabs;
    private ViewPager mCommentPager;
    /**
     * The video in the player; praise and comments go to it.
     */
    private BusinessTogetherEntrepreneurship current;

    /**
     * Last page accepted; 0 means nothing has loaded yet.
     */
    private int page = 0;
    /**
     * Page asked for by the latest request; the presenter hands back only the rows.
     */
    private int requestPage;
    /**
     * True once a video has played in this view, so later pages and refreshes do not switch the
     * video.
     */
    private boolean played;

    @Override
    public BusinessTogetherFragmentPresenter createPresenter() {
        return new BusinessTogetherFragmentPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once per fragment instance, before the view exists, so every later view uses the
        // same ids.
        if (getArguments() != null) {
            pgId = getArguments().getInt(BusinessTogetherActivity.ARG_PG_ID, -1);
            pcId = getArguments().getInt("pc_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_together, container, false);
        mAliyunVodPlayerView = (AliyunVodPlayerView) view.findViewById(R.id.video_view);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        mPraiseTv = (TextView) view.findViewById(R.id.praise_tv);
        mCommentEt = (EditText) view.findViewById(R.id.comment_et);
        mCommentTabs = (SmartTabLayout) view.findViewById(R.id.comment_tabs);
        mCommentPager = (ViewPager) view.findViewById(R.id.comment_pager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new view starts over; without these resets it would keep the previous view's page
        // count and never autoplay.
        page = 0;
        played = false;
        mAliyunVodPlayerView.setKeepScreenOn(true);

        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> {
            // Ignored while a load-more is in flight. requestPage holds only one value, so a
            // second request would overwrite it: with load-more at page 3 and a refresh setting 1,
            // the page 3 reply would be taken as page 1 and replace the list.
            if (mAdapter != null && mAdapter.isLoading()) {
                return;
            }
            load(1);
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new BusinessTogetherAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, v, position) -> {
            BusinessTogetherEntrepreneurship item = mAdapter.getItem(position);
            if (item != null) {
                play(item);
            }
        });
        mAdapter.setEnableLoadMore(true);
        // Asks for the page after the last one accepted, e.g. after pages 1 and 2 it asks for 3;
        // before anything has loaded it asks for 1.
        mAdapter.setOnLoadMoreListener(() -> load(page == 0 ? 1 : page + 1), mRecyclerView);

        // Praise and comments need a video in the player; taps before the first play do nothing.
        mPraiseTv.setOnClickListener(v -> {
            if (current != null) {
                presenter.praise(AppPreferences.getUserUId(getContext()), current.getId());
            }
        });
        // commentType 2: a comment on a business-together video
        view.findViewById(R.id.comment_send_tv).setOnClickListener(v -> {
            if (current != null) {
                presenter.setComment(AppPreferences.getUserUId(getContext()), current.getId(), 2, mCommentEt.getText().toString());
            }
        });

        // First page for this view; the reply also starts playback.
        load(1);
    }

    private void load(int p) {
        // Set before the call, because the success callback receives only the rows and learns
        // which page they are from here.
        requestPage = p;
        presenter.getBusinessTogetherEntrepreneurship(AppPreferences.getUserUId(getContext()), pcId, p);
    }

    /**
     * Feeds the player the way EventRegistrationActivity does, and marks the row as playing.
     */
    private void play(BusinessTogetherEntrepreneurship item) {
        // These statics are shared with the player and other screens; PLAY_PARAM_PVID is the id
        // the list highlight compares against.
        PlayParameter.PLAY_PARAM_PVID = item.getId();
        PlayParameter.PLAY_PARAM_VID = item.getVideoId();
        PlayParameter.PLAY_PARAM_URL = item.getCoverUrl();
        PlayParameter.PLAY_PARAM_AK_ID = item.getAccessKeyId();
        PlayParameter.PLAY_PARAM_AK_SECRE = item.getAccessKeySecret();
        PlayParameter.PLAY_PARAM_TYPE = "vidsts";
        VidSts vidSts = new VidSts();
        vidSts.setVid(PlayParameter.PLAY_PARAM_VID);
        // Region, token and formats are not taken from the row; they keep whatever PlayParameter
        // holds.
        vidSts.setRegion(PlayParameter.PLAY_PARAM_REGION);
        vidSts.setAccessKeyId(PlayParameter.PLAY_PARAM_AK_ID);
        vidSts.setAccessKeySecret(PlayParameter.PLAY_PARAM_AK_SECRE);
        vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
        vidSts.setFormats(PlayParameter.PLAY_PARAM_FORMATS);
        // null after onDestroyView; then only the list and the current video are updated.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setVidSts(vidSts);
        }
        played = true;
        mAdapter.refreshPlayStatus(mAdapter.getData());
        // Set before showGive and showComments, which both read it.
        current = item;
        showGive();
        showComments();
    }

    /**
     * A new state adapter drops the previous video's lists, so both tabs load anew for this one.
     */
    private void showComments() {
        Bundle args = new Bundle();
        // Both tabs get the same args: the video id as ARG_PC_ID and comment type 2, the type the
        // send button posts.
        args.putInt(CollectHottestFragment.ARG_PC_ID, current.getId());
        args.putInt(CollectHottestFragment.ARG_COMMENT_TYPE, 2);
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        creator.add("最热", CollectHottestFragment.class, args);
        creator.add("最新", CollectNewestFragment.class, args);
        // The child fragment manager ties the comment pages to this fragment.
        mCommentPager.setAdapter(new FragmentStatePagerItemAdapter(getChildFragmentManager(), creator.create()));
        mCommentTabs.setViewPager(mCommentPager);
    }

    private void showGive() {
        // isGive 1 shows the filled icon; any other value shows the plain one.
        int icon = current.getIsGive() == 1 ? R.mipmap.icon_ok_praise : R.mipmap.icon_praise;
        mPraiseTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(icon), null, null, null);
    }

    /**
     * 竖屏: 16:9 播放器和列表; 横屏: 播放器全屏, 列表隐藏
     */
    public void updatePlayerViewMode() {
        if (mAliyunVodPlayerView == null || getActivity() == null) {
            return;
        }
        // An orientation that is neither portrait nor landscape leaves the height as it is, but
        // the width below is still set.
        int orientation = getResources().getConfiguration().orientation;
        ViewGroup.LayoutParams layoutParams = mAliyunVodPlayerView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            mRefreshLayout.setVisibility(View.VISIBLE);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
            mAliyunVodPlayerView.setTitleBarBackShow(false);
            // 16:9 from the screen width, truncated, e.g. 1080 px wide gives 607 px high.
            layoutParams.height = (int) (ScreenUtils.getWidth(getActivity()) * (9.0f / 16));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mRefreshLayout.setVisibility(View.GONE);
            // Window full screen hides the status bar; the flags on the player also hide the
            // navigation bar, and IMMERSIVE_STICKY keeps it hidden after a swipe shows it briefly.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAliyunVodPlayerView.setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            mAliyunVodPlayerView.setTitleBarBackShow(true);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mAliyunVodPlayerView.setLayoutParams(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout is applied before playback resumes, so a rotation that happened elsewhere is
        // picked up here.
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            // Autoplay is turned off before onStop, so the player does not start again by itself
            // while the fragment is stopped.
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    public void onDestroyView() {
        if (mAliyunVodPlayerView != null) {
            // Released with the view; set to null so that play and updatePlayerViewMode skip it
            // afterwards.
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        super.onDestroyView();
    }

    @Override
    public void getBusinessTogetherFragmentSucceed(List<BusinessTogetherEntrepreneurship> businessTogethers) {
        int p = requestPage;
        // A reply is accepted when it has rows or answers page 1. An empty page 1 clears the list,
        // while an empty later page keeps page unchanged and ends load-more, e.g. an empty reply
        // for page 3 leaves page at 2.
        if ((businessTogethers != null && !businessTogethers.isEmpty()) || p == 1) {
            page = p;
            // Page 1 replaces the list (first load or pull refresh); later pages are appended.
            if (p == 1) {
                mAdapter.setNewData(businessTogethers);
            } else {
                mAdapter.addData(businessTogethers);
            }
            if (mAdapter.isLoading()) {
                mAdapter.loadMoreComplete();
            }
            // Plays only once per view: the row with id pgId when one matches, otherwise the first
            // row.
            if (!played && !mAdapter.getData().isEmpty()) {
                BusinessTogetherEntrepreneurship first = mAdapter.getData().get(0);
                for (BusinessTogetherEntrepreneurship item : mAdapter.getData()) {
                    if (item.getId() == pgId) {
                        first = item;
                        break;
                    }
                }
                play(first);
            }
        } else if (mAdapter.isLoading()) {
            mAdapter.loadMoreEnd();
        }
        // Stops the pull-refresh spinner on every path, including a reply that was not accepted.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void getBusinessTogetherFragmenFailed(String message) {
        // Both indicators stop; page is unchanged, so the next load-more asks for the same page
        // again.
        if (mRefreshLayout != null && mRefreshLayout.isRefreshing()) {
            mRefreshLayout.finishRefresh();
        }
        if (mAdapter != null && mAdapter.isLoading()) {
            mAdapter.loadMoreFail();
        }
        RxToast.normal(message);
    }

    @Override
    public void praiseSucceed() {
        // The server toggles the give.
        current.setIsGive(current.getIsGive() == 1 ? 0 : 1);
        // No count is kept here; only the icon and the toast follow the new state.
        showGive();
        RxToast.normal(current.getIsGive() == 1 ? "点赞成功" : "已取消点赞");
    }

    @Override
    public void praiseFailed(String msg) {
        RxToast.normal(msg);
    }

    @Override
    public void commentSucceed() {
        // Cleared only on success, so text that failed to send stays for a retry.
        mCommentEt.setText("");
        RxToast.normal("评论成功");
    }

    @Override
    public void commentFailed(String msg) {
        RxToast.normal(msg);
    }
}
