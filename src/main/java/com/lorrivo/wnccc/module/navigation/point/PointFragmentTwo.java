/*
 * Builds a home screen with an ad banner, navigation entries and four course sections, each of
 * which opens another screen when tapped. onCreateView only looks up the views. onActivityCreated,
 * which needs those views, attaches the listeners, shows the stored user's avatar and asks the
 * presenter for ads, navigation and home data. The answers come back through the PointView
 * callbacks, which fill the views. Each filled course card carries its course id as a view tag for
 * the shared card listener. The navigationStyle field carries a section's style from
 * getHomeSucceed to the card filler, so it is set before that section's cards are filled.
 */
package com.lorrivo.wnccc.module.navigation.point;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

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
import com.lorrivo.wnccc.module.history.CourseHistoryActivity;
import com.lorrivo.wnccc.module.material.MaterialActivity;
import com.lorrivo.wnccc.module.message.MessageActivity;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentCourse;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentResult;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.hannesdorfmann.mosby3.mvp.MvpFragment;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxImageTool;

import java.util.ArrayList;
import java.util.List;

/**
 * Mosby's MvpFragment fills the presenter field from createPresenter, and the presenter reports
 * back through the PointView methods implemented here.
 */
public class PointFragmentTwo extends MvpFragment<PointView, PointPresenter> implements PointView {

    // Banner
    private ConvenientBanner mBanner;
    // Toolbar
    private ImageView mMessageIv;
    private TextView mToolbarSearchView;
    // Navigation
    private TextView mNavigationTv2;
    private TextView mNavigationTv3;
    private TextView mNavigationTv4;
    private TextView mNavigationTv5;

    /**
     * Cards of the first home section, filled from positions 0 to 3 of the first result's course
     * list.
     */
    private View mCharacterView1;
    private View mCharacterView2;
    private View mCharacterView3;
    private View mCharacterView4;

    /**
     * Cards of the second home section, filled from course positions 0 to 2.
     */
    private View mPointView1;
    private View mPointView2;
    private View mPointView3;

    /**
     * Cards of the third home section, filled from course positions 0 to 2.
     */
    private View mBoutiqueView1;
    private View mBoutiqueView2;
    private View mBoutiqueView3;

    /**
     * Cards of the fourth home section, filled from course positions 0 to 3.
     */
    private View mJSPView1;
    private View mJSPView2;
    private View mJSPView3;
    private View mJSPView4;

    // 智慧爱
    private TextView mZha;
    // 智慧教
    private TextView mZhj;
    // 智慧育
    private TextView mZhy;
    // 精品课
    private TextView mJpkc;

    /**
     * The ad list last given to getAdsSucceed. The banner click handler indexes it by the clicked
     * page position, so it must stay in step with the pages passed to the banner.
     */
    private List<BaseMvpActivity.Ad> ads;

    private ImageView mPhotoIv;
    private ImageView vipFloatCloseIv;
    private ImageView vipFloatIv;
    // 历史记录
    private ImageView mHistoryIv;

    /**
     * Starts at 1 and is replaced by the stored user's id whenever a stored user exists, even when
     * that id is 0.
     */
    private int uId = 1;
    private Group group;

    /**
     * Read by moreClickListener at the moment of a tap, so the value current at that time is used.
     */
    private int pctype;
    private int navigationId;
    // 栏目名称
    private String navigationName;

    /**
     * Style of the home section being filled. getHomeSucceed sets it before each section, and
     * initProductsToItemSquareThumb reads it to choose which thumbnail to load.
     */
    private int navigationStyle;

    /**
     * Set from the stored user in headPortraitView only when that user has a nonzero id; otherwise
     * it keeps its previous value.
     */
    private int UIsVip;

    private TextView mZHATV;
    private TextView mZHJTV;
    private TextView mZHYTV;
    private TextView mJPKTV;

    /**
     * A failure is ignored, and the banner keeps whatever pages it already had.
     */
    @Override
    public void getAdsFailed(String errorMsg) {
    }

