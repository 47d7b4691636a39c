/*
 * Builds the family section's home screen: toolbar shortcuts to search, profile, history and
 * messages, an avatar from the stored user, and a tab strip over a view pager. It shows a progress
 * dialog and asks FamilyPresenterTwo for home data of type 2. On success the pager gets a fixed
 * first tab holding FamilyFragmentcomplete, plus one FamilyFragmentList tab for each category that
 * has courses. On failure the error text is shown as a toast.
 */
package com.lorrivo.wnccc.module.navigation.family.two;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.module.account.PersonalDetailsActivity;
import com.lorrivo.wnccc.module.course.WebSearchActivity;
import com.lorrivo.wnccc.module.history.CourseHistoryActivity;
import com.lorrivo.wnccc.module.message.MessageActivity;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentCourse;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class FamilyFragmentTwo extends BaseFragment<FamilyViewTwo, FamilyPresenterTwo> implements FamilyViewTwo {

    private ImageView mMessageIv;
    private TextView mToolbarSearchView;
    private ImageView mPhotoIv;
    private ImageView mHistoryIv;
    private SmartTabLayout mViewPagerTab;
    private ViewPager mViewpager;

    /**
     * VIP flag copied from the stored user by headPortraitView; it keeps its default of 0 when no
     * logged-in user is stored.
     */
    private int UIsVip;

    @Override
    public FamilyPresenterTwo createPresenter() {
        return new FamilyPresenterTwo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_family_two, container, false);
        mMessageIv = (ImageView) view.findViewById(R.id.message_iv);
        mToolbarSearchView = (TextView) view.findViewById(R.id.toolbar_search_view);
        mPhotoIv = (ImageView) view.findViewById(R.id.photo_iv);
        mHistoryIv = (ImageView) view.findViewById(R.id.history_iv);
        mViewPagerTab = (SmartTabLayout) view.findViewById(R.id.viewpagertab);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mToolbarSearchView.setOnClickListener(v -> startActivity(new Intent(getContext(), WebSearchActivity.class)));
        mPhotoIv.setOnClickListener(v -> startActivity(new Intent(getContext(), PersonalDetailsActivity.class)));
        mHistoryIv.setOnClickListener(v -> startActivity(new Intent(getContext(), CourseHistoryActivity.class)));
        mMessageIv.setOnClickListener(v -> startActivity(new Intent(getContext(), MessageActivity.class)));
        // The avatar is filled from locally stored user data before the request starts, so it does
        // not wait on the network.
        headPortraitView();

        // The dialog is dismissed in both the success and the failure callback.
        showProgressDialog();
        getPresenter().getFamilyHome(2);
    }

    private void headPortraitView() {
        UserInfo userInfo = SecretPreferences.getUser();
        // A user id of 0 counts as no signed-in user, and the photo view keeps its layout image.
        if (userInfo != null && userInfo.getUId() != 0) {
            UIsVip = userInfo.getUIsVip();
            String uAvatar = userInfo.getUAvatar();
            if (TextUtils.isEmpty(uAvatar)) {
                mPhotoIv.setImageResource(R.mipmap.default_photo);
            } else {
                // A non-empty avatar URL loads as a circle, with the default photo shown while
                // loading, for a null model and on error.
                Glide.with(this)
                        .load(uAvatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.default_photo)
                        .fallback(R.mipmap.default_photo)
                        .error(R.mipmap.default_photo)
                        .into(mPhotoIv);
            }
        }
    }

    @Override
    public void getFamilyHomeSucceed(List<PointFragmentResult> data) {
        dismissProgressDialog();
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getContext());
        // The first tab gets an empty bundle; FamilyFragmentcomplete makes its own request for the
        // same data.
        creator.add("全部", FamilyFragmentcomplete.class, new Bundle());
        for (int i = 0; i < data.size(); i++) {
            Bundle bundle = new Bundle();
            List<PointFragmentCourse> course = data.get(i).getCourse();
            // Categories with a null or empty course list get no tab, so tab positions need not
            // match indexes in data.
            if (course != null && course.size() != 0) {
                PointFragmentCourse pointFragmentCourse = null;
                // The pcType comes from the course at the category's own index when the list is
                // long enough, and otherwise from the first course. Example: for the category at
                // index 2 with two courses, course 0 supplies the type.
                if (course.size() > i) {
                    pointFragmentCourse = course.get(i);
                } else {
                    pointFragmentCourse = course.get(0);
                }
                bundle.putInt(FamilyFragmentList.ARG_PC_TYPE, pointFragmentCourse.getPcType());
                // These keys match what FamilyFragmentList reads in onCreate, because the pager
                // hands each bundle to its fragment as arguments.
                bundle.putInt(FamilyFragmentList.ARG_PC_ID, data.get(i).getClassify().getNavigationId());
                creator.add(data.get(i).getClassify().getNavigationName(), FamilyFragmentList.class, bundle);
            }
        }
        // The pager's fragments are managed by the activity's fragment manager, not by this
        // fragment's child manager.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);
        mViewPagerTab.setViewPager(mViewpager);
    }

    @Override
    public void getFamilyHomeFailed(String errorMsg) {
        dismissProgressDialog();
        // The pager is left without an adapter, so no tabs appear.
        RxToast.normal(errorMsg);
    }
}
