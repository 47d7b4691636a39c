/*
 * Builds the home screen (toolbar, ad banner, five navigation entries, a horizontal free-course
 * list and three fixed groups of course cards) and fills it from presenter callbacks. onCreateView
 * binds the views and gathers the card slots into lists, and onActivityCreated wires click
 * handlers, installs the list adapter, applies the cached user's VIP and avatar state, and then
 * fires the presenter requests. Each *Succeed callback writes one result into its part of the
 * screen. Card and navigation clicks both read a numeric view tag set by those callbacks and parse
 * it into the id or type handed to the next screen, so the tags must stay numeric. The ads field
 * is shared between the banner setup and its click handler.
 */
package com.lorrivo.wnccc.module.navigation.point;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.lorrivo.wnccc.data.model.Navigation;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.manager.NetWorkManager;
import com.lorrivo.wnccc.manager.TextViewDrawableTopTarget;
import com.lorrivo.wnccc.module.account.BuyVIPActivity;
import com.lorrivo.wnccc.module.account.PersonalDetailsActivity;
import com.lorrivo.wnccc.module.businesstogether.BusinessTogetherActivity;
import com.lorrivo.wnccc.module.common.AdImageBannerHolder;
import com.lorrivo.wnccc.module.common.WebViewVideoActivity;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.course.CourseTypesActivity;
import com.lorrivo.wnccc.module.course.TopCourseActivity;
import com.lorrivo.wnccc.module.course.WebSearchActivity;
import com.lorrivo.wnccc.module.message.MessageActivity;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.vondear.rxfeature.activity.ActivityScanerCode;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class PointFragment extends MvpFragment<PointView, PointPresenter> implements PointView {

    private ImageView mMessageIv;//消息
    private Group group;
    private ImageView vipFloatCloseIv;//关闭
    private ImageView vipFloatIv;//会员

    private ImageView mPhotoIv;//头像

    private TextView mToolbarSearchView;//搜索框

    private ImageView mQrIv;//二维码扫描/

    private LinearLayout mToolbar;

    private ConvenientBanner mBanner;//轮播图

    private TextView mNavigationTv1;//导航1

    private TextView mNavigationTv2;//导航2

    private TextView mNavigationTv3;//导航3

    private TextView mNavigationTv4;//导航4

    private TextView mNavigationTv5;//导航5

    private RecyclerView mRecyclerView;

    private TextView mFreeMoreTv;//免费更多

    private TextView mPointMoreTv;//推荐更多

    private TextView mCharacterMoreTv;//品质更多

    private TextView mBoutiqueMoreTv;//精品更多

    private ImageView mImvmin;

    /**
     * Holds the same list passed to the banner, so the banner click handler can map a clicked
     * position back to its ad.
     */
    private List<BaseMvpActivity.Ad> ads;

    private int UIsVip;//是否为VIP：0，非VIP；1，VIP；

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_point, container, false);
        group = view.findViewById(R.id.group);
        vipFloatCloseIv = view.findViewById(R.id.vip_float_close_iv);
        vipFloatIv = view.findViewById(R.id.vip_float_iv);
        mPhotoIv = view.findViewById(R.id.photo_iv);
        mToolbarSearchView = view.findViewById(R.id.toolbar_search_view);
        mMessageIv = view.findViewById(R.id.message_iv);
        mQrIv = view.findViewById(R.id.qr_iv);
        mToolbar = view.findViewById(R.id.toolbar);
        mBanner = view.findViewById(R.id.banner);
        mNavigationTv1 = view.findViewById(R.id.navigation_tv1);
        mNavigationTv2 = view.findViewById(R.id.navigation_tv2);
        mNavigationTv3 = view.findViewById(R.id.navigation_tv3);
        mNavigationTv4 = view.findViewById(R.id.navigation_tv4);
        mNavigationTv5 = view.findViewById(R.id.navigation_tv5);
        mRecyclerView = view.findViewById(R.id.recycler_view);
        mFreeMoreTv = view.findViewById(R.id.free_more_tv);
        mPointMoreTv = view.findViewById(R.id.point_more_tv);
        mCharacterMoreTv = view.findViewById(R.id.character_more_tv);
        mBoutiqueMoreTv = view.findViewById(R.id.boutique_more_tv);

        // The page address is NetWorkManager's base URL with "minutes" appended, so it follows
        // whatever base URL is configured at click time.
        mImvmin = (ImageView) view.findViewById(R.id.imv_min);
        mImvmin.setOnClickListener(v -> {
            WebViewVideoActivity.startActivity(getActivity(),
                    "快速了解 蜗牛冲冲冲", NetWorkManager.getBaseUrl() + "minutes", null);
        });

        // Both download callbacks below have empty bodies, so the reply to this request changes
        // nothing on screen.
        presenter.getDownload(1);

        // Slot order matters: the course at index i of a result list is written into the view at
        // index i of the matching list, so reordering these adds changes which course lands in
        // which card.
        mPointViews = new ArrayList<>();
        mPointViews.add(findViewSetOnClickListener(R.id.point_layout1, view));
        mPointViews.add(findViewSetOnClickListener(R.id.point_layout2, view));
        mPointViews.add(findViewSetOnClickListener(R.id.point_layout3, view));

        mCharacterViews = new ArrayList<>();
        mCharacterViews.add(findViewSetOnClickListener(R.id.character_layout1, view));
        mCharacterViews.add(findViewSetOnClickListener(R.id.character_layout2, view));

        mBoutiqueViews = new ArrayList<>();
        mBoutiqueViews.add(findViewSetOnClickListener(R.id.boutique_layout1, view));
        mBoutiqueViews.add(findViewSetOnClickListener(R.id.boutique_layout2, view));
        mBoutiqueViews.add(findViewSetOnClickListener(R.id.boutique_layout3, view));
        return view;
    }

    /**
     * T is inferred from the call site; here every result is stored as a plain View. The listener
     * attached is the shared course listener, so every slot opens course details from its tag.
     */
    private <T extends View> T findViewSetOnClickListener(int viewId, View rootView) {
        T view = rootView.findViewById(viewId);
        view.setOnClickListener(courseClickListener);
        return view;
    }

    /**
     * A field initializer, so it is already assigned when onCreateView calls
     * findViewSetOnClickListener. Until a result callback tags a slot, getTag() is null,
     * String.valueOf gives "null", isNumber fails and the click is ignored. After tagging, e.g.
     * pgId 42 becomes "42" and then 42 in the intent extra.
     */
    private View.OnClickListener courseClickListener = v -> {
        Object tag = v.getTag();
        String str_pgId = String.valueOf(tag);
        if (!RxDataTool.isNumber(str_pgId)) return;
        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
        intent.putExtra(CourseDetailActivity.ARG_PG_ID, RxDataTool.stringToInt(str_pgId));
        startActivity(intent);
    };

    @Override
    public PointPresenter createPresenter() {
        // Mosby calls this to obtain the presenter; each call yields a new PointPresenter.
        return new PointPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        UserInfo user = SecretPreferences.getUser();

        // Closing only hides the group in this view; nothing is saved, so a logged-in non-VIP user
        // sees the group again the next time this method runs for a new view.
        vipFloatCloseIv.setOnClickListener(v -> group.setVisibility(View.GONE));
        vipFloatIv.setOnClickListener(v -> startActivity(new Intent(getContext(), BuyVIPActivity.class)));

        // Entries 1 to 4 share one listener that opens TopCourseActivity with the type read from
        // each entry's tag.
        mNavigationTv1.setOnClickListener(navigationClickListener);
        mNavigationTv2.setOnClickListener(navigationClickListener);
        mNavigationTv3.setOnClickListener(navigationClickListener);
        mNavigationTv4.setOnClickListener(navigationClickListener);
        // Entry 5 never reads its tag; it always shows the not-available toast, whatever
        // getNavigationSucceed stores on it.
        mNavigationTv5.setOnClickListener(v -> {
            RxToast.normal(getContext().getString(R.string.not_available));
        });

        //免费更多
        mFreeMoreTv.setOnClickListener(v -> {
            //免费
            TopCourseActivity.startActivity(getContext(), TopCourseActivity.FREE_TYPE);
        });
        //推荐更多
        mPointMoreTv.setOnClickListener(v -> {
            startActivity(new Intent(getActivity(), PointListActivity.class));
        });
        //品质更多
        mCharacterMoreTv.setOnClickListener(v -> {
            CourseTypesActivity.startActivity(getContext(), 1, 1002, "品质培养");
        });
        //精品更多
        mBoutiqueMoreTv.setOnClickListener(v -> {
            //精品
            CourseTypesActivity.startActivity(getContext(), 2, 1005, "精品课程");
        });

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        // The adapter is only created here; getFreeCourseTopSucceed finds it again through
        // mRecyclerView.getAdapter(), so it must be installed before the free-course request below
        // is sent.
        CourseItemHorizontalRecyclerViewAdapter mAdapter = new CourseItemHorizontalRecyclerViewAdapter();
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CourseDigest item = (CourseDigest) adapter.getItem(position);
            // A null item from the adapter makes the click a no-op instead of starting the detail
            // screen with no id.
            if (null == item) return;
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra(CourseDetailActivity.ARG_PG_ID, item.getPgId());
            startActivity(intent);
        });

        mMessageIv.setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), MessageActivity.class);
            startActivity(intent);
        });

        mToolbarSearchView.setOnClickListener(v -> startActivity(new Intent(getContext(), WebSearchActivity.class)));

        mPhotoIv.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), PersonalDetailsActivity.class));
        });
        // A uid of 0 is treated like no user: the VIP group then keeps its layout visibility and
        // the avatar keeps its layout image.
        if (user != null && 0 != user.getUId()) {
            UIsVip = user.getUIsVip();
            // Only UIsVip == 1 hides the VIP promotion; 0 or any other value shows it.
            group.setVisibility(1 == UIsVip ? View.GONE:View.VISIBLE);

            String photo = user.getUAvatar();
            if (TextUtils.isEmpty(photo)) {
                mPhotoIv.setImageResource(R.mipmap.default_photo);
            } else {
                // Placeholder, fallback and error all use the default photo, so the avatar slot
                // never stays blank while loading or after a failed load.
                Glide.with(this)
                        .load(photo)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.default_photo)
                        .fallback(R.mipmap.default_photo)
                        .error(R.mipmap.default_photo)
                        .into(mPhotoIv);
            }
        }


        // All requests are sent only after every listener and the adapter are in place, so each
        // result callback finds its views ready.
        presenter.getAds();
        presenter.getNavigation();
        presenter.getFreeCourseTop(4);
        presenter.getBestCourseTop();
        presenter.getCharacterCourseTop();
        presenter.getBoutiqueCourseTop(4);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar from the stored user each time the fragment resumes, so a change
        // saved while another screen (such as the one opened by the avatar tap) was in front shows
        // on return. On first display this repeats the load done in onActivityCreated.
        UserInfo user = SecretPreferences.getUser();
        // With no user, or uid 0, the avatar is left as it is rather than reset.
        if (user == null || 0 == user.getUId()) return;
        String photo = user.getUAvatar();
        if (TextUtils.isEmpty(photo)) {
            mPhotoIv.setImageResource(R.mipmap.default_photo);
        } else {
            Glide.with(this)
                    .load(photo)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.default_photo)
                    .fallback(R.mipmap.default_photo)
                    .error(R.mipmap.default_photo)
                    .into(mPhotoIv);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching the adapter also means a free-course result arriving after this point finds no
        // adapter and is dropped by getFreeCourseTopSucceed.
        mRecyclerView.setAdapter(null);
        // Clears the static scan listener on ActivityScanerCode when the view goes away.
        ActivityScanerCode.setScanerListener(null);
    }

    @Override
    public void getAdsFailed(String msg) {
        // The only failure callback that tells the user anything; the other *Failed callbacks have
        // empty bodies.
        RxToast.normal(msg);
    }

    @Override
    public void getAdsSucceed(List<BaseMvpActivity.Ad> ads) {
        this.ads = ads;
        // The holder creator inflates item_banner for each page and binds it through
        // AdImageBannerHolder; the ads list supplies one page per element.
        mBanner.setPages(new CBViewHolderCreator() {
            @Override
            public AdImageBannerHolder createHolder(View itemView) {
                return new AdImageBannerHolder(itemView);
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_banner;
            }
        }, ads)
                //设置两个点图片作为翻页指示器，不设置则没有指示器，可以根据自己需求自行配合自己的ViewPager,不需要圆点指示器可用不设
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                //设置指示器的方向 左、中、
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setPointViewVisible(true)
                //设置自动切换（同时设置了切换时间间隔）
                .startTurning(10000)
                //设置是否循环
                .setCanLoop(true)
                .setOnItemClickListener(position -> {
                    // Position indexes this.ads, the list given to setPages above, so the two must
                    // stay the same list.
                    BaseMvpActivity.Ad ad = this.ads.get(position);
                    int adUrlType = ad.getAdUrlType();
                    Intent intent;
                    // Only types 1, 6 and 7 act; any other adUrlType makes the click a no-op.
                    switch (adUrlType) {
                        case 1://课程
                            intent = new Intent(getActivity(), CourseDetailActivity.class);
                            // For a course ad, adJumpId is passed as the course pg id.
                            intent.putExtra(CourseDetailActivity.ARG_PG_ID, ad.getAdJumpId());
                            startActivity(intent);
                            break;
                        case 6://商业
                            intent = new Intent(getActivity(), BusinessTogetherActivity.class);
                            intent.putExtra(BusinessTogetherActivity.ARG_PG_ID, ad.getAdJumpId());
                            startActivity(intent);
                            break;
                        case 7://直播课
                            // The live-course page ignores adJumpId and always opens the fixed
                            // live path under the base URL.
                            WebViewVideoActivity.startActivity(getActivity(), "直播课", NetWorkManager.getBaseUrl() + "appH5/live", null);
                            break;
                    }
                });
    }

    @Override
    public void getNavigationFailed(String msg) {
    }

    @Override
    public void getNavigationSucceed(ArrayList<Navigation> list) {
        // An empty or null list leaves all five entries with their layout defaults, and a shorter
        // list leaves the slots past its end as they were.
        if (null == list || 0 == list.size()) return;
        // Only the first entry is read without a size check; the size test above already ensures
        // index 0 exists.
        Navigation navigation1 = list.get(0);
        if (null != navigation1) {
            // Tags 1, 2, 3 and 5 on entries 1 to 4 are what navigationClickListener parses and
            // passes to TopCourseActivity, so the fourth entry opens type 5, not 4.
            mNavigationTv1.setTag(1);
            mNavigationTv1.setText(navigation1.getNavigationName());
            // Each icon is requested at 48dp by 48dp and delivered to a TextViewDrawableTopTarget
            // wrapping the entry's TextView rather than to an ImageView.
            Glide.with(this)
                    .load(navigation1.getNavigationMobileIcon())
                    .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                    .into(new TextViewDrawableTopTarget(mNavigationTv1));
        }
        // Each later entry is guarded by a size check, e.g. a three-item list fills entries 1 to 3
        // and leaves entries 4 and 5 untouched.
        Navigation navigation2 = list.size() > 1 ? list.get(1) : null;
        if (null != navigation2) {
            mNavigationTv2.setTag(2);
            mNavigationTv2.setText(navigation2.getNavigationName());
            Glide.with(this)
                    .load(navigation2.getNavigationMobileIcon())
                    .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                    .into(new TextViewDrawableTopTarget(mNavigationTv2));
        }
        Navigation navigation3 = list.size() > 2 ? list.get(2) : null;
        if (null != navigation3) {
            mNavigationTv3.setTag(3);
            mNavigationTv3.setText(navigation3.getNavigationName());
            Glide.with(this)
                    .load(navigation3.getNavigationMobileIcon())
                    .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                    .into(new TextViewDrawableTopTarget(mNavigationTv3));
        }
        Navigation navigation4 = list.size() > 3 ? list.get(3) : null;
        if (null != navigation4) {
            mNavigationTv4.setTag(5);
            mNavigationTv4.setText(navigation4.getNavigationName());
            Glide.with(this)
                    .load(navigation4.getNavigationMobileIcon())
                    .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                    .into(new TextViewDrawableTopTarget(mNavigationTv4));
        }
        Navigation navigation5 = list.size() > 4 ? list.get(4) : null;
        if (null != navigation5) {
            // Entry 5 is tagged with the Navigation object itself, not a number; its click
            // listener does not read the tag.
            mNavigationTv5.setTag(navigation5);
            mNavigationTv5.setText(navigation5.getNavigationName());
            Glide.with(this)
                    .load(navigation5.getNavigationMobileIcon())
                    .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                    .into(new TextViewDrawableTopTarget(mNavigationTv5));
        }
    }

    /**
     * Same parsing as the course listener: a null or non-numeric tag gives a non-number string and
     * the click does nothing, so entries clicked before navigation data arrives are ignored.
     */
    private View.OnClickListener navigationClickListener = v -> {
        Object tag = v.getTag();
        String str_type = String.valueOf(tag);
        if (!RxDataTool.isNumber(str_type)) return;
        TopCourseActivity.startActivity(getContext(), RxDataTool.stringToInt(str_type));
    };

    @Override
    public void getDownloadFailed(String msg) {

    }

    @Override
    public void getDownloadSucceed(Downloads downloads) {

    }

    @Override
    public void getFreeCourseTopFailed(String msg) {
    }

    @Override
    public void getFreeCourseTopSucceed(List<CourseDigest> list) {
        // The cast assumes the adapter installed in onActivityCreated; a null adapter (after
        // onDestroyView) drops the list.
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (null != adapter) {
            CourseItemHorizontalRecyclerViewAdapter courseAdapter = (CourseItemHorizontalRecyclerViewAdapter) adapter;
            // Results go through addData on the existing adapter instead of replacing it.
            courseAdapter.addData(list);
        }
    }

    /**
     * Three best-course card slots, filled in onCreateView before any request is sent.
     */
    private List<View> mPointViews;
    @Override
    public void getBestCourseTopFailed(String msg) {
    }

    @Override
    public void getBestCourseTopSucceed(List<CourseDigest> list) {
        // Loops over the slots, not the list: any slot without a matching list item is hidden,
        // e.g. a two-item list fills slots 1 and 2 and sets slot 3 to GONE.
        for (int i = 0; i < mPointViews.size(); i++) {
            View view = mPointViews.get(i);
            CourseDigest item = null;
            try {
                // An index past the end, or a null list, throws here and is swallowed, leaving
                // item null so the slot is hidden below.
                item = list.get(i);
            } catch (Exception e) {}
            //必显示。显示状态，在后面设置
            view.setVisibility(View.VISIBLE);
            //有才修改
            if (null != item) {
                // This tag is what courseClickListener parses into ARG_PG_ID for the detail
                // screen.
                view.setTag(item.getPgId());
                ImageView course_thumb_iv = view.findViewById(R.id.course_thumb_iv);//图片
                TextView course_title_tv = view.findViewById(R.id.course_title_tv);
                TextView course_tag_tv = view.findViewById(R.id.course_tag_tv);//标签
                TextView course_content_tv = view.findViewById(R.id.course_content_tv);//描述
                TextView course_click_count_tv = view.findViewById(R.id.course_click_count_tv);//多少人已经学习了
                TextView tv_vip = view.findViewById(R.id.tv_vip);//是否免费（1，免费；2，VIP免费）

                ImageView fire_iv = view.findViewById(R.id.fire_iv);//是否热点
                fire_iv.setVisibility(1 == item.getPgIsHot() ? View.VISIBLE : View.INVISIBLE);
                String pgTags;//标签
                // Only 1 and 2 set the label; 0, negative or other values leave tv_vip with its
                // layout text or whatever an earlier result wrote.
                if (0 < item.getPgIsPay()) {
                    switch (item.getPgIsPay()) {
                        case 1:
                            tv_vip.setText("免费");
                            break;
                        case 2:
                            tv_vip.setText("VIP免费");
                            break;
                    }
                }
                String people_learned_count;
                long pgClickCount = item.getPgClickCount();
                // Counts above 10000 are shown in units of ten thousand with two decimals, e.g.
                // 12345 becomes 1.2345 and then "1.23万人已学习"; exactly 10000 stays "10000人已学习".
                // String.format uses the default locale, so the decimal separator follows it.
                if (10000 < pgClickCount) {//人已经学习了
                    String format = String.format("%.2f", pgClickCount/10000.00);
                    people_learned_count = format + "万人已学习";
                } else {
                    people_learned_count = pgClickCount + "人已学习";
                }
                course_title_tv.setText(item.getPgTitle());//title
                course_content_tv.setText(item.getPgSummary());//描述
                course_click_count_tv.setText(people_learned_count);//多少人已经学习了
                //标签
                pgTags = item.getPgTags();
                if (TextUtils.isEmpty(pgTags)) {
                    course_tag_tv.setVisibility(View.INVISIBLE);
                } else {
                    if (pgTags.contains(",")) {
                        // split drops trailing empty parts, e.g. "a,b" gives ["a","b"] and "a,"
                        // gives ["a"], while "," alone gives an empty array.
                        String[] split_c = pgTags.split(",");

                        course_tag_tv.setVisibility(View.VISIBLE);
                        course_tag_tv.setText(pgTags);

                        String part =  "";

                        //显示第一个标签
                        try {
                            // For "," the empty array throws here and the catch hides the tag; for
                            // ",b" the first part is empty and the tag is hidden as well.
                            // Otherwise only the first tag is shown.
                            part = split_c[0];
                            if (!TextUtils.isEmpty(part)) {
                                course_tag_tv.setVisibility(View.VISIBLE);
                                course_tag_tv.setText(part);
                            } else {
                                course_tag_tv.setVisibility(View.INVISIBLE);
                            }
                        } catch (Exception e) {
                            course_tag_tv.setVisibility(View.INVISIBLE);
                        }

                        try {
                            part = split_c[1];
                            TextUtils.isEmpty(part);
                        } catch (Exception e) {
                        }

                        try {
                            part = split_c[2];
                            TextUtils.isEmpty(part);
                        } catch (Exception e) {
                        }
                    } else {
                        //一个，直接显示
                        course_tag_tv.setVisibility(View.VISIBLE);
                        course_tag_tv.setText(pgTags);
                    }
                }
                // Best-course cards use the square thumbnail, drawn with 4dp rounded corners.
                Glide.with(getContext())
                        .load(item.getPgThumbSquare())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .into(course_thumb_iv);
            } else {
                view.setVisibility(View.GONE);
            }
        }


    }
    /**
     * Two character-course card slots, filled in onCreateView.
     */
    private List<View> mCharacterViews;
    @Override
    public void getCharacterCourseTopFailed(String msg) {
    }

    @Override
    public void getCharacterCourseTopSucceed(List<CourseDigest> list) {
        // Same slot-driven fill as the best-course cards: missing or out-of-range items hide their
        // slot. These cards have no free or VIP label.
        for (int i = 0; i < mCharacterViews.size(); i++) {
            View view = mCharacterViews.get(i);
            CourseDigest item = null;
            try {
                item = list.get(i);
            } catch (Exception e) {}
            //必显示。显示状态，在后面设置
            view.setVisibility(View.VISIBLE);
            //有才修改
            if (null != item) {
                view.setTag(item.getPgId());
                ImageView course_thumb_iv = view.findViewById(R.id.course_thumb_iv);//图片
                TextView course_title_tv = view.findViewById(R.id.course_title_tv);
                TextView course_tag_tv = view.findViewById(R.id.course_tag_tv);//标签
                TextView course_content_tv = view.findViewById(R.id.course_content_tv);//描述
                TextView course_click_count_tv = view.findViewById(R.id.course_click_count_tv);//多少人已经学习了

                ImageView fire_iv = view.findViewById(R.id.fire_iv);//是否热点
                fire_iv.setVisibility(1 == item.getPgIsHot() ? View.VISIBLE : View.INVISIBLE);
                String pgTags;//标签
                String people_learned_count;
                long pgClickCount = item.getPgClickCount();
                if (10000 < pgClickCount) {//人已经学习了
                    String format = String.format("%.2f", pgClickCount/10000.00);
                    people_learned_count = format + "万人已学习";
                } else {
                    people_learned_count = pgClickCount + "人已学习";
                }
                course_title_tv.setText(item.getPgTitle());//title
                course_content_tv.setText(item.getPgSummary());//描述
                course_click_count_tv.setText(people_learned_count);//多少人已经学习了
                //标签
                pgTags = item.getPgTags();
                if (TextUtils.isEmpty(pgTags)) {
                    course_tag_tv.setVisibility(View.INVISIBLE);
                } else {
                    if (pgTags.contains(",")) {
                        String[] split_c = pgTags.split(",");
                        // Guards the "," case, whose split is empty; the tag view then keeps
                        // whatever visibility and text it already had instead of being hidden.
                        if (split_c.length > 0) {
                            course_tag_tv.setVisibility(View.VISIBLE);
                            course_tag_tv.setText(split_c[0]);//一个
                        }
                    } else {
                        //一个，直接显示
                        course_tag_tv.setVisibility(View.VISIBLE);
                        course_tag_tv.setText(pgTags);
                    }
                }
                // Character cards load the plain thumbnail rather than the square or big one.
                Glide.with(getContext())
                        .load(item.getPgThumb())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .into(course_thumb_iv);
            } else {
                view.setVisibility(View.GONE);
            }
        }

    }
    /**
     * Three boutique card slots, filled in onCreateView.
     */
    private List<View> mBoutiqueViews;
    @Override
    public void getBoutiqueCourseTopSucceed(List<CourseDigest> list) {
        // Same slot-driven fill as the other card groups; slots past the end of the list are set
        // to GONE.
        for (int i = 0; i < mBoutiqueViews.size(); i++) {
            View view = mBoutiqueViews.get(i);
            CourseDigest item = null;
            try {
                item = list.get(i);
            } catch (Exception e) {}
            //必显示。显示状态，在后面设置
            view.setVisibility(View.VISIBLE);
            //有才修改
            if (null != item) {
                view.setTag(item.getPgId());
                ImageView course_thumb_iv = view.findViewById(R.id.course_thumb_iv);//图片
                TextView course_title_tv = view.findViewById(R.id.course_title_tv);
                TextView course_tag_tv = view.findViewById(R.id.course_tag_tv);//标签
                TextView course_content_tv = view.findViewById(R.id.course_content_tv);//描述
                TextView course_click_count_tv = view.findViewById(R.id.course_click_count_tv);//多少人已经学习了

                ImageView fire_iv = view.findViewById(R.id.fire_iv);//是否热点
                fire_iv.setVisibility(1 == item.getPgIsHot() ? View.VISIBLE : View.INVISIBLE);
                String pgTags;//标签
                String people_learned_count;
                long pgClickCount = item.getPgClickCount();
                if (10000 < pgClickCount) {//人已经学习了
                    String format = String.format("%.2f", pgClickCount/10000.00);
                    people_learned_count = format + "万人已学习";
                } else {
                    people_learned_count = pgClickCount + "人已学习";
                }
                course_title_tv.setText(item.getPgTitle());//title
                course_content_tv.setText(item.getPgSummary());//描述
                course_click_count_tv.setText(people_learned_count);//多少人已经学习了
                //标签
                pgTags = item.getPgTags();
                if (TextUtils.isEmpty(pgTags)) {
                    course_tag_tv.setVisibility(View.INVISIBLE);
                } else {
                    if (pgTags.contains(",")) {
                        String[] split_c = pgTags.split(",");

                        // As with character cards, an empty split (tags ",") leaves the tag view
                        // unchanged.
                        if (split_c.length > 0) {
                            course_tag_tv.setVisibility(View.VISIBLE);
                            course_tag_tv.setText(split_c[0]);//一个
                        }
                    } else {
                        //一个，直接显示
                        course_tag_tv.setVisibility(View.VISIBLE);
                        course_tag_tv.setText(pgTags);
                    }
                }
                // Boutique cards load the big thumbnail with the same 4dp rounded corners.
                Glide.with(getContext())
                        .load(item.getPgThumbBig())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .into(course_thumb_iv);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void getBoutiqueCourseTopFailed(String msg) {
    }


    /**
     * Neither home callback touches the view, so home results are not shown here.
     */
    @Override
    public void getHomeFailed(String msg) {

    }

    @Override
    public void getHomeSucceed(List<PointFragmentResult> list) {
    }




}