    /**
     * Download results are not used by this screen.
     */
    @Override
    public void getDownloadSucceed(Downloads result) {
    }

    @Override
    public void getDownloadFailed(String errorMsg) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_point_two, container, false);
        // Only lookups happen here. Later calls on these fields throw a NullPointerException if an
        // id is missing from the layout.
        mBanner = view.findViewById(R.id.banner);
        mMessageIv = view.findViewById(R.id.message_iv);
        mToolbarSearchView = view.findViewById(R.id.toolbar_search_view);
        mPhotoIv = view.findViewById(R.id.photo_iv);
        mHistoryIv = view.findViewById(R.id.history_iv);
        mNavigationTv2 = view.findViewById(R.id.navigation_tv2);
        mNavigationTv3 = view.findViewById(R.id.navigation_tv3);
        mNavigationTv4 = view.findViewById(R.id.navigation_tv4);
        mNavigationTv5 = view.findViewById(R.id.navigation_tv5);
        mZha = view.findViewById(R.id.tv_zha);
        mZhj = view.findViewById(R.id.tv_zhj);
        mZhy = view.findViewById(R.id.tv_zhy);
        mJpkc = view.findViewById(R.id.tv_jpkc);
        vipFloatCloseIv = view.findViewById(R.id.vip_float_close_iv);
        vipFloatIv = view.findViewById(R.id.vip_float_iv);
        group = view.findViewById(R.id.group);
        mZHATV = view.findViewById(R.id.zha_more_tv);
        mZHJTV = view.findViewById(R.id.zhj_more_tv);
        mZHYTV = view.findViewById(R.id.zhy_more_tv);
        mJPKTV = view.findViewById(R.id.jpk_more_kc);

        // Course card containers; each must hold the child ids that initProductsToItemSquareThumb
        // looks up.
        mCharacterView1 = view.findViewById(R.id.character_layout1);
        mCharacterView2 = view.findViewById(R.id.character_layout2);
        mCharacterView3 = view.findViewById(R.id.character_layout3);
        mCharacterView4 = view.findViewById(R.id.character_layout4);

        mPointView1 = view.findViewById(R.id.point_layout1);
        mPointView2 = view.findViewById(R.id.point_layout2);
        mPointView3 = view.findViewById(R.id.point_layout3);

        mBoutiqueView1 = view.findViewById(R.id.boutique_layout1);
        mBoutiqueView2 = view.findViewById(R.id.boutique_layout2);
        mBoutiqueView3 = view.findViewById(R.id.boutique_layout3);

        mJSPView1 = view.findViewById(R.id.conjugal_relation_layout1);
        mJSPView2 = view.findViewById(R.id.conjugal_relation_layout2);
        mJSPView3 = view.findViewById(R.id.conjugal_relation_layout3);
        mJSPView4 = view.findViewById(R.id.conjugal_relation_layout4);
        return view;
    }

    /**
     * The lambda reads pctype, navigationId and navigationName when the view is tapped, not when
     * the listener is created.
     */
    private View.OnClickListener moreClickListener = v -> CourseTypesActivity.startActivity(getContext(), pctype, navigationId, navigationName);

    /**
     * Shared by every course card. The tag is the course id placed there by
     * initProductsToItemSquareThumb. It is turned into text, and the detail screen opens only when
     * RxDataTool.isNumber accepts that text. For example, tag 37 becomes "37", and then the int 37
     * is passed as ARG_PG_ID. A card that was never filled has a null tag, which String.valueOf
     * turns into the text null.
     */
    private View.OnClickListener courseClickListener = v -> {
        Object tag = v.getTag();
        Log.i("NAV_ERR", String.valueOf(tag));
        if (RxDataTool.isNumber(String.valueOf(tag))) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra(CourseDetailActivity.ARG_PG_ID, RxDataTool.stringToInt(String.valueOf(tag)));
            startActivity(intent);
        }
    };

    /**
     * Makes the same tag-to-number check as courseClickListener, but opens TopCourseActivity with
     * the parsed number.
     */
    private View.OnClickListener navigationClickListener = v -> {
        Object tag = v.getTag();
        if (RxDataTool.isNumber(String.valueOf(tag))) {
            TopCourseActivity.startActivity(getContext(), RxDataTool.stringToInt(String.valueOf(tag)));
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first three entries open course type screens with a fixed pctype of 1 and fixed ids
        // and titles. The matching "more" links below use the same values. The fourth entry opens
        // MaterialActivity.
        mNavigationTv2.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1001, "智慧爱"));
        mNavigationTv3.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1002, "智慧教"));
        mNavigationTv4.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1003, "智慧育"));
        mNavigationTv5.setOnClickListener(v -> startActivity(new Intent(getActivity(), MaterialActivity.class)));

        // All fourteen cards share one listener, which tells them apart only by their tags.
        mCharacterView1.setOnClickListener(courseClickListener);
        mCharacterView2.setOnClickListener(courseClickListener);
        mCharacterView3.setOnClickListener(courseClickListener);
        mCharacterView4.setOnClickListener(courseClickListener);
        mPointView1.setOnClickListener(courseClickListener);
        mPointView2.setOnClickListener(courseClickListener);
        mPointView3.setOnClickListener(courseClickListener);
        mBoutiqueView1.setOnClickListener(courseClickListener);
        mBoutiqueView2.setOnClickListener(courseClickListener);
        mBoutiqueView3.setOnClickListener(courseClickListener);
        mJSPView1.setOnClickListener(courseClickListener);
        mJSPView2.setOnClickListener(courseClickListener);
        mJSPView3.setOnClickListener(courseClickListener);
        mJSPView4.setOnClickListener(courseClickListener);
        // The first three section "more" links repeat the navigation entries' fixed values; the
        // fourth uses id 1004 with its own title.
        mZHATV.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1001, "智慧爱"));
        mZHJTV.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1002, "智慧教"));
        mZHYTV.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1003, "智慧育"));
        mJPKTV.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1004, "精品课"));

        mMessageIv.setOnClickListener(v -> startActivity(new Intent(getContext(), MessageActivity.class)));
        mToolbarSearchView.setOnClickListener(v -> startActivity(new Intent(getContext(), WebSearchActivity.class)));
        mPhotoIv.setOnClickListener(v -> startActivity(new Intent(getContext(), PersonalDetailsActivity.class)));
        mHistoryIv.setOnClickListener(v -> startActivity(new Intent(getContext(), CourseHistoryActivity.class)));
        // Hides the whole Group, so every view it references disappears along with the float
        // image.
        vipFloatCloseIv.setOnClickListener(v -> group.setVisibility(View.GONE));
        vipFloatIv.setOnClickListener(v -> startActivity(new Intent(getContext(), BuyVIPActivity.class)));

        // Init data
        headPortraitView();
        presenter.getAds();
        presenter.getNavigation();
        presenter.getHome(1);
    }

    /**
     * Finds a view of whatever type the caller assigns it to and gives it the shared course
     * listener. A missing id makes the setOnClickListener call throw a NullPointerException.
     */
    private <T extends View> T findViewSetOnClickListener(int id, View view) {
        T t = view.findViewById(id);
        t.setOnClickListener(courseClickListener);
        return t;
    }

    /**
     * 更新头像
     */
    private void headPortraitView() {
        // The stored user may be null, which is checked before it is used.
        UserInfo user = SecretPreferences.getUser();
        if (user != null) {
            uId = user.getUId();
        }

        // A missing user or an id of 0 stops here, leaving the avatar image and UIsVip as they
        // were.
        if (user == null || user.getUId() == 0) {
            return;
        }
        // 是否Vip
        UIsVip = user.getUIsVip();
        // SETTING UP YOUR PHOTO
        String uAvatar = user.getUAvatar();
        // TextUtils.isEmpty is true for both null and "", so either case shows the default photo
        // without a network load.
        if (TextUtils.isEmpty(uAvatar)) {
            mPhotoIv.setImageResource(R.mipmap.default_photo);
        } else {
            // Glide.with(this) ties the request to this fragment's lifecycle. CircleCrop makes the
            // avatar round. The default photo shows while loading, when the model is null and when
            // loading fails.
            Glide.with(this)
                    .load(uAvatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(R.mipmap.default_photo)
                    .fallback(R.mipmap.default_photo)
                    .error(R.mipmap.default_photo)
                    .into(mPhotoIv);
        }
    }

    /**
     * 栏目更新
     *
     * @param result 集合
     */
    @Override
    public void getNavigationSucceed(ArrayList<Navigation> result) {
        // The four shown items come from indexes 1 to 4; slots past the end of a shorter list keep
        // what they showed.
        if (result != null && result.size() != 0) {
            Navigation navigation2 = result.get(0);
            // Each lookup checks the list size first. With a list of 3, entries 1 and 2 fill
            // mNavigationTv2 and mNavigationTv3, and mNavigationTv4 and mNavigationTv5 are left
            // untouched.
            Navigation navigation3 = result.size() > 1 ? result.get(1) : null;
            if (navigation3 != null) {
                // The tags are fixed numbers (2, 3 and 5) rather than values taken from the
                // Navigation; the last view is tagged with the Navigation object itself.
                mNavigationTv2.setTag(2);
                mNavigationTv2.setText(navigation3.getNavigationName());
                // The icon is requested at 48 dp square, converted to pixels, and delivered to a
                // TextViewDrawableTopTarget that wraps the text view.
                Glide.with(this)
                        .load(navigation3.getNavigationMobileIcon())
                        .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                        .into(new TextViewDrawableTopTarget(mNavigationTv2));
            }
            Navigation navigation4 = result.size() > 2 ? result.get(2) : null;
            if (navigation4 != null) {
                mNavigationTv3.setTag(3);
                mNavigationTv3.setText(navigation4.getNavigationName());
                Glide.with(this)
                        .load(navigation4.getNavigationMobileIcon())
                        .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                        .into(new TextViewDrawableTopTarget(mNavigationTv3));
            }
            Navigation navigation5 = result.size() > 3 ? result.get(3) : null;
            if (navigation5 != null) {
                mNavigationTv4.setTag(5);
                mNavigationTv4.setText(navigation5.getNavigationName());
                Glide.with(this)
                        .load(navigation5.getNavigationMobileIcon())
                        .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                        .into(new TextViewDrawableTopTarget(mNavigationTv4));
            }

            Navigation navigation6 = result.size() > 4 ? result.get(4) : null;
            if (navigation6 != null) {
                mNavigationTv5.setTag(navigation6);
                // This entry's label is a fixed string; only its icon comes from the server entry.
                mNavigationTv5.setText("温馨贴士");
                Glide.with(this)
                        .load(navigation6.getNavigationMobileIcon())
                        .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                        .into(new TextViewDrawableTopTarget(mNavigationTv5));
            }
        }
    }

    /**
     * 广告轮播
     *
     * @param result 集合
     */
    @Override
    public void getAdsSucceed(List<BaseMvpActivity.Ad> result) {
        ads = result;
        // Each page is inflated from item_banner and bound by an AdImageBannerHolder. The list
        // passed here is the same one stored in ads, so page positions match list indexes.
        mBanner.setPages(new CBViewHolderCreator() {
                    @Override
                    public AdImageBannerHolder createHolder(View view) {
                        return new AdImageBannerHolder(view);
                    }

                    @Override
                    public int getLayoutId() {
                        return R.layout.item_banner;
                    }
                }, result)
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                .setPointViewVisible(true)
                .startTurning(10000)
                .setCanLoop(true)
                .setOnItemClickListener(position -> {
                    // The clicked position picks the Ad, and its URL type picks the screen. Type 1
                    // opens course detail and type 6 opens the business page, both with the ad's
                    // jump id. Type 7 opens the live page, and any other type does nothing. For
                    // example, type 1 with jump id 12 opens CourseDetailActivity with ARG_PG_ID
                    // set to 12.
                    BaseMvpActivity.Ad ad = ads.get(position);
                    Intent intent;
                    switch (ad.getAdUrlType()) {
                        case 1:
                            intent = new Intent(getActivity(), CourseDetailActivity.class);
                            intent.putExtra(CourseDetailActivity.ARG_PG_ID, ad.getAdJumpId());
                            startActivity(intent);
                            break;
                        case 6:
                            intent = new Intent(getActivity(), BusinessTogetherActivity.class);
                            intent.putExtra(BusinessTogetherActivity.ARG_PG_ID, ad.getAdJumpId());
                            startActivity(intent);
                            break;
                        case 7:
                            // The live page URL is the network base URL followed by appH5/live;
                            // the ad's jump id is not used in this case.
                            WebViewVideoActivity.startActivity(getActivity(), "直播课", NetWorkManager.getBaseUrl() + "appH5/live", null);
                            break;
                        default:
                            break;
                    }
                });
    }

    /**
     * 获取首页
     *
     * @param result 集合
     */
    @Override
    public void getHomeSucceed(List<PointFragmentResult> result) {
        // Expects exactly this order: index 0 fills four cards, 1 and 2 fill three each, and 3
        // fills four. The sections past the end of a shorter list keep what they showed.
        if (result.size() < 1) return;
        // For each section, the heading and navigationStyle are set before its cards are filled,
        // because the card filler reads navigationStyle to choose which thumbnail to load.
        mZha.setText(result.get(0).getClassify().getNavigationName());
        navigationStyle = result.get(0).getClassify().getNavigationStyle();
        // The filler skips positions past the end of a section's course list. A section with only
        // two courses therefore leaves its third and fourth cards as they were.
        initProductsToItemSquareThumb(result.get(0).getCourse(), mCharacterView1, 0);
        initProductsToItemSquareThumb(result.get(0).getCourse(), mCharacterView2, 1);
        initProductsToItemSquareThumb(result.get(0).getCourse(), mCharacterView3, 2);
        initProductsToItemSquareThumb(result.get(0).getCourse(), mCharacterView4, 3);
        if (result.size() < 2) return;
        mZhj.setText(result.get(1).getClassify().getNavigationName());
        navigationStyle = result.get(1).getClassify().getNavigationStyle();
        initProductsToItemSquareThumb(result.get(1).getCourse(), mPointView1, 0);
        initProductsToItemSquareThumb(result.get(1).getCourse(), mPointView2, 1);
        initProductsToItemSquareThumb(result.get(1).getCourse(), mPointView3, 2);
        if (result.size() < 3) return;
        mZhy.setText(result.get(2).getClassify().getNavigationName());
        navigationStyle = result.get(2).getClassify().getNavigationStyle();
        initProductsToItemSquareThumb(result.get(2).getCourse(), mBoutiqueView1, 0);
        initProductsToItemSquareThumb(result.get(2).getCourse(), mBoutiqueView2, 1);
        initProductsToItemSquareThumb(result.get(2).getCourse(), mBoutiqueView3, 2);
        if (result.size() < 4) return;
        mJpkc.setText(result.get(3).getClassify().getNavigationName());
        navigationStyle = result.get(3).getClassify().getNavigationStyle();
        initProductsToItemSquareThumb(result.get(3).getCourse(), mJSPView1, 0);
        initProductsToItemSquareThumb(result.get(3).getCourse(), mJSPView2, 1);
        initProductsToItemSquareThumb(result.get(3).getCourse(), mJSPView3, 2);
        initProductsToItemSquareThumb(result.get(3).getCourse(), mJSPView4, 3);
    }

    @Override
    public PointPresenter createPresenter() {
        // Mosby calls this to create the presenter that onActivityCreated uses.
        return new PointPresenter();
    }

    /**
     * Fills one card from one course. courses must not be null, since its size is read first. A
     * position past the end, or a null course, returns early and leaves the card's earlier tag and
     * contents in place.
     */
    private void initProductsToItemSquareThumb(List<PointFragmentCourse> courses,
                                               View productLayout, int position) {
        if (position >= courses.size()) {
            return;
        }
        PointFragmentCourse course = courses.get(position);
        if (course == null) {
            return;
        }

        // Set tag
        productLayout.setTag(course.getPgId());

        // Initialize layout
        ImageView productIv = productLayout.findViewById(R.id.course_thumb_iv);
        // These children are looked up inside the card, so every card layout must contain these
        // ids, or the setText calls below throw a NullPointerException.
        TextView productTitleTv = productLayout.findViewById(R.id.course_title_tv);
        TextView productContentTv = productLayout.findViewById(R.id.course_content_tv);
        TextView productCountTv = productLayout.findViewById(R.id.course_click_count_tv);
        TextView productPriceTv = productLayout.findViewById(R.id.tv_vip);
        TextView productPriceJsTv = productLayout.findViewById(R.id.tv_js);

        // Styles 1, 2 and 4 load the square thumbnail and style 3 loads the big one, each with 4
        // dp rounded corners. Any other style loads nothing and leaves the image as it was.
        switch (navigationStyle) {
            case 1:
            case 2:
                Glide.with(getContext()).
                        load(course.getPgThumbSquare())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .into(productIv);
                break;
            case 3:
                Glide.with(getContext()).
                        load(course.getPgThumbBig())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .into(productIv);
                break;
            case 4:
                Glide.with(getContext())
                        .load(course.getPgThumbSquare())
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .into(productIv);
                break;
            default:
                break;
        }

        String pgSummary = course.getPgSummary();
        productContentTv.setText(pgSummary);

        long pgClickCount = course.getPgClickCount();
        // Counts above 10000 are shown in units of 万 with two decimals, so 123456 becomes
        // "12.35万人已学习". Exactly 10000 is not above the limit, so it shows "10000人已学习".
        productCountTv.setText((pgClickCount > 10000 ? String.format("%.2f", pgClickCount / 10000.0) + "万" : pgClickCount) + "人已学习");

        int pgIsPay = course.getPgIsPay();
        // Only the values 1 and 2 set the label; any other value leaves the text the card had
        // before.
        switch (pgIsPay) {
            case 1:
                productPriceTv.setText("免费");
                break;
            case 2:
                productPriceTv.setText("VIP免费");
                break;
            default:
                break;
        }

        productTitleTv.setText(course.getPgTitle());
        // A null teacher name is appended as the text null.
        productPriceJsTv.setText("讲师：" + course.getTeacherName());
    }

    /**
     * Attaches the listener only when the view exists, so a null view is skipped instead of
     * throwing.
     */
    private void setOnClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * This and the other empty callbacks below ignore their results: failures show nothing, and
     * the views keep their current content.
     */
    @Override
    public void getBestCourseTopFailed(String errorMsg) {

    }

    @Override
    public void getBestCourseTopSucceed(List<CourseDigest> result) {

    }

    /**
     * A failed home load leaves all four sections as they were.
     */
    @Override
    public void getHomeFailed(String errorMsg) {

    }

    @Override
    public void getCharacterCourseTopFailed(String errorMsg) {

    }

    @Override
    public void getCharacterCourseTopSucceed(List<CourseDigest> result) {
    }

    /**
     * A failed navigation load keeps the entries' existing labels and icons.
     */
    @Override
    public void getNavigationFailed(String errorMsg) {

    }

    @Override
    public void getFreeCourseTopFailed(String errorMsg) {

    }

    @Override
    public void getFreeCourseTopSucceed(List<CourseDigest> result) {

    }

    @Override
    public void getBoutiqueCourseTopFailed(String errorMsg) {

    }

    /**
     * Boutique top list results are not shown; the boutique cards are filled only from
     * getHomeSucceed.
     */
    @Override
    public void getBoutiqueCourseTopSucceed(List<CourseDigest> result) {

    }
}
