/*
 * Drives the weekly sign-in page. On creation it sends a type 1 sign-in request and a page-data
 * request through the presenter, fills seven day labels for the current week, and wires the rows
 * to the course, share and rules screens. Page data arrives in gethomeuserSignSucceed, which sets
 * the point totals, highlights signed days, and turns the study and share labels into claim
 * buttons once their targets are met. A claim calls setUserSign, and its success reloads the page
 * through refresh. All network replies come back on the main thread through the SingeINView
 * callbacks.
 */
package com.lorrivo.wnccc.module.sigein;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.module.common.WebViewActivity;
import com.lorrivo.wnccc.module.course.TopCourseActivity;
import com.lorrivo.wnccc.module.share.ShareActivity;
import com.lorrivo.wnccc.module.sigein.detil.DetilActivity;
import com.lorrivo.wnccc.util.WeekDay;
import com.vondear.rxtool.view.RxToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SingeINActivity extends BaseMvpActivity<SingeINView,SingeINPresenter>
        implements SingeINView {
    /**
     * Mdata through Mdata6 are the seven day labels in week order: getWeekDay fills their text and
     * the sign history highlights them. Mkc and Mfx show claim state and can become claim buttons
     * for the study and share rewards.
     */
    private TextView Mrule,Mdetil,Msingein,Mlj,Mdata,Mdata1,Mdata2,Mdata3,Mdata4,Mdata5,Mdata6,
    Mkc,Mfx,Myq,MinviteTotal,MstudySign,MshareSign,MstudySignText,MshareSignText,MinviteSignText;
    private LinearLayout ll_kc,ll_share,ll_yq;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_singe_in);
        Mrule=(TextView)findViewById(R.id.tv_rule);//点击规则页面
        Mdetil=(TextView)findViewById(R.id.tv_detil);//明细
        Msingein=(TextView)findViewById(R.id.tv_singein);//累计积分总数
        Mlj=(TextView)findViewById(R.id.tv_lj);//今日累计积分文本
        Mdata=(TextView)findViewById(R.id.tv_data);//签到日期
        Mdata1=(TextView)findViewById(R.id.tv_data1);
        Mdata2=(TextView)findViewById(R.id.tv_data2);
        Mdata3=(TextView)findViewById(R.id.tv_data3);
        Mdata4=(TextView)findViewById(R.id.tv_data4);
        Mdata5=(TextView)findViewById(R.id.tv_data5);
        Mdata6=(TextView)findViewById(R.id.tv_data6);
        ll_kc=(LinearLayout)findViewById(R.id.ll_kc);
        ll_share=(LinearLayout)findViewById(R.id.ll_sharee);
        ll_yq=(LinearLayout)findViewById(R.id.ll_yq);
        MstudySignText=(TextView)findViewById(R.id.tv_kc_studySignText);//完成课程自定文本
        MshareSignText=(TextView)findViewById(R.id.tv_fx_shareSignText);//分享自定文本
        MinviteSignText=(TextView)findViewById(R.id.tv_yq_inviteSignText);//邀请好友自定文本
        Mkc=(TextView)findViewById(R.id.tv_kc);//学习课程标签
        Mfx=(TextView)findViewById(R.id.tv_fx);//分享
        Myq=(TextView)findViewById(R.id.tv_yq);//邀请
        MstudySign=(TextView)findViewById(R.id.tv_kc_studySign);//完成课程
        MshareSign=(TextView)findViewById(R.id.tv_fx_shareSign);//分享进度
        MinviteTotal=(TextView)findViewById(R.id.tv_yq_inviteTotal);//邀请

        // Both requests run at once. getuserSignSucceed loads the page again after the sign-in
        // succeeds, so the totals and week marks include it whichever reply arrives first.
        presenter.getUserSign(AppPreferences.getUserUId(this),1);
        presenter.gethomeUserSign(AppPreferences.getUserUId(this));
        Mdetil.setOnClickListener(v-> {
            startActivity(new Intent(this, DetilActivity.class));
        });
        // The study row and the share row both open the course list; only the invite row opens the
        // share screen.
        ll_kc.setOnClickListener(v-> {
            startActivity(new Intent(this,TopCourseActivity.class));
        });
        ll_share.setOnClickListener(v-> {
            startActivity(new Intent(this,TopCourseActivity.class));
        });
        ll_yq.setOnClickListener(v-> {
            startActivity(new Intent(this,ShareActivity.class));
        });

        // The rules page is a web page titled "规则", loaded from the API base URL plus
        // "rules/integral".
        Mrule.setOnClickListener(v-> WebViewActivity.startActivity(this,"规则",NetWorkManager.getBaseUrl()+"rules/integral",null));

        // getWeekDay always returns exactly seven entries, so indexes 0 to 6 map onto the seven
        // labels with no bounds risk.
        List<WeekDay> weekDayList = getWeekDay();
      for(int i=0;i<weekDayList.size();i++){
          Mdata.setText(weekDayList.get(0).getDay());
          Mdata1.setText(weekDayList.get(1).getDay());
          Mdata2.setText(weekDayList.get(2).getDay());
          Mdata3.setText(weekDayList.get(3).getDay());
          Mdata4.setText(weekDayList.get(4).getDay());
          Mdata5.setText(weekDayList.get(5).getDay());
          Mdata6.setText(weekDayList.get(6).getDay());
      }

    }

    /**
     * 获取 一周数据
     * @return 从本周第一天起的七天日期
     */
    private static List<WeekDay> getWeekDay() {
        //当前日期
        Calendar cal = Calendar.getInstance();
        // The first day of the week depends on the device locale, for example SUNDAY (1) in some
        // locales and MONDAY (2) in others, so the labels start on that day.
        int first = cal.getFirstDayOfWeek();// 获取一个星期的第一天
        List<WeekDay> dateList = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            // When the week starts on Monday, first + i runs from 2 to 8 and passes
            // Calendar.SATURDAY (7). The default lenient Calendar accepts that value instead of
            // throwing.
            cal.set(Calendar.DAY_OF_WEEK, first + i);
            WeekDay weekDay=new WeekDay();
            // "MM.dd" gives strings such as "05.02" with no year, which is the text shown under
            // each day.
            SimpleDateFormat format = new SimpleDateFormat("MM.dd");
            weekDay.day = format.format(cal.getTime());
            dateList.add(weekDay);
        }
        return dateList;
    }



    /**
     * Returns the date distanceDay days before today as "MM.dd"; a negative value moves forward.
     */
    public static String getOldDate(int distanceDay) {
        SimpleDateFormat dft = new SimpleDateFormat("MM.dd");
        Date beginDate = new Date();
        Calendar date = Calendar.getInstance();
        date.setTime(beginDate);
        // Lenient Calendar rolls a day below 1 into the previous month. For example, 3 days before
        // 05.02 gives day -1, which resolves to 04.29.
        date.set(Calendar.DATE, date.get(Calendar.DATE) - distanceDay);
        Date endDate = null;
        try {
            // The value is formatted and then parsed back, so the Date holds only month and day;
            // reformatting it gives the same "MM.dd" text.
            endDate = dft.parse(dft.format(date.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return dft.format(endDate);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * The Mosby base activity calls this to obtain the presenter stored in the presenter field.
     */
    @Override
    public SingeINPresenter createPresenter() {
        return new SingeINPresenter();
    }



    //获取签到
    @Override
    public void getuserSignSucceed() {
        // The page is reloaded after the sign-in so the new total and today's mark appear.
        presenter.gethomeUserSign(AppPreferences.getUserUId(this));

    }

    @Override
    public void getuserSignFailed(String msg) {
        RxToast.normal(msg);
    }

    //获取页面里面 的数据
    @Override
    public void gethomeuserSignSucceed(SingeINResultPage singeINResultPage) {
        //累计积分总数
        Msingein.setText(singeINResultPage.getIntegration()+"");
        // Each history entry's weekday from 0 to 6 picks the matching label, which gets the
        // sign-in icon above its text and the accent color. Other values match no case and are
        // ignored. Marks are only added, never cleared, so a refresh keeps earlier highlights.
        for(int i=0;i<singeINResultPage.getSignHistory().size();i++){
            switch (singeINResultPage.getSignHistory().get(i).getWeekday()){
                case 0:
                    Mdata.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_singein,null),null,null);
                    Mdata.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case 1:
                    Mdata1.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_singein,null),null,null);
                    Mdata1.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case 2:
                    Mdata2.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_singein,null),null,null);
                    Mdata2.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case 3:
                    Mdata3.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_singein,null),null,null);
                    Mdata3.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case 4:
                    Mdata4.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_singein,null),null,null);
                    Mdata4.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case 5:
                    Mdata5.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_singein,null),null,null);
                    Mdata5.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
                case 6:
                    Mdata6.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon_singein,null),null,null);
                    Mdata6.setTextColor(getResources().getColor(R.color.colorAccent));
                    break;
            }
        }
        // usSignNumber is shown as today's accumulated points.
        Mlj.setText("今日累计积分："+singeINResultPage.getUsSignNumber());
        // The progress reads done/target. For example, studyTotal 2 and studySign 3 give "已完成2/3".
        MstudySign.setText("已完成"+singeINResultPage.getStudyTotal()+"/"+singeINResultPage.getStudySign());
        MshareSign.setText("已完成"+singeINResultPage.getShareTotal()+"/"+singeINResultPage.getShareSign());
        // Invites have no target, so the text always ends in "/无限".
        MinviteTotal.setText("已完成"+singeINResultPage.getInviteTotal()+"/无限");
        MstudySignText.setText(singeINResultPage.getStudySignText());
        MshareSignText.setText(singeINResultPage.getShareSignText());
        MinviteSignText.setText(singeINResultPage.getInviteSignText());
        // A flag of 1 means the reward is already claimed; the label turns grey and reads "已领取".
        if(singeINResultPage.getIsStudySign()==1){
            Mkc.setText("已领取");
            Mkc.setBackgroundResource(R.drawable.text_singein_hui);
        }
        if(singeINResultPage.getIsShareSign()==1){
            Mfx.setText("已领取");
            Mfx.setBackgroundResource(R.drawable.text_singein_hui);
        }
        // The reward becomes claimable only when progress has reached the target and the flag is
        // 0. For example, studyTotal 3, studySign 3 and isStudySign 0 make Mkc read "领取". If
        // neither branch matches, the label keeps its layout text and gets no click handler.
        if(singeINResultPage.getStudyTotal()>=singeINResultPage.getStudySign() && singeINResultPage.getIsStudySign()==0){
             Mkc.setText("领取");
            Mkc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 2 claims the study reward.
                    presenter.setUserSign(AppPreferences.getUserUId(SingeINActivity.this),2);
                }
            });
        }
        if(singeINResultPage.getShareTotal()>=singeINResultPage.getShareSign() && singeINResultPage.getIsShareSign()==0){
            Mfx.setText("领取");
            Mfx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 3 claims the share reward.
                    presenter.setUserSign(AppPreferences.getUserUId(SingeINActivity.this),3);
                }
            });
        }
    }

    @Override
    public void gethomeuserSignFailed(String msg) {
        RxToast.normal(msg);
    }

    //领取积分
    @Override
    public void setUserSignSucceed() {
        RxToast.normal("领取积分成功");
        // Only the page data is reloaded; no new sign-in request is sent.
        refresh();
    }
   //刷新页面
    private void refresh() {
        presenter.gethomeUserSign(AppPreferences.getUserUId(this));

    }

    @Override
    public void setUserSignFailed(String msg) {
        RxToast.normal(msg);
    }
}
