/*
 * Shows a day-filtered, paged list of courses with pull-to-refresh and load-more, and lets the
 * user open, copy, praise or share each entry. List requests go through ExcellentCoursePresenter,
 * which calls back getExcellentCourseSucceed or getExcellentCourseFailed with the page it asked
 * for. Those callbacks fill ExcellentCourseAdapter, update page, and close whichever refresh or
 * load-more is pending. Praise taps remember the item and its view until praiseSucceed flips the
 * item's flag and redraws the icon. Share taps copy the item's fields into the activity before the
 * share board opens. onCreate must look up the views before onlistener, pvTimeShow, initAdapter
 * and shartTrasmit use them.
 */
package com.lorrivo.wnccc.module.excellentcourse;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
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
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExcellentCourseActivity extends BaseMvpActivity<ExcellentCourseListView,ExcellentCoursePresenter> implements ExcellentCourseListView {

    private RecyclerView recyclerView;
    private LinearLayout screen;
    private LinearLayout back;

    /**
     * Number of the last page that returned rows. 0 means nothing is loaded, either before the
     * first result or after page 1 came back empty.
     */
    private int page = 0;

    private TextView TVScreen,TVtitle,TVpraise;
    private SmartRefreshLayout refreshLayout;
    /**
     * Day filter sent with every list request and formatted by getTimes. It stays empty until a
     * day is picked in pvTime.
     */
    private String searchDay = "";
    TimePickerView pvTime;
    /**
     * This is the same adapter object that initAdapter sets on recyclerView, but the result
     * callbacks read it back through recyclerView.getAdapter() instead.
     */
    ExcellentCourseAdapter adapter;
    /**
     * The item whose praise request is pending; its isPraise flips when the request succeeds.
     */
    private ExcellentCouse praisedCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excellent_course);


        recyclerView = findViewById(R.id.course_list);
        back = (LinearLayout)findViewById(R.id.ll_back);
        screen = (LinearLayout)findViewById(R.id.ll_screen);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        TVScreen = (TextView)findViewById(R.id.tv_screen);
        TVtitle = (TextView)findViewById(R.id.tv_title);

        TVtitle.setText("每日最新");
        // onlistener only stores click handlers, so it can run before pvTimeShow builds pvTime;
        // the picker is first used on a tap.
        onlistener();
        pvTimeShow();
        initAdapter();
        shartTrasmit();

    }

    private void initAdapter() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.autoRefresh();
        // Pull-to-refresh always asks for page 1 with the current searchDay. It is ignored while a
        // load-more is running, so two responses do not race over page and the row list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                RecyclerView.Adapter adapter = recyclerView.getAdapter();

                if (adapter != null && ((ExcellentCourseAdapter)adapter).isLoading()) {
                    return;
                }

                presenter.getExcellentCourseListAll(AppPreferences.getUserUId(ExcellentCourseActivity.this),1,searchDay);
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ExcellentCourseAdapter listAdapter = new ExcellentCourseAdapter();
        recyclerView.setAdapter(listAdapter);
        adapter = listAdapter;
        // The adapter shows this empty view whenever it holds no rows, for example after picking a
        // day with no courses.
        adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerView.getParent());
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The parameter named adapter shadows the field, and a null item is skipped
                // without any action.
                ExcellentCouse course = (ExcellentCouse) adapter.getItem(position);
                if (course != null) {
                    switch (view.getId()){
                        case R.id.ll_share:
                            // Tapping the share area opens the detail screen for this course,
                            // which is identified only by its pgId.
                            Intent intent = new Intent(ExcellentCourseActivity.this, CourseDetailActivity.class);
                            intent.putExtra(CourseDetailActivity.ARG_PG_ID, course.getPgId());
                            startActivity(intent);
                            break;
                        case R.id.tv_copy:
                            copy(course.getPgCopywriting(),ExcellentCourseActivity.this);
                            RxToast.normal("复制成功");
                            break;
                        case R.id.tv_praise:
                            // TVpraise is kept from the last praise tap, and setPraiseTv later
                            // changes this view when the praise result comes back.
                            TVpraise = (TextView)view;
                            // praisedCourse and TVpraise must be set before the request goes out,
                            // because praiseSucceed reads both when the response arrives.
                            praisedCourse = course;
                            presenter.praiseCollection(AppPreferences.getUserUId(ExcellentCourseActivity.this),course.getPgId(),3);
                            break;
                        case R.id.tv_trasmit:
                            // The share fields are stored on the activity because the share-board
                            // callback built in shartTrasmit runs later, after a platform is
                            // picked, and reads them from there.
                            title = course.getPgTitle();
                            summary = course.getPgSummary();
                            thumbUrl = course.getPgThumbSquare();
                            url = course.getShareURI();
                            ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
                            shareBoardConfig.setTitleText("一键分享到");
                            shareBoardConfig.setTitleTextColor(R.color.black);
                            shareBoardConfig.setCancelButtonText("取消");

                            // Opens the board of targets configured in shartTrasmit; the picked
                            // target is handled by its ShareBoardlistener.
                            mShareAction.open();
                            break;
                    }
                }
            }
        });
        adapter.setEnableLoadMore(true);
        // Load-more asks for the page after the last one that had rows. With page 2 loaded it
        // requests page 3; with page 0 it requests page 1.
        adapter.setOnLoadMoreListener(() -> {
            if (page == 0) {
                presenter.getExcellentCourseListAll(AppPreferences.getUserUId(ExcellentCourseActivity.this),1,searchDay);
            } else {
                presenter.getExcellentCourseListAll(AppPreferences.getUserUId(ExcellentCourseActivity.this),page + 1,searchDay);
            }
        }, recyclerView);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onlistener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pvTime exists by the time this runs because onCreate calls pvTimeShow before any
                // tap can happen.
                pvTime.show(TVScreen, true);
            }
        });
    }

    private UMShareListener mShareListener;
    private ShareAction mShareAction;

    private void shartTrasmit() {
        mShareListener = new CustomShareListener();
        // The board offers the three listed SHARE_MEDIA targets. This ShareAction is reused for
        // every open, while each actual share builds a fresh one.
        mShareAction = new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

                        // Entries whose mShowWord equals either listed label are ignored. Every
                        // other pick shares a web link built from the fields stored at tap time.
                        if (!snsPlatform.mShowWord.equals("复制文本") && !snsPlatform.mShowWord.equals("复制链接")) {
                            UMWeb web = new UMWeb(url);
                            web.setTitle(title);//标题
                            web.setDescription(summary);//描述
                            UMImage thumb = new UMImage(ExcellentCourseActivity.this, thumbUrl);
                            web.setThumb(thumb);  //缩略图

                            new ShareAction(ExcellentCourseActivity.this).withMedia(web)
                                    .setPlatform(share_media)//传入平台
                                    .setCallback(mShareListener)//回调监听器
                                    .share();

                        }
                    }
                });
    }

    private void pvTimeShow() {
        //选择时间
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        // Calendar months are zero-based, so 0 and 11 select the first and last month of the range
        // years.
        startDate.set(2013, 0, 23);
        Calendar endDate = Calendar.getInstance();
        endDate.set(2029, 11, 28);
        // Picking a day stores it in searchDay and reloads from page 1, so later load-mores and
        // refreshes keep that filter.
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调

                searchDay = getTimes(date);
                presenter.getExcellentCourseListAll(AppPreferences.getUserUId(ExcellentCourseActivity.this),1,searchDay);
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setSubmitText("确定")//确定按钮文字
                .setContentTextSize(16)
                .setCancelText("")
                .setTitleSize(20)//标题文字大小
                .setTitleText("筛选")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(true)//是否循环滚动
                .setTitleColor(Color.BLACK)//标题文字颜色
                .setSubmitColor(Color.RED)//确定按钮文字颜色
                .setDate(selectedDate)// 如果不设置的话，默认是系统时间
                .setRangDate(startDate, endDate)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    /**
     * Formats a four-digit year with a zero-padded month and day, joined by hyphens, using the
     * default time zone of SimpleDateFormat.
     */
    private String getTimes(Date date) {//可根据需要自行截取数据显示
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }


    /**
     * Share payload of the last tapped transmit button, read by the share-board callback.
     */
    private String title;
    private String summary;
    private String url;
    private String thumbUrl;



    /**
     * Places content on the clipboard as plain text through the clipboard system service. The
     * method is static and needs only a Context.
     */
    public static void copy(String content, Context context) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
        cmb.setText(content);
    }


    @Override
    public ExcellentCoursePresenter createPresenter() {
        return new ExcellentCoursePresenter();
    }

    /**
     * page is the number the presenter requested and echoed back, not a value read from the
     * response.
     */
    @Override
    public void getExcellentCourseSucceed(List<ExcellentCouse> ls, int page) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // An empty result ends load-more if that was what was running; an empty page 1 (a day with
        // no courses) clears the rows and the page number.
        if (ls == null || ls.isEmpty()) {
            if (adapter != null && ((ExcellentCourseAdapter)adapter).isLoading()) {
                ((ExcellentCourseAdapter)adapter).loadMoreEnd();
            }
            // Example: filtering to a day with no courses returns an empty page 1, so page goes
            // back to 0 and the old rows are cleared. The next load-more then asks for page 1.
            if (adapter != null && page == 1) {
                this.page = 0;
                ((ExcellentCourseAdapter)adapter).setNewData(null);
            }

        } else {
            // page is updated only when rows arrive, so an empty later page leaves it at the last
            // page that had rows.
            this.page = page;
            if (adapter != null) {
                // Page 1 replaces the list, whether it came from a refresh, a new day or the first
                // load; any later page is appended.
                if (page == 1) {
                    ((ExcellentCourseAdapter)adapter).setNewData(ls);
                } else {
                    ((ExcellentCourseAdapter)adapter).addData(ls);
                }

                // The load-more state is closed only if one was actually running.
                if (((ExcellentCourseAdapter)adapter).isLoading()) {
                    ((ExcellentCourseAdapter)adapter).loadMoreComplete();
                }

                adapter.notifyDataSetChanged();
            }
        }
        // This runs after either branch, so a pull-to-refresh spinner stops whether or not the
        // page had rows.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh();
        }
    }

    /**
     * page is left unchanged on failure, so the next load-more asks again for the same page.
     */
    @Override
    public void getExcellentCourseFailed(String errorMsg) {
        RxToast.normal(errorMsg);
        // finishRefresh(false) ends the spinner as a failed refresh, and loadMoreFail marks the
        // pending load-more as failed.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.finishRefresh(false);
        }

        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && ((ExcellentCourseAdapter)adapter).isLoading()) {
            ((ExcellentCourseAdapter)adapter).loadMoreFail();
        }
    }



    //点赞回调
    @Override
    public void pariseFailed(String errorMsg) {
        RxToast.normal(errorMsg);
    }

    /**
     * Example: an item with isPraise 1 becomes 0 and shows the plain icon; an item with 0 becomes
     * 1 and shows the praised icon.
     */
    @Override
    public void praiseSucceed() {
        // The state is flipped locally on the tapped item instead of being read from the server.
        praisedCourse.setIsPraise(praisedCourse.getIsPraise() == 1 ? 0 : 1);
        setPraiseTv();
    }

    private void setPraiseTv() {

        // Uses the same two drawables as ExcellentCourseAdapter.convert, so a later rebind of the
        // row shows the same state as this direct update.
        Drawable drawable = praisedCourse.getIsPraise() == 1 ? getResources().getDrawable(R.mipmap.icon_ok_praise) : getResources().getDrawable(R.mipmap.icon_praise);
        TVpraise.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the UMShareAPI instance held for this activity.
        UMShareAPI.get(this).release();
    }


}
