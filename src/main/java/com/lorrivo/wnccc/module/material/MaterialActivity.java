/*
 * Screen with two tabs in a ViewPager: image and text material at index 0, video at index 1.
 * onCreate binds the views, asks for storage permission, builds the date picker, then builds the
 * tabs. A picked date and a category chosen from the drop-down are pushed into the fragments
 * through setters. They are also kept in searchDay and classId. Tapping a tab header asks the
 * presenter for that tab's categories. The success callbacks cache each list with an "all" entry
 * put first and open the drop-down built from it.
 */
package com.lorrivo.wnccc.module.material;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.module.material.down.MyPermDealCallback;
import com.lorrivo.wnccc.module.material.down.MyPermResultCallback;
import com.lorrivo.wnccc.module.material.helper.PermConfigHelper;
import com.lorrivo.wnccc.module.material.helper.PermHelper;
import com.lorrivo.wnccc.module.material.image.MaterialFragment;
import com.lorrivo.wnccc.module.material.materialpopwindow.ItemClickListener;
import com.lorrivo.wnccc.module.material.video.MaterialVieoFragment;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.android.material.tabs.TabLayout;
import com.umeng.socialize.UMShareAPI;
import com.vondear.rxtool.view.RxToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MaterialActivity extends BaseMvpActivity<MaterialActivityView, MaterialAvtivityPresenter> implements
        MaterialActivityView {
    private TextView TVtitle;
    private LinearLayout back;
    private LinearLayout screen;
    private TextView TVScreen;
    /**
     * Built in pvTimeShow during onCreate and shown anchored to the screen button.
     */
    TimePickerView pvTime;
    /**
     * Stays null until a date is picked; after that it holds the date formatted by getTimes.
     */
    private String searchDay = null;
    private String McName ;

    private TabLayout tabLayout;
    private ViewPager mviewPager;
    private TabFragmentAdapter tabAdapter;

    private List<String> mDatas;

    private List<Fragment> fragments;

    private MateralPopwindow popwindow;
    private MateralVideoPopwindow videoPopwindow;
    /**
     * Cached image categories (mcType 1) and video categories (mcType 2). The success callbacks
     * replace them.
     */
    private List<MaterialClassify> list = new ArrayList<>();
    private List<MaterialClassify> vieolist = new ArrayList<>();

    /**
     * Shared by both tabs: it holds the id from the last choice made in either drop-down.
     */
    private String classId = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material);

        TVtitle = (TextView)findViewById(R.id.tv_title);
        back = (LinearLayout)findViewById(R.id.ll_back);

        tabLayout = (TabLayout)findViewById(R.id.tablayout);
        mviewPager = (ViewPager)findViewById(R.id.viewPager);

        TVtitle.setText("每日精品");
        back.setOnClickListener(v -> finish());

        screen = (LinearLayout)findViewById(R.id.ll_screen);
        TVScreen = (TextView)findViewById(R.id.tv_screen);
        // pvTime is assigned later in onCreate. A click can only arrive after onCreate returns, so
        // the picker is ready by then.
        screen.setOnClickListener(v ->{
            pvTime.show(screen, true);
        });

        getPermission();
        pvTimeShow();
        inittblayout();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the sharing SDK so a share started from this screen can finish its
        // flow.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public MaterialAvtivityPresenter createPresenter() {
        return new MaterialAvtivityPresenter();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PERM_CODE is the same request code that getPermission uses, so only that request is handled
        // here.
        if (requestCode == PermConstant.PERM_CODE){
            PermHelper.getInstance(this)
                    .setOnPermResultListener(new MyPermResultCallback() {
                        @Override
                        public void onPermGranted() {
                            //权限处理正常(同意) ，执行该方法
                        }

                        @Override
                        public void onPermDenied() {
                            //权限处理有异常(拒绝) ，执行该方法
                            PermConfigHelper.showPermConfigDialog(MaterialActivity.this);
                        }
                    })
                    .onRequestPermResult(grantResults);
        }
    }

    /**
     * Requests WRITE_EXTERNAL_STORAGE under code 10001. The answer arrives in
     * onRequestPermissionsResult. The callbacks for the pre-request and already-granted cases do
     * nothing.
     */
    private void getPermission(){
        PermHelper.getInstance(MaterialActivity.this)
                .setOnPermDealListener(new MyPermDealCallback() {
                    @Override
                    public void onPerm6Before() {
                    }

                    @Override
                    public void onPerm6AfterGranted() {
                    }
                })
                .execute(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, PermConstant.PERM_CODE);
    }
    /**
     * Builds a year-month-day picker that starts on today, limited to a fixed range. Calendar
     * months count from zero, so 0 is the first month of the year and 11 the last.
     */
    private void pvTimeShow(){
        Calendar startDate = Calendar.getInstance();
        Calendar selectedDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        startDate.set(2013,0,23);
        endDate.set(2029,11,28);

        pvTime = new TimePickerBuilder(MaterialActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(final Date date, View v) {
                // The picked date goes to both fragments. The casts rely on inittblayout adding
                // the image fragment first and the video fragment second.
                searchDay = getTimes(date);
                if (tabAdapter != null) {
                    ((MaterialFragment) tabAdapter.getItem(0)).setmsearchDay(searchDay);
                    ((MaterialVieoFragment) tabAdapter.getItem(1)).setMsearchDay(searchDay);

                }

            }
        })

                .setType(new boolean[]{true, true, true, false, false, false})
                .setSubmitText("确定")
                .setContentTextSize(16)
                .setTitleSize(20)
                .setTitleText("筛选")
                .setOutSideCancelable(true)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setSubmitColor(Color.RED)
                .setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setLabel("年","月","日","时","分","秒")
                .isCenterLabel(false)
                .isDialog(false)
                .build();
    }

    /**
     * Formats a date as a four-digit year, two-digit month and two-digit day joined by hyphens.
     * This is the form sent to the fragments as searchDay.
     */
    private  String getTimes(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    public interface getStringValue{
        void getString(String name);
    }

    /**
     * Gives the id last chosen in either drop-down. It is null before any choice and after picking
     * an "all" entry.
     */
    public String getclassId(){
        return classId;
    }
    /**
     * Works as a toggle. Tapping while the drop-down is open closes it and returns. Otherwise a
     * new drop-down is built from the given list each time.
     */
    private void getPopwindow(final List<MaterialClassify> list) {
        if(popwindow != null && popwindow.isShowing()){
            popwindow.dismiss();
            return;
        }else{
            popwindow = new MateralPopwindow(MaterialActivity.this, list, R.layout.item_test);
        }
        popwindow.showPopupWindow(tabLayout);
        popwindow.setOnItemClickListener (new ItemClickListener() {
            @Override
            public void onItemClick(Object item, int pos) {
                // The list is the one cached when the drop-down was built. Position 0 is the "all"
                // entry with no id, so picking it sets classId to null.
                Toast.makeText(MaterialActivity.this, list.get(pos).getMcName(), Toast.LENGTH_LONG).show();
                ((TextView)tabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_header)).setText(list.get(pos).getMcName());
                classId = list.get(pos).getId();
                if (tabAdapter != null){
                    ((MaterialFragment) tabAdapter.getItem(0)).setClassId(classId);
                }
                // Clearing the reference after dismissing means the next header tap builds a new
                // drop-down instead of closing one.
                popwindow.dismiss();
                popwindow = null;

            }});

        // Closing by touching outside also clears the reference. Without this, the next tap would
        // find a closed drop-down and build a new one anyway, but keeping the field null keeps the
        // toggle check simple.
        popwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popwindow != null){
                    popwindow.dismiss();
                    popwindow = null;
                }
            }
        });

    }

    /**
     * Same toggle and selection flow as getPopwindow. Here it targets tab 1, the video fragment,
     * and videoPopwindow.
     */
    private void getvideoPopwindow(final List<MaterialClassify> list) {
        if(videoPopwindow != null && videoPopwindow.isShowing()){
            videoPopwindow.dismiss();
            return;
        }else{
            videoPopwindow = new MateralVideoPopwindow(MaterialActivity.this, list, R.layout.item_test);
        }
        videoPopwindow.showPopupWindow(tabLayout);
        videoPopwindow.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(Object item, int pos) {
                Toast.makeText(MaterialActivity.this, list.get(pos).getMcName(), Toast.LENGTH_LONG).show();
                ((TextView)tabLayout.getTabAt(1).getCustomView().findViewById(R.id.tv_header)).setText(list.get(pos).getMcName());
                // It writes the same shared classId that the image drop-down writes.
                classId = list.get(pos).getId();
                if (tabAdapter != null){
                    ((MaterialVieoFragment) tabAdapter.getItem(1)).setClassId(classId);
                }
                videoPopwindow.dismiss();
                videoPopwindow = null;
            }});

        videoPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (videoPopwindow != null){
                    videoPopwindow.dismiss();
                    videoPopwindow = null;
                }
            }
        });
    }
    /**
     * Both fragments are created with the current searchDay and classId. These are still null at
     * this point, because it runs in onCreate. The order of the list fixes the indices 0 and 1
     * that every cast in this class relies on.
     */
    private void inittblayout(){
        fragments = new ArrayList<>();

        MaterialFragment materialFragment = MaterialFragment.newInstance(searchDay, classId);

        MaterialVieoFragment materialVieoFragment = MaterialVieoFragment.newInstance(searchDay, classId);


        fragments.add(materialFragment);
        fragments.add(materialVieoFragment);

        tabAdapter = new TabFragmentAdapter(getSupportFragmentManager(), this, fragments);
        mviewPager.setAdapter(tabAdapter);
        tabLayout.setupWithViewPager(mviewPager);


        // The bound 2 matches the two fragments. The parent of each custom view is the tab's own
        // view; it is tagged with its index so mTabOnClickListener can tell the tabs apart.
        for(int i = 0 ; i < 2 ; i ++ ){
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(tabAdapter.getCustomView(i));

            if (tab.getCustomView() != null){
                final View tabView = (View) tab.getCustomView().getParent();
                tabView.setTag(i);
                tabView.setOnClickListener(mTabOnClickListener);
            }
            // The first tab is marked selected here by hand. The selection listener is only added
            // after this loop, so it never fires for the first tab.
            if (i == 0){
                (tab.getCustomView().findViewById(R.id.imageView)).setSelected(true);
                (tab.getCustomView().findViewById(R.id.tv_header)).setSelected(true);
            }

        }
        mviewPager.setCurrentItem(0);


        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                (tab.getCustomView().findViewById(R.id.imageView)).setSelected(true);
                (tab.getCustomView().findViewById(R.id.tv_header)).setSelected(true);
                // Keeps the pager on the tab the user selected.
                mviewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                (tab.getCustomView().findViewById(R.id.imageView)).setSelected(false);
                (tab.getCustomView().findViewById(R.id.tv_header)).setSelected(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        
    }
    /**
     * Each tap starts a new category fetch; its success callback opens the drop-down.
     */
    private View.OnClickListener mTabOnClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            switch(index){
                case 0:
                    presenter.getClassify(AppPreferences.getUserUId(MaterialActivity.this), 1);
                    break;
                case 1:
                    presenter.getClassifyvideo(AppPreferences.getUserUId(MaterialActivity.this), 2);
                    break;
            }

        }
    };

    @Override
    public void getclassTypeSucceed(List<MaterialClassify> classify) {
        MaterialClassify materialClassify = new MaterialClassify();
        materialClassify.setMcName("全部图文");
        classify.add(0, materialClassify);
        list = classify;
        getPopwindow(list);
    }

    @Override
    public void getclassTypeFailed(String msg) {
        RxToast.normal(msg);
    }

    @Override
    public void getclassTypeVideoSucceed(List<MaterialClassify> classify) {
        MaterialClassify materialClassify = new MaterialClassify();
        materialClassify.setMcName("全部视频 ");
        classify.add(0, materialClassify);
        vieolist = classify;
        getvideoPopwindow(vieolist);
    }

    @Override
    public void getclassTypeVideoFailed(String msg) {
        RxToast.normal(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
