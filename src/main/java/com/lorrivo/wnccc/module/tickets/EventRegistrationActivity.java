/*
 * Shows the detail page for one event: it reads an event id and a pay-bar flag from saved state or
 * the launching intent, asks the presenter for the event detail, and fills the page when the
 * detail arrives. On arrival it builds three tabs, sets the price and buyer count, stores the
 * share content, and shows either a thumbnail header or a video header. The video path runs
 * through the static PlayParameter fields: the detail handler writes the vid and key pair there,
 * and setPlaySource builds a VidSts from them for the player. Player events reach the activity
 * through static nested listeners that hold weak references and forward to private handlers, which
 * mostly write timestamped logs or track network state. Screen orientation drives
 * updatePlayerViewMode, which switches between a 16:9 player under the title bar and a full-screen
 * player with the surrounding controls hidden.
 */
package com.lorrivo.wnccc.module.tickets;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.source.VidSts;
import com.aliyun.utils.VcPlayerLog;
import com.aliyun.vodplayerview.constants.PlayParameter;
import com.aliyun.vodplayerview.listener.OnChangeQualityListener;
import com.aliyun.vodplayerview.listener.OnStartedListener;
import com.aliyun.vodplayerview.listener.OnStoppedListener;
import com.aliyun.vodplayerview.utils.ScreenUtils;
import com.aliyun.vodplayerview.utils.VidStsUtil;
import com.aliyun.vodplayerview.view.choice.AlivcShowMoreDialog;
import com.aliyun.vodplayerview.view.control.ControlView;
import com.aliyun.vodplayerview.view.gesturedialog.BrightnessDialog;
import com.aliyun.vodplayerview.view.more.AliyunShowMoreValue;
import com.aliyun.vodplayerview.view.more.ShowMoreView;
import com.aliyun.vodplayerview.view.more.SpeedValue;
import com.aliyun.vodplayerview.view.tipsview.ErrorInfo;
import com.aliyun.vodplayerview.widget.AliyunScreenMode;
import com.aliyun.vodplayerview.widget.AliyunVodPlayerView;
import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.ActivityShopingDetail;
import com.lorrivo.wnccc.module.common.WebViewFragment;
import com.lorrivo.wnccc.module.excellentcourse.CustomShareListener;
import com.lorrivo.wnccc.util.AmountUtil;
import com.lorrivo.wnccc.widget.BottomBuyActPopup;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import timber.log.Timber;

/**
 * The MVP base supplies the presenter field that createPresenter fills. onCreate calls
 * getEventDetail on it, and the presenter answers through getEventDetailSucceed or
 * getEventDetailFailed from this view interface.
 */
