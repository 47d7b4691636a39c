/*
 * 课程详情 screen. onCreate binds the views, sets up the title, the share board and the listeners,
 * clears the shared PlayParameter video and asks the presenter for the course by pgId and user id
 * behind a progress dialog. Success stores mCourseDetail, records the history, fills the texts and
 * builds three tabs; failure shows a toast and finishes. Every action waits for mCourseDetail, and
 * each success callback updates the local state and its label. A video tap from VideoListFragment
 * is checked against pvIsPay and VIP status, writes the PlayParameter statics, sets the player
 * source, refreshes the list highlight and reports a study task.
 */
package com.lorrivo.wnccc.module.course;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.source.VidSts;
import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDetail;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.module.account.BuyVIPActivity;
import com.lorrivo.wnccc.module.excellentcourse.CustomShareListener;
import com.lorrivo.wnccc.widget.BottomCommentPopup;
import com.lxj.xpopup.XPopup;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;

import timber.log.Timber;

/**
 * 课程详情: the player at the top, the course title and summary, tabs for the introduction, the
 * video list and the comments, and collect / praise / comment / share. A chosen video plays when
 * it is free or the user is VIP; a paid video for anyone else leads to the VIP purchase screen.
 */
public class CourseDetailActivity extends BaseMvpActivity<CourseDetailView, CourseDetailPresenter>
        implements CourseDetailView, VideoListFragment.OnVideoClickListener {

    /**
     * Intent extra key for the course id.
     */
    public static final String ARG_PG_ID = "ARG_PG_ID";

    /**
     * Tab position of the video list, used to reach it for the playing-row highlight.
     */
    private static final int PAGE_VIDEO_LIST = 1;

    /**
     * taskType values sent with the course task report: watching a video, sharing the course.
     */
    private static final int TASK_STUDY = 1;
    private static final int TASK_SHARE = 2;

    /**
     * -1 when the extra is missing; that id then goes to the server as it is.
     */
    private int pgId;
    /**
     * null until getCourseDetailSucceed; the listeners and the share board read it.
     */
    private CourseDetail mCourseDetail;

    private AliyunVodPlayerView mAliyunVodPlayerView;
    private LinearLayout il_title;
    private LinearLayout back;
    private TextView TVtitle;
    private ImageView mShare;
    private LinearLayout mContentLayout;
    private TextView mTitleTv;
    private TextView mSummaryTv;
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewPager;
    private TextView mCommentTv;
    private TextView mCollectTv;
    private TextView mPraiseTv;

    private FragmentPagerItemAdapter adapter;
    private ShareAction mShareAction;

    public static void startActivity(Context context, int pgId) {
        Intent starter = new Intent(context, CourseDetailActivity.class);
        starter.putExtra(ARG_PG_ID, pgId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);

        if (getIntent() != null) {
            // Read before any view work, because the request at the end of onCreate sends it.
            pgId = getIntent().getIntExtra(ARG_PG_ID, -1);
        }

        mAliyunVodPlayerView = findViewById(R.id.video_view);
        il_title = findViewById(R.id.il_title);
        back = findViewById(R.id.ll_back);
        TVtitle = findViewById(R.id.tv_title);
        mShare = findViewById(R.id.imv_share);
        mContentLayout = findViewById(R.id.detail_content_layout);
        mTitleTv = findViewById(R.id.detail_title_tv);
        mSummaryTv = findViewById(R.id.detail_summary_tv);
        mViewPagerTab = findViewById(R.id.detail_tab);
        mViewPager = findViewById(R.id.detail_view_pager);
        mCommentTv = findViewById(R.id.detail_comment_tv);
        mCollectTv = findViewById(R.id.detail_collect_tv);
        mPraiseTv = findViewById(R.id.detail_praise_tv);

        inittitle();
        shartTrasmit();
        onlistener();

        // The player holds no video of this course yet, so no row of the list is highlighted.
        PlayParameter.PLAY_PARAM_PVID = -1;
        PlayParameter.PLAY_PARAM_VID = "";
        // Keeps the screen on while this screen is shown, not only while a video plays.
        mAliyunVodPlayerView.setKeepScreenOn(true);

        // Dismissed in both the success and the failure callback.
        showProgressDialog();
        // The user id is sent so that the reply carries this user's collection and praise flags.
        presenter.getCourseDetail(pgId, AppPreferences.getUserUId(this));
    }

    private void inittitle() {
        TVtitle.setText("课程详情");
        back.setOnClickListener(view -> finish());
    }

    private void onlistener() {
        // Every action needs the loaded course; taps before it arrives are ignored.
        mShare.setOnClickListener(v -> {
            if (mCourseDetail != null) {
                // The board shows the three WeChat targets; choosing one runs the callback set in
                // shartTrasmit.
                mShareAction.open();
            }
        });
        mCollectTv.setOnClickListener(v -> {
            if (mCourseDetail == null) {
                return;
            }
            // Chooses delete or add from the last known flag, which only the success callbacks
            // change, so a failed call leaves the button as it was.
            if (mCourseDetail.getIsCollection() == 1) {
                presenter.delCollection(pgId, AppPreferences.getUserUId(this));
            } else {
                presenter.setCollection(pgId, AppPreferences.getUserUId(this));
            }
        });
        mPraiseTv.setOnClickListener(v -> {
            if (mCourseDetail != null) {
                // One call for both directions; praiseSucceed works out which way it went.
                presenter.praise(pgId, AppPreferences.getUserUId(this));
            }
        });
        mCommentTv.setOnClickListener(v -> {
            if (mCourseDetail == null) {
                return;
            }
            // Comment type 1: a comment on this course, as the comments tab lists them.
            BottomCommentPopup popup = new BottomCommentPopup(this, content ->
                    presenter.setComment(pgId, AppPreferences.getUserUId(this), 1, content));
            new XPopup.Builder(this).asCustom(popup).show();
        });
    }

    private void shartTrasmit() {
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback((snsPlatform, share_media) -> {
                    // Reads mCourseDetail when a target is chosen; the board opens only after the
                    // course has loaded.
                    UMWeb web = new UMWeb(mCourseDetail.getShareURI());
                    web.setTitle(mCourseDetail.getPgTitle());//标题
                    web.setDescription(mCourseDetail.getPgSummary());//描述
                    web.setThumb(new UMImage(CourseDetailActivity.this, mCourseDetail.getPgThumbSquare()));//缩略图
                    // A second ShareAction posts to the chosen platform only, with the course page
                    // as a web link.
                    new ShareAction(CourseDetailActivity.this).withMedia(web)
                            .setPlatform(share_media)
                            .setCallback(new CustomShareListener() {
                                @Override
                                public void onResult(SHARE_MEDIA platform) {
                                    super.onResult(platform);
                                    // 分享任务
                                    reportCourseTask(TASK_SHARE);
                                }
                            })
                            .share();
                });
    }

    @Override
    public CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    public void getCourseDetailSucceed(CourseDetail data) {
        // Dismissed first on both paths, including the null case that falls through to
        // getCourseDetailFailed.
        dismissProgressDialog();
        if (data == null) {
            getCourseDetailFailed();
            return;
        }
        mCourseDetail = data;
        // The only writer of the viewing history.
        presenter.addCourseHistory(data);

        mTitleTv.setText(data.getPgTitle());
        mSummaryTv.setText(data.getPgSummary());
        setCollectTv();
        setPraiseTv();

        Bundle introductionArgs = new Bundle();
        introductionArgs.putString(CourseIntroductionFragment.ARG_COURSE_INTRODUCTION, data.getPgContent());
        Bundle videoListArgs = new Bundle();
        // A null video list becomes an empty one, so the 目录 tab is still built.
        videoListArgs.putParcelableArrayList(VideoListFragment.ARG_COURSE_VIDEO_LIST,
                data.getVideo() != null ? data.getVideo() : new ArrayList<>());
        // Comments of this course (type 1), filtered by its id and teacher.
        Bundle commentsArgs = new Bundle();
        commentsArgs.putInt(CommentsFragment.ARG_PC_ID, data.getPgId());
        commentsArgs.putInt(CommentsFragment.ARG_TEACHER_ID, data.getTeacherId());
        commentsArgs.putInt(CommentsFragment.ARG_COMMENT_TYPE, 1);
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(this)
                .add("简介", CourseIntroductionFragment.class, introductionArgs)
                .add("目录", VideoListFragment.class, videoListArgs)
                .add("评论", CommentsFragment.class, commentsArgs)
                .create();
        // The pages are kept by this adapter, so getPage can later find the list. It returns null
        // for a page that has not been created yet, and the instanceof check below then skips it.
        adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), fragmentPagerItems);
        mViewPager.setAdapter(adapter);
        mViewPagerTab.setViewPager(mViewPager);
    }

    @Override
    public void getCourseDetailFailed() {
        dismissProgressDialog();
        // Also the answer for an unknown id (an ad can carry any jump id): nothing to show.
        RxToast.normal("获取课程详情失败");
        finish();
    }

    @Override
    public void onVideoClicked(CourseDetail.VideoBean video) {
        // 1 免费, 其他 VIP 专享
        UserInfo user = SecretPreferences.getUser();
        // No stored user counts as not VIP.
        boolean isVip = user != null && user.getUIsVip() == 1;
        // Only pvIsPay 1 is free. For example, pvIsPay 0 with uIsVip 0 opens the purchase screen
        // and plays nothing; the same video with uIsVip 1 plays.
        if (video.getPvIsPay() != 1 && !isVip) {
            RxToast.normal("该视频为VIP专享，请先开通VIP");
            startActivity(new Intent(this, BuyVIPActivity.class));
            return;
        }
        PlayParameter.PLAY_PARAM_PVID = video.getPvId();
        // A null video id is stored as "", matching the empty value set in onCreate.
        PlayParameter.PLAY_PARAM_VID = video.getVideoId() == null ? "" : video.getVideoId();
        PlayParameter.PLAY_PARAM_URL = video.getCoverUrl();
        PlayParameter.PLAY_PARAM_AK_ID = video.getAccessKeyId();
        PlayParameter.PLAY_PARAM_AK_SECRE = video.getAccessKeySecret();
        PlayParameter.PLAY_PARAM_TYPE = "vidsts";
        // Called after the statics are written, because setPlaySource reads them.
        setPlaySource();

        Fragment page = adapter == null ? null : adapter.getPage(PAGE_VIDEO_LIST);
        if (page instanceof VideoListFragment) {
            ((VideoListFragment) page).refreshPlayStatus();
        }
        // 学习任务
        reportCourseTask(TASK_STUDY);
    }

    private void setPlaySource() {
        // 播放源的创建
        VidSts vidSts = new VidSts();
        vidSts.setVid(PlayParameter.PLAY_PARAM_VID);
        // Region, token and formats are not set on this screen; they keep whatever PlayParameter
        // holds.
        vidSts.setRegion(PlayParameter.PLAY_PARAM_REGION);
        vidSts.setAccessKeyId(PlayParameter.PLAY_PARAM_AK_ID);
        vidSts.setAccessKeySecret(PlayParameter.PLAY_PARAM_AK_SECRE);
        vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
        vidSts.setFormats(PlayParameter.PLAY_PARAM_FORMATS);
        // null after onDestroy; the source is then dropped.
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setVidSts(vidSts);
        }
    }

    /**
     * Counts toward the daily study / share tasks of the sign-in screen; only for a logged-in
     * user.
     */
    private void reportCourseTask(int taskType) {
        // Logged-out users send nothing, and the results are only logged.
        if (AppPreferences.isLogin(this)) {
            presenter.setcourseTask(AppPreferences.getUserUId(this), pgId, taskType);
        }
    }

    private void setCollectTv() {
        mCollectTv.setText(mCourseDetail.getIsCollection() == 1 ? "已收藏" : "收藏");
    }

    private void setPraiseTv() {
        // For example, isGive 1 with 12 gives shows "已赞 12"; isGive 0 shows "点赞 12".
        mPraiseTv.setText((mCourseDetail.getIsGive() == 1 ? "已赞 " : "点赞 ") + mCourseDetail.getPgGives());
    }

    @Override
    public void courseTaskSucceed() {
        // A task result only goes to the log; the user sees nothing.
        Timber.v("course task reported");
    }

    @Override
    public void courseTaskFailed(String msg) {
        Timber.v("course task failed: %s", msg);
    }

    @Override
    public void setCollectionSucceed() {
        // Success sets the flag that the next tap on collect reads, so that tap removes the
        // collection.
        mCourseDetail.setIsCollection(1);
        setCollectTv();
        RxToast.normal("收藏成功");
    }

    @Override
    public void setCollectionFailed(String msg) {
        RxToast.normal(msg);
    }

    @Override
    public void delCollectionSucceed() {
        mCourseDetail.setIsCollection(0);
        setCollectTv();
        RxToast.normal("已取消收藏");
    }

    @Override
    public void delCollectionFailed(String msg) {
        RxToast.normal(msg);
    }

    @Override
    public void praiseSucceed() {
        // The server toggles the praise, so the local state and count follow it.
        if (mCourseDetail.getIsGive() == 1) {
            mCourseDetail.setIsGive(0);
            // The count never goes below 0, e.g. isGive 1 with a count of 0 gives 0, not -1.
            mCourseDetail.setPgGives(Math.max(0, mCourseDetail.getPgGives() - 1));
        } else {
            mCourseDetail.setIsGive(1);
            mCourseDetail.setPgGives(mCourseDetail.getPgGives() + 1);
        }
        setPraiseTv();
    }

    @Override
    public void praiseFailed(String msg) {
        RxToast.normal(msg);
    }

    @Override
    public void commentSucceed() {
        // The comments tab is not reloaded here.
        RxToast.normal("评论成功");
    }

    @Override
    public void commentFailed(String msg) {
        RxToast.normal(msg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applies the orientation layout before playback resumes.
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mAliyunVodPlayerView != null) {
            // Autoplay off first, so the player does not restart by itself while stopped.
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            // Set to null so that updatePlayerViewMode and setPlaySource skip the released player.
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
        // Releases the share API held for this activity.
        UMShareAPI.get(this).release();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies the layout whenever focus changes, not only on rotation.
        updatePlayerViewMode();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 切换全屏/非全屏
        updatePlayerViewMode();
    }

    /**
     * 竖屏显示标题栏和课程内容，播放器 16:9；横屏只显示全屏播放器
     */
    private void updatePlayerViewMode() {
        if (mAliyunVodPlayerView == null) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        ViewGroup.LayoutParams layoutParams = mAliyunVodPlayerView.getLayoutParams();
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            il_title.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAliyunVodPlayerView.setTitleBarBackShow(false);
            // 16:9 from the screen width, e.g. 720 px wide gives 405 px high.
            layoutParams.height = (int) (ScreenUtils.getWidth(this) * (9.0f / 16));
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            il_title.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.GONE);
            // Hides the status bar while the title bar and content are gone, so the player fills
            // the screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mAliyunVodPlayerView.setTitleBarBackShow(true);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        // Only the height changes; the width keeps the value from the layout.
        mAliyunVodPlayerView.setLayoutParams(layoutParams);
    }
}
