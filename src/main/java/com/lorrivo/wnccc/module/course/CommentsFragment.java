/*
 * Shows a course's comment section: a total-count header, a VIP advertisement, and two tabs
 * listing the hottest and newest comments. onCreateView reads the class, teacher and comment-type
 * ids from the arguments, then asks CommentsPresenter for a single comment only to learn the
 * total. That total comes back through getCommentsSucceed, or getCommentsFailed reports the error.
 * The comment lists themselves come from CollectHottestFragment and CollectNewestFragment, which
 * get the same class and teacher ids in their own argument bundles.
 */
package com.lorrivo.wnccc.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.module.account.BuyVIPActivity;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectHottestFragment;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectHottestList;
import com.lorrivo.wnccc.module.businesstogether.collect.CollectNewestFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.vondear.rxtool.view.RxToast;

/**
 * 课程评论
 */
public class CommentsFragment extends BaseFragment<CommentsView, CommentsPresenter> implements CommentsView {

    /**
     * The comment tabs built in initViewpage read the same key strings, so renaming one means
     * renaming both.
     */
    public static final String ARG_PC_ID = "pc_id";
    public static final String ARG_TEACHER_ID = "teacher_id";
    public static final String ARG_COMMENT_TYPE = "comment_Type";
    private int classId;
    private int teacherId;
    private int commentType;
    private View mView;
    private TextView mCommentTotalTv;
    private SmartTabLayout smartTabLayout;
    private ViewPager viewpager;
    private ImageView mCourseIntroductionAdIv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //初始化视图
        mView = inflater.inflate(R.layout.fragment_comments, container, false);
        // Arguments are read here rather than in onCreate; a missing bundle or key leaves each id
        // at 0, because Bundle.getInt returns 0 then, and that 0 is what goes to the server and
        // the tabs.
        if (getArguments() != null) {
            classId = getArguments().getInt(ARG_PC_ID);
            teacherId = getArguments().getInt(ARG_TEACHER_ID);
            commentType = getArguments().getInt(ARG_COMMENT_TYPE);
        }
        mCommentTotalTv = mView.findViewById(R.id.tv_collevt);
        smartTabLayout = mView.findViewById(R.id.viewpagertab2);
        viewpager = mView.findViewById(R.id.viewpager);
        mCourseIntroductionAdIv = (ImageView) mView.findViewById(R.id.course_introduction_ad_iv);

        // Must run after the ad ImageView is looked up, since it sets that view's visibility.
        initUserInfo();

        // Tapping the ad opens the VIP purchase screen.
        mCourseIntroductionAdIv.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), BuyVIPActivity.class));
        });
        // Page 1 with a limit of 1. Only the total from this response is shown, in mCommentTotalTv. The
        // tabs below load the comment lists themselves.
        presenter.getComments(AppPreferences.getUserUId(getActivity()), teacherId, commentType, classId, 1, 1);//获取评论信息
        initViewpage();
        return mView;

    }

    /**
     * Hides the ad for a stored user whose VIP flag is 1 and shows it for any other value; with no
     * stored user, the layout's own visibility stays.
     */
    private void initUserInfo() {
        UserInfo userInfo = SecretPreferences.getUser();
        if (userInfo != null) {
            if (userInfo.getUIsVip() == 1) {
                mCourseIntroductionAdIv.setVisibility(View.GONE);
            } else {
                mCourseIntroductionAdIv.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
    * 初始化viewpage
    * */
    private void initViewpage() {
        // Builds two tabs titled 最热 and 最新, each given the class and teacher ids and a fixed
        // comment type of 1, not the commentType read from the arguments.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        Bundle hottestArgs = new Bundle();
        hottestArgs.putInt(CollectHottestFragment.ARG_PC_ID, classId);
        hottestArgs.putInt(CollectHottestFragment.ARG_TEACHER_ID, teacherId);
        hottestArgs.putInt(CollectHottestFragment.ARG_COMMENT_TYPE, 1);
        creator.add("最热", CollectHottestFragment.class, hottestArgs);

        Bundle newestArgs = new Bundle();
        newestArgs.putInt(CollectNewestFragment.ARG_PC_ID, classId);
        newestArgs.putInt(CollectNewestFragment.ARG_TEACHER_ID, teacherId);
        newestArgs.putInt(CollectNewestFragment.ARG_COMMENT_TYPE, 1);
        creator.add("最新", CollectNewestFragment.class, newestArgs);

        // The tab fragments are owned by this fragment's child fragment manager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getChildFragmentManager(), creator.create());
        // setViewPager must follow setAdapter, since the tab strip builds its tabs from the
        // pager's adapter.
        viewpager.setAdapter(adapter);
        smartTabLayout.setViewPager(viewpager);
    }

    @Override
    public CommentsPresenter createPresenter() {
        return new CommentsPresenter();
    }

    @Override
    public void getCommentsSucceed(CollectHottestList list) {
        // For a total of 25 the header reads 全部评论25条.
        mCommentTotalTv.setText("全部评论" + list.getTotal() + "条");
    }

    @Override
    public void getCommentsFailed(String message) {
        // The server message is not shown; every failure gives the same fixed toast.
        RxToast.normal("评论找不到了");
    }
}