public class EventRegistrationActivity extends BaseMvpActivity<EventRegistrationView, EventRegistrationPresenter>
        implements EventRegistrationView {
    /**
     * One key serves both the intent extra and the saved-state bundle, so onCreate reads the id
     * the same way from either source.
     */
    private static final String ARG_ACT_SHOP_ID = "arg_act_shop_id";
    private static final String ARG_ACT_SHOW_PAY = "arg_act_show_pay";
    /**
     * Holds -1 when no id was supplied. In that case onCreate shows a toast and finishes, and
     * onSaveInstanceState does not write the value.
     */
    private int mActShopId;
    private AliyunVodPlayerView mAliyunVodPlayerView;
    private CardView mBottomCardView;
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewPager;
    private TextView mAmountTv;
    private TextView mQuantityTv;
    private Button mApplyBtn;
    /**
     * Defaults to true when neither the extra nor the saved value is present. It decides the
     * purchase card only in portrait; landscape hides the card whatever this value is.
     */
    private boolean mShowPay;
    private ImageView mThumbIv;
    private int mType;
    /**
     * Built once in shartTrasmit and opened by the share icon. The click callback reads the share
     * fields below, which stay null until the detail has loaded.
     */
    private ShareAction mShareAction;
    private UMShareListener mShareListener;
    private ImageView mShare;
    /**
     * Copied from the detail in getEventDetailSucceed and read when a platform in the share board
     * is clicked.
     */
    private String shareUrl;
    private String actShopTitle;
    private String actShopThumb;
    private String actShopAddress;
    private LinearLayout il_title;
    private LinearLayout ll_screen;
    private LinearLayout back;
    private LinearLayout mSmartTabLayout;
    private TextView TVtitle;
    /**
     * Last accepted click time in milliseconds. The field is static, so the show-more listener and
     * the player-view click listener share one 1000 ms window across all instances.
     */
    private static long oldTime;

    /**
     * Launch helper. actId becomes mActShopId, and showPay becomes mShowPay, which decides whether
     * the bottom purchase card is shown.
     */
    public static void startActivity(Context context, int actId,boolean showPay) {
        Intent starter = new Intent(context, EventRegistrationActivity.class);
        starter.putExtra(ARG_ACT_SHOP_ID, actId);
        starter.putExtra(ARG_ACT_SHOW_PAY,showPay);
        context.startActivity(starter);
    }
    /**
     * Timestamp prefix for the player logs. SS is the millisecond field padded to at least two
     * digits, so 5 ms prints as 05 and 123 ms as 123.
     */
    private SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SS");
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event_registration);
        // The share action must exist before the share icon's click listener can open it.
        shartTrasmit();

        mAliyunVodPlayerView = findViewById(R.id.video_view);
        mThumbIv = findViewById(R.id.thumb_iv);
        mBottomCardView = findViewById(R.id.bottom_card_view);
        mViewPagerTab = findViewById(R.id.view_pager_tab);
        mViewPager = findViewById(R.id.view_pager);
        mAmountTv = findViewById(R.id.amount_tv);
        mQuantityTv = findViewById(R.id.quantity_tv);
        mApplyBtn = findViewById(R.id.apply_btn);
        TVtitle =findViewById(R.id.tv_title);
        back =findViewById(R.id.ll_back);
        il_title = findViewById(R.id.il_title);
        ll_screen = findViewById(R.id.ll_screen);
        mSmartTabLayout =findViewById(R.id.ll_SmartTabLayout);
        mShare =findViewById(R.id.imv_share);
        // Opens the board that shartTrasmit configured, with a custom title, title color and
        // cancel label. The real share is sent from the board's click callback, not from here.
        mShare.setOnClickListener(v -> {//分享
            ShareBoardConfig config = new ShareBoardConfig();
            config.setTitleText("一键分享到");
            config.setTitleTextColor(getResources().getColor(R.color.black));
            config.setCancelButtonText("取消");
            mShareAction.open(config);
        });

        // Saved state takes priority over the intent, so a recreated activity keeps the same
        // event. Both sources fall back to -1 for the id and true for the pay flag.
        if (savedInstanceState != null) {
            mActShopId = savedInstanceState.getInt(ARG_ACT_SHOP_ID, -1);
            mShowPay = savedInstanceState.getBoolean(ARG_ACT_SHOW_PAY, true);
        } else if (getIntent() != null) {
            mActShopId = getIntent().getIntExtra(ARG_ACT_SHOP_ID, -1);
            mShowPay = getIntent().getBooleanExtra(ARG_ACT_SHOW_PAY, true);
        }
        // A missing id shows the not-found toast and finishes the activity.
        if (mActShopId == -1) {
            Toast.makeText(this,"没有找到活动",Toast.LENGTH_SHORT).show();
            finish();
        }
        // Sets the purchase card's first visibility. updatePlayerViewMode applies the same rule
        // again whenever it runs in portrait.
        mBottomCardView.setVisibility(mShowPay?View.VISIBLE:View.GONE);

        inittitle();
        // Either presenter callback dismisses this dialog, so every request path has to end in one
        // of the two.
        showProgressDialog();
        presenter.getEventDetail(mActShopId);
        // The player gets its listeners and settings here, before the detail arrives. For video
        // events, setPlaySource adds the source later.
        initAliyunPlayerView();
    }
    /**
     * Fixed title bar for this screen. ll_screen is INVISIBLE, so it still takes its layout space,
     * and tapping the back area finishes the activity.
     */
    private void inittitle(){
        TVtitle.setText("活动报名");
        ll_screen.setVisibility(View.INVISIBLE);
        back.setOnClickListener(view -> finish());
    }

    /**
     * Builds the share board with two platforms. A click on the copy-text or copy-link entry does
     * nothing. Any other entry sends a web card to the clicked platform, made from shareUrl, the
     * title, the address as description and the thumbnail image, with CustomShareListener as the
     * result callback.
     */
    private void shartTrasmit(){
        mShareListener = new CustomShareListener();
        mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // Entries are told apart by their displayed label text. An entry whose label
                // differs from these two strings goes to the share branch.
                if (snsPlatform.mShowWord.equals("复制文本") ||
                        snsPlatform.mShowWord.equals("复制链接")) {

                } else {
                    UMWeb web = new UMWeb(shareUrl);
                    web.setTitle(actShopTitle);//标题
                    web.setDescription(actShopAddress);//描述
                    UMImage image = new UMImage(EventRegistrationActivity.this, actShopThumb);//图片地址
                    web.setThumb(image);  //缩略图
                    new ShareAction(EventRegistrationActivity.this).withMedia(web)//分享内容
                            .setPlatform(share_media)//分享平台
                            .setCallback(mShareListener)//回调监听器
                            .share();
                }
            }
        });
    }
    /**
     * Re-applies the layout for the current orientation, then turns autoplay back on and resumes
     * the player, undoing what onStop did.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mIsInBackground = false;
        updatePlayerViewMode();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(true);
            mAliyunVodPlayerView.onResume();
        }
    }
    /**
     * Clears autoplay and stops the player while the activity is not visible; onResume restores
     * both.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mIsInBackground = true;
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setAutoPlay(false);
            mAliyunVodPlayerView.onStop();
        }
    }
    /**
     * Releases the player and clears the field. The handlers and listeners that check
     * mAliyunVodPlayerView for null then skip their player calls.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.onDestroy();
            mAliyunVodPlayerView = null;
        }
    }
    /**
     * The id is written only when valid. A restore after a missing id therefore reads the -1
     * default and finishes again.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存参数
        if (mActShopId != -1) {
            outState.putInt(ARG_ACT_SHOP_ID, mActShopId);
        }
        outState.putBoolean(ARG_ACT_SHOW_PAY, mShowPay);
    }
    @Override
    public EventRegistrationPresenter createPresenter() {
        return new EventRegistrationPresenter();
    }
    /**
     * Dismisses the dialog, then builds the tabs: two web pages from HTML strings, and a moment
     * list. It also stores the share data, picks the header from the act type, and wires the apply
     * button. An act type other than 1 or 2 leaves both header views as the layout set them.
     */
    @Override
    public void getEventDetailSucceed(ActivityShopingDetail detail) {

        dismissProgressDialog();
        Bundle detailArgs = new Bundle();
        // WebViewFragment takes its content from ARG_DATA, so the description and the
        // authentication text each get their own bundle.
        detailArgs.putString(WebViewFragment.ARG_DATA, detail.getActShopDescription());
        Bundle testimonialArgs = new Bundle();
        testimonialArgs.putString(WebViewFragment.ARG_DATA, detail.getActShopAuthentication());
        Bundle momentArgs = new Bundle();
        momentArgs.putParcelableArrayList(SplendidMomentFragment.ARG_ACT_SHOP_WONDERFUL_LIST, detail.getActShopWonderful());
        shareUrl = detail.getShareUrl();
        actShopTitle = detail.getActShopTitle();
        actShopThumb = detail.getActShopThumb();
        actShopAddress = detail.getActShopAddress();
        // The order of add calls is the page order of the ViewPager and the tab order. Each
        // fragment class gets the argument bundle listed beside it.
        FragmentPagerItems fragmentPagerItems = FragmentPagerItems.with(this)
                .add("活动详情", WebViewFragment.class, detailArgs)
                .add("客户见证", WebViewFragment.class, testimonialArgs)
                .add("精彩瞬间", SplendidMomentFragment.class, momentArgs)
                .create();

        FragmentPagerItemAdapter fragmentPagerItemAdapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), fragmentPagerItems);
        mViewPager.setAdapter(fragmentPagerItemAdapter);
        // The tab strip is bound after the adapter is set, so it can read the three page titles.
        mViewPagerTab.setViewPager(mViewPager);

        // Type 1 shows a static image header. The tab container is placed below the image because
        // the player view is gone.
        if (1 == detail.getActType()) {
            mAliyunVodPlayerView.setVisibility(View.GONE);
            mThumbIv.setVisibility(View.VISIBLE);
            Glide.with(this).load(detail.getActShopThumb()).into(mThumbIv);
            // Adds a BELOW rule to the tab container's existing RelativeLayout params, changing
            // the object in place.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSmartTabLayout.getLayoutParams();
            layoutParams.addRule(RelativeLayout.BELOW, R.id.thumb_iv);
        } else if (2 == detail.getActType()) {
            mThumbIv.setVisibility(View.INVISIBLE);
            mAliyunVodPlayerView.setVisibility(View.VISIBLE);
            // These fields are static, so the values stay in the process after this activity
            // finishes.
            PlayParameter.PLAY_PARAM_VID = detail.getVideoId();
            PlayParameter.PLAY_PARAM_URL = detail.getCoverUrl();
            PlayParameter.PLAY_PARAM_AK_ID = detail.getAccessKeyId();
            PlayParameter.PLAY_PARAM_AK_SECRE = detail.getAccessKeySecret();
            PlayParameter.PLAY_PARAM_TYPE = "vidsts";
            setPlaySource();
        }

        // Keeps 0.0 when the price string is not a valid long or the conversion throws. For
        // example, a price string of 1990 is passed as 1990L to AmountUtil.changeF2Y, and the
        // result is shown after a yuan sign.
        String amount = "0.0";
        try{
            amount = AmountUtil.changeF2Y(Long.valueOf(detail.getActShopPrice()));
        } catch (Exception ignored) {
        }
        mAmountTv.setText("¥" + amount);
        mQuantityTv.setText("已有" + detail.getBuyTotal() + "人购买");

        // The purchase limit is astrictNum when it is nonzero, otherwise the stock. With
        // astrictNum 0 and stock 25 the limit is 25; with astrictNum 3 it is 3 whatever the stock.
        mApplyBtn.setOnClickListener(v -> {
            int quantity = detail.getAstrictNum();
            if (quantity == 0) {
                quantity = detail.getActShopStock();
            }
            // The popup's count callback opens BuyTicketsActivity with the event id, thumbnail,
            // title, raw price string and the chosen count.
            BottomBuyActPopup popup = new BottomBuyActPopup(this, 1, quantity, count -> BuyTicketsActivity.startActivity(this, mActShopId, detail.getActShopThumb(), detail.getActShopTitle(), detail.getActShopPrice(),  count));
            new XPopup.Builder(this).asCustom(popup).show();
        });
    }
    /**
     * Only closes the progress dialog. The message is not shown, and the tabs and header stay
     * empty.
     */
    @Override
    public void getEventDetailFailed(String message) {
        dismissProgressDialog();
    }

    /**
     * Runs only for the vidsts type. It copies vid, region, key pair, security token and formats
     * from PlayParameter into a new VidSts and hands it to the player. Region, token and formats
     * are not written in this activity, so they carry whatever PlayParameter already holds.
     */
    private void setPlaySource() {
        // 播放源的创建
        if("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            VidSts vidSts = new VidSts();
            vidSts.setVid(PlayParameter.PLAY_PARAM_VID);
            vidSts.setRegion(PlayParameter.PLAY_PARAM_REGION);
            vidSts.setAccessKeyId(PlayParameter.PLAY_PARAM_AK_ID);
            vidSts.setAccessKeySecret(PlayParameter.PLAY_PARAM_AK_SECRE);
            vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
            vidSts.setFormats(PlayParameter.PLAY_PARAM_FORMATS);
            // The player is null after onDestroy, so a late detail callback does not touch it.
            if (mAliyunVodPlayerView != null) {
                mAliyunVodPlayerView.setVidSts(vidSts);
            }
        }
    }
    /**
     * Set to true in onStop and to false in onResume.
     */
    private boolean mIsInBackground = false;
    /**
     * Every window focus change re-runs the orientation layout.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        updatePlayerViewMode();
    }

    /**
     * When a configuration change reaches the activity, the player and the controls around it are
     * reshaped for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // 切换全屏/非全屏
        updatePlayerViewMode();
    }
    /**
     * Runs once from onCreate. It keeps the screen on and turns the cache off while still giving
     * it a directory and limits. It applies the orange theme, registers each weak-reference
     * listener below, and copies the activity's current brightness into the player.
     */
    private void initAliyunPlayerView() {
        // 保持屏幕唤醒，不黑屏或锁屏
        mAliyunVodPlayerView.setKeepScreenOn(true);
        //保存地址
        String parentFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/test_save_cache";
        // The first argument false turns caching off. The directory, 3600-second and 300 MB limits
        // are still passed along.
        mAliyunVodPlayerView.setPlayingCache(false, parentFile, 60 * 60 /*时间 秒*/, 300L /*大小 MB*/);
        //设置主题为橙色主题
        mAliyunVodPlayerView.setTheme(AliyunVodPlayerView.Theme.Orange);
        //视频准备回调
        mAliyunVodPlayerView.setOnPreparedListener(new MyPrepareListener(EventRegistrationActivity.this));
        //网络连接监听器
        mAliyunVodPlayerView.setNetConnectedListener(new MyNetConnectedListener(this));
        //视频播放完成回调
        mAliyunVodPlayerView.setOnCompletionListener(new MyCompletionListener(this));
        //首帧渲染开始
        mAliyunVodPlayerView.setOnFirstFrameStartListener(new MyFrameInfoListener(this));
        //切换清晰度成功事件
        mAliyunVodPlayerView.setOnChangeQualityListener(new MyChangeQualityListener(this));
        //播放器停止事件
        mAliyunVodPlayerView.setOnStoppedListener(new MyStoppedListener(this));
        //播放器开始播放事件
        mAliyunVodPlayerView.setOnStartedListener(new MyStartedListener(this));
        //播放器界面点击事件回调
        mAliyunVodPlayerView.setmOnPlayerViewClickListener(new MyPlayViewClickListener(this));

        //设置横竖屏切换的监听器
        mAliyunVodPlayerView.setOrientationChangeListener(new MyOrientationChangeListener(this));

        //显示更多回调
        mAliyunVodPlayerView.setOnShowMoreClickListener(new MyShowMoreClickLisener(this));
        //播放状态切换事件回调
        mAliyunVodPlayerView.setOnPlayStateBtnClickListener(new MyPlayStateBtnClickListener(this));
        //seek交互回调
        mAliyunVodPlayerView.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        //拖动条开始拖动的回调
        mAliyunVodPlayerView.setOnSeekStartListener(new MySeekStartListener(this));
        //亮度发生变化的回调
        mAliyunVodPlayerView.setOnScreenBrightness(new MyOnScreenBrightnessListener(this));
        //加载错误回调
        mAliyunVodPlayerView.setOnErrorListener(new MyOnErrorListener(this));
        //设置初始亮度
        mAliyunVodPlayerView.setScreenBrightness(BrightnessDialog.getActivityBrightness(this));
        //SEI数据回调
        mAliyunVodPlayerView.setSeiDataListener(new MyOnSeiDataListener(this));
        //禁用log
        mAliyunVodPlayerView.disableNativeLog();
    }


    /**
     * 根据屏幕方向更新播放器及周围控件的显示模式
     */
    private void updatePlayerViewMode() {
        // Does nothing once the player is released. Portrait shows the title, the tabs and, if
        // mShowPay, the purchase card, and sizes the player to 16:9 of the screen width. Landscape
        // hides those views and makes the player fill its parent.
        if (mAliyunVodPlayerView != null) {
            int orientation = getResources().getConfiguration().orientation;
            if (orientation== Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                il_title.setVisibility(View.VISIBLE);
                mSmartTabLayout.setVisibility(View.VISIBLE);
                mBottomCardView.setVisibility(mShowPay?View.VISIBLE:View.GONE);

                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                mAliyunVodPlayerView.setSystemUiVisibility(View.VISIBLE);
                mAliyunVodPlayerView.setTitleBarBackShow(false);

                //改变Player的高度
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                // On a screen 1080 pixels wide, 1080 × 0.5625 = 607.5, which the int cast
                // truncates to 607.
                layoutParams.height = (int) (ScreenUtils.getWidth(this) * (9.0f / 16));
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                mAliyunVodPlayerView.setTitleBarBackShow(true);
                il_title.setVisibility(View.GONE);
                mSmartTabLayout.setVisibility(View.GONE);
                mBottomCardView.setVisibility(View.GONE);

                // Devices matched by isStrangePhone skip the fullscreen window flag and the
                // immersive flags, but still get the match-parent size below.
                if (!isStrangePhone()) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // Immersive sticky mode hides the status and navigation bars. A swipe shows
                    // them briefly, and they hide again on their own.
                    mAliyunVodPlayerView.setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                }
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mAliyunVodPlayerView.getLayoutParams();
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            }
        }
    }

    /**
     * Forwards orientation changes, so the more dialog can be closed when the player goes back to
     * small mode.
     */
    public static class MyOrientationChangeListener implements AliyunVodPlayerView.OnOrientationChangeListener {
        private final WeakReference<EventRegistrationActivity> weakReference;

        public MyOrientationChangeListener(EventRegistrationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void orientationChange(boolean from, AliyunScreenMode currentMode) {
            EventRegistrationActivity activity = weakReference.get();
            if (activity != null) {
                activity.hideShowMoreDialog(from, currentMode);
            }
        }
    }



    /**
     * Maps a 0–255 brightness to the window's 0–1 scale; 128 becomes about 0.502. Values outside
     * 0–255 are passed on without clamping.
     */
    private void setWindowBrightness(int brightness) {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }


    /**
     * Writes the prepare-success log line, prefixed with the current time.
     */
    private void onPrepared(){
        Timber.v("%s %s", format.format(new Date()), getString(R.string.log_prepare_success));
    }

    /**
     * Writes the playback-completion log line with a timestamp.
     */
    private void onCompletion(){
        Timber.v(format.format(new Date()) + getString(R.string.log_play_completion));

        if ("vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
        }
    }

    private void onStopped(){
    }
    private void onVideoStart() {
    }
    /**
     * Shows the player's error tip with code 4014 only when the last network callback reported no
     * connection and the source type is vidsts.
     */
    private void onNext(){
        if (currentError == ErrorInfo.UnConnectInternet&& "vidsts".equals(PlayParameter.PLAY_PARAM_TYPE)) {
            mAliyunVodPlayerView.showErrorTipView(4014, "-1", "当前网络不可用");
        }
    }
    /**
     * Logs the player's startup stages. create_player is used as an absolute time, and open-url,
     * find-stream and open-stream are added to it as offsets. Each value is parsed as a double and
     * truncated. For example, create_player 1000.9 and open-url 35.7 give 1000 + 35 = 1035 ms. A
     * missing key skips its line; without create_player the offsets are added to 0.
     */
    private void onFirstFrameStart(){
        // 打印播放器各阶段的调试时间
        if (null != mAliyunVodPlayerView) {
            // Returns early when the player has no debug map.
            Map<String, String> debugInfo = mAliyunVodPlayerView.getAllDebugInfo();
            if (debugInfo == null) {
                return;
            }
            String createPts;
            String openUrlPts;
            String formatPrasePts;
            String openStreamPts;

            long createPtsTemp = 0L;
            long openUrlPtsTemp;
            long formatPrasePtsTemp;

            // A value that is not numeric makes Double.parseDouble throw NumberFormatException
            // inside this render callback.
            if (debugInfo.get("create_player") != null) {
                createPts = debugInfo.get("create_player");
                createPtsTemp = (long) Double.parseDouble(createPts);
                // 播放器创建成功
                Timber.v(format.format(new Date(createPtsTemp)) + getString(R.string.log_player_create_success));
            }
            if (debugInfo.get("open-url") != null) {
                openUrlPts = debugInfo.get("open-url");
                openUrlPtsTemp = (long) Double.parseDouble(openUrlPts) + createPtsTemp;
                // 打开播放地址成功
                Timber.v(format.format(new Date(openUrlPtsTemp)) + getString(R.string.log_open_url_success));
            }
            if (debugInfo.get("find-stream") != null) {
                formatPrasePts = debugInfo.get("find-stream");
                formatPrasePtsTemp = (long) Double.parseDouble(formatPrasePts) + createPtsTemp;
                // 请求流成功
                Timber.v(format.format(new Date(formatPrasePtsTemp)) + getString(R.string.log_request_stream_success));

            }
            if (debugInfo.get("open-stream") != null) {
                openStreamPts = debugInfo.get("open-stream");
                long openStreamPtsTemp = (long) Double.parseDouble(openStreamPts) + createPtsTemp;
                Timber.v(format.format(new Date(openStreamPtsTemp)) + getString(R.string.log_start_open_stream));
            }
            // 首帧已播放
            long ptsStartDecoderTemp = System.currentTimeMillis();
            // The first-frame line uses the time at which this callback runs, not a value from the
            // debug map.
            Timber.v(format.format(new Date(ptsStartDecoderTemp)) + getString(R.string.log_first_frame_played));

        }
    }
    /**
     * Dismisses the latest more dialog and records the mode only on a switch to Small. The from
     * flag is not read.
     */
    private void hideShowMoreDialog(boolean from, AliyunScreenMode currentMode) {
        if (showMoreDialog != null){
            if (currentMode ==  AliyunScreenMode.Small){
                showMoreDialog.dismiss();
                currentScreenMode = currentMode;
            }
        }
    }


    /**
     * 网络未接通时的情况
     */
    private void onNetUnConnected() {
        // Records the lost connection, which onNext checks.
        currentError = ErrorInfo.UnConnectInternet;
    }

    /**
     * 网络已恢复的情况
     */
    private void onReNetConnected(boolean isReconnect){
        // Any reconnect sets the error back to Normal, whatever isReconnect says.
        currentError = ErrorInfo.Normal;
    }

    /**
     * 切换清晰度成功时的回调
     *
     * @param qualityName 清晰度名称
     */
    private void onChangeQualitySuccess(String qualityName) {
        // Logs the switch with a timestamp; the quality name is not included.
        Timber.v(format.format(new Date()) + getString(R.string.log_change_quality_success));
    }

    /**
     * 切换清晰度失败时回调
     *
     * @param code  code
     * @param msg   切换清晰度失败
     */
    void onChangeQualityFail(int code, String msg) {
        // Package-private. Logs the failure label and the player's message; the code is not used.
        Timber.v(format.format(new Date()) + getString(R.string.log_change_quality_fail) + " : " + msg);
    }

    /**
     * 视频URL过期时的回调事件，重新获取鉴权信息后设置给播放器
     *
     * @param vid vid
     */
    private void onUrlTimeExpired(String vid, String format) {
        // Gets fresh STS credentials for the vid from VidStsUtil. It stores the vid, key pair and
        // security token in PlayParameter, so later VidSts builds use them, then sets the new
        // source on the player. The format parameter hides the timestamp field inside this method.
        VidSts vidSts = VidStsUtil.getVidSts(vid);
        PlayParameter.PLAY_PARAM_VID = vidSts.getVid();
        PlayParameter.PLAY_PARAM_AK_SECRE = vidSts.getAccessKeySecret();
        PlayParameter.PLAY_PARAM_AK_ID = vidSts.getAccessKeyId();
        PlayParameter.PLAY_PARAM_SCU_TOKEN = vidSts.getSecurityToken();
        if (mAliyunVodPlayerView != null) {
            mAliyunVodPlayerView.setVidSts(vidSts);
        }
    }

    /**
     * Replaced on each show-more request; hideShowMoreDialog dismisses the most recent one.
     */
    private AlivcShowMoreDialog showMoreDialog;

    /**
     * Changed only by hideShowMoreDialog, when a switch to Small mode closes the dialog.
     */
    private AliyunScreenMode currentScreenMode = AliyunScreenMode.Small;
    /**
     * Network state set by the net-connected callbacks and read by onNext.
     */
    private ErrorInfo currentError = ErrorInfo.Normal;
    /**
     * Forwards player errors to onError while the activity is still reachable.
     */
    static public class MyOnErrorListener implements IPlayer.OnErrorListener {
        private WeakReference<EventRegistrationActivity> weakReference;

        public MyOnErrorListener(EventRegistrationActivity activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onError(com.aliyun.player.bean.ErrorInfo errorInfo) {

            EventRegistrationActivity activity = weakReference.get();
            if (activity != null){
                activity.onError(errorInfo);
            }
        }
    }

    /**
     * Builds a new dialog on each call, starting from the player's current speed and volume. The
     * speed buttons map to four SpeedValue constants. Brightness progress goes to both the window
     * and the player, and volume progress is divided by 100. The screen-cast and barrage buttons
     * only show a toast.
     */
    private void showMore(EventRegistrationActivity activity) {
        //显示更多对话框
        showMoreDialog = new AlivcShowMoreDialog(activity);
        AliyunShowMoreValue more = new AliyunShowMoreValue();
        more.setSpeed(mAliyunVodPlayerView.getCurrentSpeed());
        // The player's float volume is truncated to int for the dialog's starting value.
        more.setVolume((int) mAliyunVodPlayerView.getCurrentVolume());
        ShowMoreView mShowMoreView = new ShowMoreView(activity, more);
        showMoreDialog.setContentView(mShowMoreView);
        showMoreDialog.show();
        //投屏点击事件
        mShowMoreView.setOnScreenCastButtonClickListener(new ShowMoreView.OnScreenCastButtonClickListener() {
            @Override
            public void onScreenCastClick() {
                Toast.makeText(activity, "功能正在开发中......", Toast.LENGTH_SHORT).show();
            }
        });
        mShowMoreView.setOnBarrageButtonClickListener(new ShowMoreView.OnBarrageButtonClickListener() {
            @Override
            public void onBarrageClick() {
                Toast.makeText(activity, "功能正在开发中......", Toast.LENGTH_SHORT).show();
            }
        });
        //倍速点击
        mShowMoreView.setOnSpeedCheckedChangedListener((group, checkedId) -> {
            // Any id other than these four leaves the speed unchanged.
            if (checkedId == R.id.rb_speed_normal) {
                mAliyunVodPlayerView.changeSpeed(SpeedValue.One);
            } else if (checkedId == R.id.rb_speed_onequartern) {
                mAliyunVodPlayerView.changeSpeed(SpeedValue.OneQuartern);
            } else if (checkedId == R.id.rb_speed_onehalf) {
                mAliyunVodPlayerView.changeSpeed(SpeedValue.OneHalf);
            } else if (checkedId == R.id.rb_speed_twice) {
                mAliyunVodPlayerView.changeSpeed(SpeedValue.Twice);
            }
        });
        if (mAliyunVodPlayerView != null) {
            mShowMoreView.setBrightness(mAliyunVodPlayerView.getScreenBrightness());
        }
        //设置屏幕亮度
        mShowMoreView.setOnLightSeekChangeListener(new ShowMoreView.OnLightSeekChangeListener() {
            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // The window and the player receive the same raw 0–255 progress value.
                setWindowBrightness(progress);
                if (mAliyunVodPlayerView != null) {
                    mAliyunVodPlayerView.setScreenBrightness(progress);
                }
            }

            @Override
            public void onStart(SeekBar seekBar) {

            }

            @Override
            public void onStop(SeekBar seekBar) {

            }
        });
        //设置音量点击
        if (mAliyunVodPlayerView != null) {
            mShowMoreView.setVoiceVolume(mAliyunVodPlayerView.getCurrentVolume());
        }
        mShowMoreView.setOnVoiceSeekChangeListener(new ShowMoreView.OnVoiceSeekChangeListener() {
            @Override
            public void onProgress(SeekBar seekBar, int progress, boolean fromUser) {
                // A progress of 50 sets the volume to 0.5f.
                mAliyunVodPlayerView.setCurrentVolume((float) progress / 100);
            }
            @Override
            public void onStart(SeekBar seekBar) {
            }
            @Override
            public void onStop(SeekBar seekBar) {
            }
        });

    }
    /**
     * Forwards the first-frame render event to onFirstFrameStart.
     */
    public static class MyFrameInfoListener implements IPlayer.OnRenderingStartListener {
        private WeakReference<EventRegistrationActivity> activityWeakReference;
        public MyFrameInfoListener(EventRegistrationActivity activity) {
            activityWeakReference = new WeakReference<EventRegistrationActivity>(activity);
        }
        @Override
        public void onRenderingStart() {
            EventRegistrationActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onFirstFrameStart();
            }
        }
    }
    /**
     * Forwards both quality results; each handler only writes a log line.
     */
    public static class MyChangeQualityListener implements OnChangeQualityListener {
        private WeakReference<EventRegistrationActivity> activityWeakReference;
        public MyChangeQualityListener(EventRegistrationActivity activity) {
            activityWeakReference = new WeakReference<EventRegistrationActivity>(activity);
        }
        @Override
        public void onChangeQualitySuccess(String finalQuality) {
            EventRegistrationActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualitySuccess(finalQuality);
            }
        }
        @Override
        public void onChangeQualityFail(int code, String msg) {
            EventRegistrationActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onChangeQualityFail(code, msg);
            }
        }
    }
    /**
     * Forwards the completion event to onCompletion.
     */
    public static class MyCompletionListener implements IPlayer.OnCompletionListener {
        private WeakReference<EventRegistrationActivity> activityWeakReference;
        public MyCompletionListener(EventRegistrationActivity activity) {
            activityWeakReference = new WeakReference<EventRegistrationActivity>(activity);
        }
        @Override
        public void onCompletion() {
            EventRegistrationActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onCompletion();
            }
        }
    }
    /**
     * Forwards the prepared event to onPrepared.
     */
    public static class MyPrepareListener implements IPlayer.OnPreparedListener {
        private WeakReference<EventRegistrationActivity> activityWeakReference;
        public MyPrepareListener(EventRegistrationActivity activity) {
            activityWeakReference = new WeakReference<EventRegistrationActivity>(activity);
        }
        @Override
        public void onPrepared() {
            EventRegistrationActivity activity = activityWeakReference.get();
            if (activity != null) {
                activity.onPrepared();
            }
        }
    }
    /**
     * Forwards connection loss and recovery, which switch currentError between UnConnectInternet
     * and Normal.
     */
    public static class MyNetConnectedListener implements AliyunVodPlayerView.NetConnectedListener {
        WeakReference<EventRegistrationActivity> weakReference;
        public MyNetConnectedListener(EventRegistrationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void onReNetConnected(boolean isReconnect) {
            EventRegistrationActivity activity = weakReference.get();
            if (activity != null){
                activity.onReNetConnected(isReconnect);
            }
        }
        @Override
        public void onNetUnConnected() {
            EventRegistrationActivity activity = weakReference.get();
            if (activity != null){
                activity.onNetUnConnected();
            }
        }
    }
    /**
     * Opens the more dialog at most once per 1000 ms, sharing oldTime with the player-view click
     * listener.
     */
    public static class MyShowMoreClickLisener implements ControlView.OnShowMoreClickListener {
        WeakReference<EventRegistrationActivity> weakReference;
        public MyShowMoreClickLisener(EventRegistrationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void showMore() {
            EventRegistrationActivity activity = weakReference.get();
            if (activity != null){
                long currentClickTime=System.currentTimeMillis();
                // With clicks at 5000 and 5600 ms, the second sees 600 ≤ 1000 and returns, and
                // oldTime stays 5000. A click at 6100 ms passes.
                if ((currentClickTime-oldTime)>1000) {
                    oldTime=currentClickTime;
                } else {
                    return;
                }
                activity.showMore(activity);
            }
        }
    }
    /**
     * Forwards the player's start event to onVideoStart.
     */
    public static class MyStartedListener implements OnStartedListener{
        private WeakReference<EventRegistrationActivity> activityWeakReference;
        public MyStartedListener(EventRegistrationActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void onStart() {
            EventRegistrationActivity activity = activityWeakReference.get();
            if (activity != null){
                activity.onVideoStart();
            }
        }
    }

    /**
     * Forwards the player's stop event to onStopped.
     */
    public static class MyStoppedListener implements OnStoppedListener {
        private WeakReference<EventRegistrationActivity> activityWeakReference;
        public MyStoppedListener(EventRegistrationActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }
        @Override
        public void onStop() {
            EventRegistrationActivity activity = activityWeakReference.get();
            if (activity != null){
                activity.onStopped();
            }
        }
    }


    /**
     * Uses the same shared 1000 ms debounce as the show-more listener. A click of the screen-cast
     * type shows the in-development toast.
     */
    public static class MyPlayViewClickListener implements AliyunVodPlayerView.OnPlayerViewClickListener {
        private WeakReference<EventRegistrationActivity> weakReference;
        public MyPlayViewClickListener(EventRegistrationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void onClick(AliyunScreenMode screenMode, AliyunVodPlayerView.PlayViewType viewType) {
            // The debounce runs before the activity is looked up, so a click that arrives too soon
            // is dropped whatever type it is.
            long currentClickTime=System.currentTimeMillis();
            if ((currentClickTime-oldTime)>1000){
                oldTime=currentClickTime;
            }else{
                return;
            }
            EventRegistrationActivity activity = weakReference.get();
            if (viewType == AliyunVodPlayerView.PlayViewType.Download) {
                // 点击下载按钮
                if (activity.mAliyunVodPlayerView != null) {
                    MediaInfo mediaInfo = activity.mAliyunVodPlayerView.getCurrentMediaInfo();
                    if (mediaInfo != null && mediaInfo.getVideoId().equals(PlayParameter.PLAY_PARAM_VID)) {
                        VidSts vidSts = new VidSts();
                        vidSts.setVid(PlayParameter.PLAY_PARAM_VID);
                        vidSts.setRegion(PlayParameter.PLAY_PARAM_REGION);
                        vidSts.setAccessKeyId(PlayParameter.PLAY_PARAM_AK_ID);
                        vidSts.setAccessKeySecret(PlayParameter.PLAY_PARAM_AK_SECRE);
                        vidSts.setSecurityToken(PlayParameter.PLAY_PARAM_SCU_TOKEN);
                        vidSts.setFormats(PlayParameter.PLAY_PARAM_FORMATS);
                    }
                }
            } else if (viewType == AliyunVodPlayerView.PlayViewType.ScreenCast) {
                Toast.makeText(activity, "功能正在开发中......", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Applies gesture brightness to the window, then to the player if it has not been released.
     */
    public static class MyOnScreenBrightnessListener implements AliyunVodPlayerView.OnScreenBrightnessListener  {
        private WeakReference<EventRegistrationActivity> weakReference;
        public MyOnScreenBrightnessListener(EventRegistrationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }
        @Override
        public void onScreenBrightness(int brightness) {
            EventRegistrationActivity activity = weakReference.get();
            if (activity != null){
                activity.setWindowBrightness(brightness);
                if (activity.mAliyunVodPlayerView != null) {
                    activity.mAliyunVodPlayerView.setScreenBrightness(brightness);
                }
            }
        }
    }
    /**
     * Forwards the seek start position to onSeekStart, which only logs.
     */
    public static class MySeekStartListener implements AliyunVodPlayerView.OnSeekStartListener {
        WeakReference<EventRegistrationActivity> weakReference;
        public MySeekStartListener(EventRegistrationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekStart(int position) {

            EventRegistrationActivity activity = weakReference.get();
            if (activity != null){
                activity.onSeekStart(position);
            }

        }
    }

    /**
     * Forwards seek completion to onSeekComplete, which only logs.
     */
    public static class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        WeakReference<EventRegistrationActivity> weakReference;
        public MySeekCompleteListener(EventRegistrationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void onSeekComplete() {
            EventRegistrationActivity activity = weakReference.get();
            if (activity != null){
                activity.onSeekComplete();
            }
        }
    }

    /**
     * Forwards the raw player state code to onPlayStateSwitch.
     */
    public static class MyPlayStateBtnClickListener implements AliyunVodPlayerView.OnPlayStateBtnClickListener {
        WeakReference<EventRegistrationActivity> weakReference;
        public MyPlayStateBtnClickListener(EventRegistrationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        /**
         * 播放状态切换的时候回调
         * @param playerState  播放器状态
         */
        @Override
        public void onPlayBtnClick(int playerState) {
            EventRegistrationActivity activity = weakReference.get();
            if (activity != null){
                activity.onPlayStateSwitch(playerState);
            }
        }
    }

    /**
     * Only state values 3 and 4 are logged, with the pause and start labels; any other state is
     * ignored.
     */
    private void onPlayStateSwitch(int playerState) {
        if (playerState == 3) {
            Timber.v(format.format(new Date()) + " 暂停");
        } else if (playerState == 4) {
            Timber.v(format.format(new Date()) + " 开始");
        }
    }
    private void onSeekComplete(){
        Timber.v("%s %s", format.format(new Date()), getString(R.string.log_seek_completed));
    }
    private void onSeekStart(int position) {
        Timber.v(format.format(new Date()) + getString(R.string.log_seek_start));
    }
    /**
     * Compares the integer values of the two error codes and logs the expired-auth label on a
     * match. No other error code is handled here.
     */
    private void onError(com.aliyun.player.bean.ErrorInfo errorInfo){
        if (errorInfo.getCode().getValue() == ErrorCode.ERROR_SERVER_POP_UNKNOWN.getValue()) {
            Timber.v("鉴权过期");
        }
    }

    /**
     * Returns the scheme part of the string as Uri.parse reads it, or null when the string has no
     * scheme.
     */
    private String getUrlScheme (String url)
    {
        Uri uri = Uri.parse(url);
        return uri.getScheme();
    }
    /**
     * Logs SEI payloads delivered by the player.
     */
    public static class MyOnSeiDataListener implements IPlayer.OnSeiDataListener {
        private WeakReference<EventRegistrationActivity> weakReference;
        public MyOnSeiDataListener(EventRegistrationActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        /**
         * 收到SEI数据时回调该方法
         *
         * @param type sei type
         * @param data sei data
         */
        @Override
        public void onSeiData(int type, byte[] data)
        {
            EventRegistrationActivity activity = weakReference.get();
            // Decodes the payload bytes with the platform default charset.
            String dataStr = new String(data);
            // The verbose line, with its own formatter, is written only while the activity is
            // alive; the error-level line is written every time.
            if (activity != null){
                SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss.SS");
                Timber.v(format.format(new Date()) + "SEI:type:" + type + ",content:" + dataStr+"\n");
            }
            Timber.e("SEI: type:" + type + ",content:" + dataStr);
        }
    }

    /**
     * 判断是否是需要特殊处理的机型
     * @return true:是，false:不是
     */
    protected boolean isStrangePhone (){
        // Matches Build.DEVICE case-insensitively against a fixed list, and two entries also
        // require a matching Build.MANUFACTURER. A true result makes landscape mode skip the
        // fullscreen and immersive flags. Each call also logs the device code and the result.
        boolean strangePhone = "mx5".equalsIgnoreCase(Build.DEVICE)
                || "Redmi Note2".equalsIgnoreCase(Build.DEVICE)
                || "Z00A_1".equalsIgnoreCase(Build.DEVICE)
                || "hwH60-L02".equalsIgnoreCase(Build.DEVICE)
                || "hermes".equalsIgnoreCase(Build.DEVICE)
                || ("V4".equalsIgnoreCase(Build.DEVICE) && "Meitu".equalsIgnoreCase(Build.MANUFACTURER))
                || ("m1metal".equalsIgnoreCase(Build.DEVICE) && "Meizu".equalsIgnoreCase(Build.MANUFACTURER));
        VcPlayerLog.e("lfj1115 ", " Build.Device = " + Build.DEVICE + " , isStrange = " + strangePhone);
        return strangePhone;
    }

}
