/*
 * Builds the home tab that shows an ad banner, five navigation entries and four blocks of course
 * cards, and routes taps on them to other screens. onCreateView inflates the layout and looks up
 * every view. onActivityCreated then wires the click listeners, shows the stored user's avatar,
 * opens a progress dialog and asks the presenter for all data. The presenter answers through the
 * FamilyView callbacks showFamilyViewData or showErrorMsg, and each part of the page is filled
 * only when its own success flag is set. Taps are resolved from view tags: a Navigation object on
 * navigation entries and a course id on course cards.
 */
package com.lorrivo.wnccc.module.navigation.family;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.lorrivo.wnccc.data.model.CourseDigest;
import com.lorrivo.wnccc.data.model.Navigation;
import com.lorrivo.wnccc.data.model.UserInfo;
import com.lorrivo.wnccc.data.source.local.prefs.SecretPreferences;
import com.lorrivo.wnccc.manager.TextViewDrawableTopTarget;
import com.lorrivo.wnccc.module.account.PersonalDetailsActivity;
import com.lorrivo.wnccc.module.common.AdImageBannerHolder;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.course.CourseTypesActivity;
import com.lorrivo.wnccc.module.course.WebSearchActivity;
import com.lorrivo.wnccc.module.history.CourseHistoryActivity;
import com.lorrivo.wnccc.module.message.MessageActivity;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

/**
 * MVP fragment that is its own FamilyView; createPresenter supplies the FamilyPresenter that calls
 * back into showFamilyViewData and showErrorMsg.
 */
public class FamilyFragment extends BaseFragment<FamilyView, FamilyPresenter> implements FamilyView {
    /**
     * Root of the inflated fragment_family layout, kept so every view lookup in onCreateView runs
     * against it.
     */
    private View view;

    // Toolbar相关控件
    private ImageView mPhotoIv;
    private TextView mToolbarSearchView;
    private ImageView mMessageIv;
    private ImageView mHistoryIv;
    private LinearLayout mToolbar;

    private ConvenientBanner mBanner;

    /**
     * The five navigation entries. Each one gets a Navigation object as its tag once data arrives,
     * and navigationClickListener ignores an entry that has none.
     */
    private TextView mNavigationTv1;
    private TextView mNavigationTv2;
    private TextView mNavigationTv3;
    private TextView mNavigationTv4;
    private TextView mNavigationTv5;

    /**
     * "More" buttons, one per course block; each opens the course type list with a fixed id and
     * title set in onActivityCreated.
     */
    private TextView mCharacterMoreTv;
    private TextView mSchoolMoreTv;
    private TextView mConjugalRelationMoreTv;
    private TextView mSmritiMoreTv;
    /**
     * Course card containers for the four blocks. Binding stores the course id in a card's tag,
     * and a card with no course at its index is set to GONE.
     */
    private View schoolLayoutBig1;
    private View schoolLayout2;
    private View schoolLayout3;
    private View characterLayoutSquare1;
    private View characterLayoutSquare2;
    private View characterLayoutSquare3;
    private View conjugalRelationLayout1;
    private View conjugalRelationLayout2;
    private View conjugalRelationLayout3;
    private View conjugalRelationLayout4;
    private View smritiLayoutSquare1;
    private View smritiLayoutSquare2;
    private View smritiLayoutSquare3;

    /**
     * Ad list behind the banner. The banner click listener reads this field at click time, so a
     * tapped position is looked up in the list from the latest successful load.
     */
    private List<BaseMvpActivity.Ad> ads;

    private TextView mCourseTagTv;

    // 标识是否为VIP
    private int UIsVip;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is handed back to the fragment, which
        // attaches it to the container itself.
        view = inflater.inflate(R.layout.fragment_family, container, false);
        mPhotoIv = view.findViewById(R.id.photo_iv);
        mToolbarSearchView = view.findViewById(R.id.toolbar_search_view);
        mMessageIv = view.findViewById(R.id.message_iv);
        mHistoryIv = view.findViewById(R.id.history_iv);
        mToolbar = view.findViewById(R.id.toolbar);
        mBanner = view.findViewById(R.id.banner);

        mNavigationTv1 = view.findViewById(R.id.navigation_tv1);
        mNavigationTv2 = view.findViewById(R.id.navigation_tv2);
        mNavigationTv3 = view.findViewById(R.id.navigation_tv3);
        mNavigationTv4 = view.findViewById(R.id.navigation_tv4);
        mNavigationTv5 = view.findViewById(R.id.navigation_tv5);

        mSchoolMoreTv = view.findViewById(R.id.school_more_tv);
        mCharacterMoreTv = view.findViewById(R.id.character_more_tv);
        mConjugalRelationMoreTv = view.findViewById(R.id.conjugal_relation_more_tv);
        mSmritiMoreTv = view.findViewById(R.id.smriti_more_tv);
        schoolLayoutBig1 = view.findViewById(R.id.school_layout1);
        schoolLayout2 = view.findViewById(R.id.school_layout2);
        schoolLayout3 = view.findViewById(R.id.school_layout3);
        characterLayoutSquare1 = view.findViewById(R.id.character_layout1);
        characterLayoutSquare2 = view.findViewById(R.id.character_layout2);
        characterLayoutSquare3 = view.findViewById(R.id.character_layout3);
        conjugalRelationLayout1 = view.findViewById(R.id.conjugal_relation_layout1);
        conjugalRelationLayout2 = view.findViewById(R.id.conjugal_relation_layout2);
        conjugalRelationLayout3 = view.findViewById(R.id.conjugal_relation_layout3);
        conjugalRelationLayout4 = view.findViewById(R.id.conjugal_relation_layout4);
        smritiLayoutSquare1 = view.findViewById(R.id.smriti_layout1);
        smritiLayoutSquare2 = view.findViewById(R.id.smriti_layout2);
        smritiLayoutSquare3 = view.findViewById(R.id.smriti_layout3);
        return view;
    }

    @Override
    public FamilyPresenter createPresenter() {
        return new FamilyPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mNavigationTv1.setOnClickListener(navigationClickListener);
        mNavigationTv2.setOnClickListener(navigationClickListener);
        mNavigationTv3.setOnClickListener(navigationClickListener);
        mNavigationTv4.setOnClickListener(navigationClickListener);
        mNavigationTv5.setOnClickListener(navigationClickListener);

        // Each block's "more" button passes its own fixed id and title: 1001 for the parent-child
        // block, 1002 for character, 1003 for the couple block and 1004 for family heritage.
        mSchoolMoreTv.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1001, "亲子课堂"));
        mCharacterMoreTv.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1002, "品质培养"));
        mConjugalRelationMoreTv.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1003, "夫妻关系"));
        mSmritiMoreTv.setOnClickListener(v -> CourseTypesActivity.startActivity(getContext(), 1, 1004, "家风传承"));

        // All thirteen cards share one listener, which works out which course to open from the
        // card's tag rather than from which view was tapped.
        schoolLayoutBig1.setOnClickListener(courseClickListener);
        schoolLayout2.setOnClickListener(courseClickListener);
        schoolLayout3.setOnClickListener(courseClickListener);
        characterLayoutSquare1.setOnClickListener(courseClickListener);
        characterLayoutSquare2.setOnClickListener(courseClickListener);
        characterLayoutSquare3.setOnClickListener(courseClickListener);
        conjugalRelationLayout1.setOnClickListener(courseClickListener);
        conjugalRelationLayout2.setOnClickListener(courseClickListener);
        conjugalRelationLayout3.setOnClickListener(courseClickListener);
        conjugalRelationLayout4.setOnClickListener(courseClickListener);
        smritiLayoutSquare1.setOnClickListener(courseClickListener);
        smritiLayoutSquare2.setOnClickListener(courseClickListener);
        smritiLayoutSquare3.setOnClickListener(courseClickListener);

        mMessageIv.setOnClickListener(v -> startActivity(new Intent(getContext(), MessageActivity.class)));
        mToolbarSearchView.setOnClickListener(v -> startActivity(new Intent(getContext(), WebSearchActivity.class)));
        mHistoryIv.setOnClickListener(v -> startActivity(new Intent(getContext(), CourseHistoryActivity.class)));

        mPhotoIv.setOnClickListener(v -> startActivity(new Intent(getContext(), PersonalDetailsActivity.class)));

        // The avatar is only set for a stored user whose id is not 0; with no user, or an id of 0,
        // the photo view keeps what the layout gives it.
        UserInfo user = SecretPreferences.getUser();
        if (user != null && user.getUId() != 0) {
            String uAvatar = user.getUAvatar();
            // The VIP flag from the stored user is copied into the field here.
            UIsVip = user.getUIsVip();
            user.getUIsVip();

            if (TextUtils.isEmpty(uAvatar)) {
                mPhotoIv.setImageResource(R.mipmap.default_photo);
            } else {
                // Loads the avatar cropped to a circle, with default_photo shown while loading,
                // when the URL resolves to null, and when the load fails.
                Glide
                        .with(this)
                        .load(uAvatar)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .placeholder(R.mipmap.default_photo)
                        .fallback(R.mipmap.default_photo)
                        .error(R.mipmap.default_photo)
                        .into(mPhotoIv);
            }
        }

        // The dialog stays up until showFamilyViewData or showErrorMsg dismisses it.
        showProgressDialog();
        // Asks the presenter for all page data; the reply comes back through showFamilyViewData on
        // success or showErrorMsg on failure.
        presenter.getAllFamilyViewData();
    }

    @Override
    public void onResume() {
        // Repeats the avatar lookup each time the fragment resumes, so an avatar changed in stored
        // preferences shows up when the user returns to this tab.
        super.onResume();
        UserInfo user = SecretPreferences.getUser();
        if (user != null && user.getUId() != 0) {
            String uAvatar = user.getUAvatar();
            if (TextUtils.isEmpty(uAvatar)) {
                mPhotoIv.setImageResource(R.mipmap.default_photo);
            } else {
                Glide
                        .with(this)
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void showFamilyViewData(final FamilyViewData data) {
        // The dialog is dismissed before anything is drawn, so it closes even when some parts of
        // the data have failed.
        dismissProgressDialog();

        // The banner is rebuilt only when ads loaded; otherwise it keeps the pages from an earlier
        // call.
        if (data.isAdsSucceed()) {
            ads = data.getAds();
            // Each banner page is inflated from item_banner and bound by AdImageBannerHolder, with
            // one page per entry in the ads list.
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
                    .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                    .setPointViewVisible(true)
                    .startTurning(10000)
                    .setCanLoop(true)
                    .startTurning(10000)
                    .setCanLoop(true)
                    .setOnItemClickListener(position -> {
                        // The banner reports the page index, which maps directly into the ads list
                        // passed to setPages.
                        BaseMvpActivity.Ad ad = ads.get(position);
                        int adUrlType = ad.getAdUrlType();
                        // Only ad URL type 1 is handled, and it opens the course detail screen
                        // with the ad's jump id; any other type makes the tap do nothing.
                        switch (adUrlType) {
                            case 1:
                                // 跳转课程详情
                                Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                                intent.putExtra(CourseDetailActivity.ARG_PG_ID, ad.getAdJumpId());
                                startActivity(intent);
                                break;
                        }
                    });
        }

        if (data.isNavigationResultSucceed()) {
            ArrayList<Navigation> navigation = data.getNavigation();
            // A null list counts as empty. Entries past the end of the list keep what they showed,
            // and the four product blocks below are filled either way.
            if (navigation == null)
                navigation = new ArrayList<>();

            // Each entry is guarded by the list size. For example, with three items the first
            // three entries are filled, and the fourth and fifth keep their earlier tag and text.
            Navigation nav = navigation.size() > 0 ? navigation.get(0) : null;
            if (nav != null) {
                mNavigationTv1.setTag(nav);
                mNavigationTv1.setText(nav.getNavigationName());
                // The icon is requested at 48 dp on each side, converted to pixels, and delivered
                // to a TextViewDrawableTopTarget built around this entry's text view.
                Glide
                        .with(this)
                        .load(nav.getNavigationMobileIcon())
                        .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                        .into(new TextViewDrawableTopTarget(mNavigationTv1));
            }

            nav = navigation.size() > 1 ? navigation.get(1) : null;
            if (nav != null) {
                mNavigationTv2.setTag(nav);
                mNavigationTv2.setText(nav.getNavigationName());
                Glide
                        .with(this)
                        .load(nav.getNavigationMobileIcon())
                        .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                        .into(new TextViewDrawableTopTarget(mNavigationTv2));
            }

            nav = navigation.size() > 2 ? navigation.get(2) : null;
            if (nav != null) {
                mNavigationTv3.setTag(nav);
                mNavigationTv3.setText(nav.getNavigationName());
                Glide
                        .with(this)
                        .load(nav.getNavigationMobileIcon())
                        .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                        .into(new TextViewDrawableTopTarget(mNavigationTv3));
            }

            nav = navigation.size() > 3 ? navigation.get(3) : null;
            if (nav != null) {
                mNavigationTv4.setTag(nav);
                mNavigationTv4.setText(nav.getNavigationName());
                Glide
                        .with(this)
                        .load(nav.getNavigationMobileIcon())
                        .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                        .into(new TextViewDrawableTopTarget(mNavigationTv4));
            }

            nav = navigation.size() > 4 ? navigation.get(4) : null;
            if (nav != null) {
                mNavigationTv5.setTag(nav);
                mNavigationTv5.setText(nav.getNavigationName());
                Glide
                        .with(this)
                        .load(nav.getNavigationMobileIcon())
                        .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
                        .into(new TextViewDrawableTopTarget(mNavigationTv5));
            }
        }

        // Fixed mapping from block to cards: products1 fills one big card (index 0) and two
        // regular cards (indexes 1 and 2), products2 three square cards, products3 four regular
        // cards, and products4 three square cards. A block whose flag is false keeps its earlier
        // cards.
        if (data.isProducts1Succeed()) {
            initProductsToItemBigThumb(data.getProducts1(), schoolLayoutBig1, 0);
            initProductsToItemThumb(data.getProducts1(), schoolLayout2, 1);
            initProductsToItemThumb(data.getProducts1(), schoolLayout3, 2);
        }

        if (data.isProducts2Succeed()) {
            initProductsToItemSquareThumb(data.getProducts2(), characterLayoutSquare1, 0);
            initProductsToItemSquareThumb(data.getProducts2(), characterLayoutSquare2, 1);
            initProductsToItemSquareThumb(data.getProducts2(), characterLayoutSquare3, 2);
        }

        if (data.isProducts3Succeed()) {
            initProductsToItemThumb(data.getProducts3(), conjugalRelationLayout1, 0);
            initProductsToItemThumb(data.getProducts3(), conjugalRelationLayout2, 1);
            initProductsToItemThumb(data.getProducts3(), conjugalRelationLayout3, 2);
            initProductsToItemThumb(data.getProducts3(), conjugalRelationLayout4, 3);
        }

        if (data.isProducts4Succeed()) {
            initProductsToItemSquareThumb(data.getProducts4(), smritiLayoutSquare1, 0);
            initProductsToItemSquareThumb(data.getProducts4(), smritiLayoutSquare2, 1);
            initProductsToItemSquareThumb(data.getProducts4(), smritiLayoutSquare3, 2);
        }
    }

    private CourseDigest courseDigest;

    /**
     * Binds the course at index in products to a big card: hot badge, learner count, title,
     * summary, first tag and the big thumbnail. The card is hidden when no course exists at that
     * index.
     */
    private void initProductsToItemBigThumb(List<CourseDigest> products, View itemView, int index) {
        CourseDigest courseDigest;
        try {
            // A null list throws NullPointerException and a short list throws
            // IndexOutOfBoundsException; both are caught and become null, which leads to the card
            // being set to GONE.
            courseDigest = products.get(index);
        } catch (Exception ignored) {
            courseDigest = null;
        }

        // The card is made visible first so that one hidden by an earlier, shorter list shows
        // again when data now exists for it.
        itemView.setVisibility(View.VISIBLE);
        if (courseDigest != null) {
            // courseClickListener reads this id back when the card is tapped.
            itemView.setTag(courseDigest.getPgId());

            ImageView courseThumbIv = itemView.findViewById(R.id.course_thumb_iv);
            TextView tvTitle = itemView.findViewById(R.id.course_title_tv);
            TextView tvTag = itemView.findViewById(R.id.course_tag_tv);
            TextView tvContent = itemView.findViewById(R.id.course_content_tv);
            TextView tvClicks = itemView.findViewById(R.id.course_click_count_tv);
            ImageView ivHot = itemView.findViewById(R.id.fire_iv);

            // 是否热门
            int pgIsHot = courseDigest.getPgIsHot();
            // Only a value of exactly 1 shows the fire icon; any other value hides it but keeps
            // its space in the layout.
            ivHot.setVisibility(pgIsHot == 1 ? View.VISIBLE : View.INVISIBLE);


            // 计算在学人数
            long pgClickCount = courseDigest.getPgClickCount();
            String learnCountText;
            // Counts above 10000 are shown in units of ten thousand with two decimals: 25000 gives
            // 25000 / 10000.0 = 2.5, shown as "2.50万人已学习". A count of exactly 10000 is not above
            // the limit, so it shows "10000人已学习".
            if (pgClickCount > 10000) {
                double pgClickCountDouble = pgClickCount / 10000.0;
                learnCountText = String.format("%.2f", pgClickCountDouble) + "万人已学习";
            } else {
                learnCountText = pgClickCount + "人已学习";
            }

            tvTitle.setText(courseDigest.getPgTitle());
            tvContent.setText(courseDigest.getPgSummary());
            tvClicks.setText(learnCountText);

            // 根据不同的pgTags字符串规则格式化显示标签
            String tags = courseDigest.getPgTags();
            if (TextUtils.isEmpty(tags)) {
                tvTag.setVisibility(View.INVISIBLE);
            } else {
                // With a comma, only the first part is shown: "a,b" shows "a", and ",b" shows
                // empty text with the label still visible. For "," alone, split drops the trailing
                // empty strings and returns an empty array, so the label keeps whatever visibility
                // and text it already had.
                if (tags.contains(",")) {
                    String[] tagArr = tags.split(",");
                    if (tagArr.length > 0) {
                        tvTag.setVisibility(View.VISIBLE);
                        tvTag.setText(tagArr[0]);
                    }
                } else {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(tags);
                }
            }

            // Big cards use the big thumbnail with 4 dp rounded corners.
            Glide.with(getContext())
                    .load(courseDigest.getPgThumbBig())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                    .into(courseThumbIv);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Same binding as the big card (hot badge, learner count, title, summary, first tag), but it
     * loads the regular thumbnail; used for the smaller cards in the parent-child and couple
     * blocks.
     */
    private void initProductsToItemThumb(List<CourseDigest> products, View itemView, int index) {
        CourseDigest courseDigest;
        try {
            // Null list or out-of-range index becomes null here, and the card is then hidden.
            courseDigest = products.get(index);
        } catch (Exception ignored) {
            courseDigest = null;
        }

        // Restores visibility before binding so that a card hidden by an earlier call can
        // reappear.
        itemView.setVisibility(View.VISIBLE);
        if (courseDigest != null) {
            itemView.setTag(courseDigest.getPgId());

            ImageView courseThumbIv = itemView.findViewById(R.id.course_thumb_iv);
            TextView tvTitle = itemView.findViewById(R.id.course_title_tv);
            TextView tvTag = itemView.findViewById(R.id.course_tag_tv);
            TextView tvContent = itemView.findViewById(R.id.course_content_tv);
            TextView tvClicks = itemView.findViewById(R.id.course_click_count_tv);
            ImageView ivHot = itemView.findViewById(R.id.fire_iv);

            // 是否热门
            int pgIsHot = courseDigest.getPgIsHot();
            ivHot.setVisibility(pgIsHot == 1 ? View.VISIBLE : View.INVISIBLE);


            // 计算在学人数
            long pgClickCount = courseDigest.getPgClickCount();
            String learnCountText;
            // Same rule as the big card: 12345 becomes "1.23万人已学习", and 9999 stays "9999人已学习".
            if (pgClickCount > 10000) {
                double pgClickCountDouble = pgClickCount / 10000.0;
                learnCountText = String.format("%.2f", pgClickCountDouble) + "万人已学习";
            } else {
                learnCountText = pgClickCount + "人已学习";
            }

            tvTitle.setText(courseDigest.getPgTitle());
            tvContent.setText(courseDigest.getPgSummary());
            tvClicks.setText(learnCountText);

            // 根据不同的pgTags字符串规则格式化显示标签
            String tags = courseDigest.getPgTags();
            if (TextUtils.isEmpty(tags)) {
                tvTag.setVisibility(View.INVISIBLE);
            } else {
                // A comma-separated string shows its first part; "," alone yields an empty array
                // and leaves the label unchanged.
                if (tags.contains(",")) {
                    String[] tagArr = tags.split(",");
                    if (tagArr.length > 0) {
                        tvTag.setVisibility(View.VISIBLE);
                        tvTag.setText(tagArr[0]);
                    }
                } else {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(tags);
                }
            }

            // Regular cards load the plain thumbnail, with the same 4 dp corners.
            Glide.with(getContext())
                    .load(courseDigest.getPgThumb())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                    .into(courseThumbIv);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a square card. Unlike the other two binders, it stores the course in the courseDigest
     * field instead of a local variable, so after each call that field holds the last course
     * looked up or null. It also sets a price label and has its own tag rules.
     */
    private void initProductsToItemSquareThumb(List<CourseDigest> products, View itemView, int index) {
        try {
            // As in the other binders, a null list or missing index is caught and turns into null,
            // which hides the card.
            courseDigest = products.get(index);
        } catch (Exception ignored) {
            courseDigest = null;
        }

        // Made visible before the null check so a previously hidden square card can return.
        itemView.setVisibility(View.VISIBLE);
        if (courseDigest != null) {
            itemView.setTag(courseDigest.getPgId());

            ImageView courseThumbIv = itemView.findViewById(R.id.course_thumb_iv);
            TextView tvTitle = itemView.findViewById(R.id.course_title_tv);
            TextView tvTag = itemView.findViewById(R.id.course_tag_tv);
            TextView tvContent = itemView.findViewById(R.id.course_content_tv);
            TextView tvClicks = itemView.findViewById(R.id.course_click_count_tv);
            ImageView ivHot = itemView.findViewById(R.id.fire_iv);

            // 是否热门
            int pgIsHot = courseDigest.getPgIsHot();
            ivHot.setVisibility(pgIsHot == 1 ? View.VISIBLE : View.INVISIBLE);

            // 是否免费
            TextView tvVip = itemView.findViewById(R.id.tv_vip);
            // Values other than 1 and 2, including 3, leave the price label's text as it was,
            // either from the layout or from an earlier bind.
            int pgIsPay = courseDigest.getPgIsPay();
            switch (pgIsPay) { // 是否收费(1-免费 2-VIP免费)
                default:
                case 3:
                    break;

                case 1:
                    tvVip.setText("免费");
                    break;

                case 2:
                    tvVip.setText("VIP免费");
                    break;
            }

            // 计算在学人数
            long pgClickCount = courseDigest.getPgClickCount();
            String learnCountText;
            // Same ten-thousand rule: 10001 gives 1.0001, shown as "1.00万人已学习".
            if (pgClickCount > 10000) {
                double pgClickCountDouble = pgClickCount / 10000.0;
                learnCountText = String.format("%.2f", pgClickCountDouble) + "万人已学习";
            } else {
                learnCountText = pgClickCount + "人已学习";
            }

            tvTitle.setText(courseDigest.getPgTitle());
            tvContent.setText(courseDigest.getPgSummary());
            tvClicks.setText(learnCountText);

            // 根据不同的pgTags字符串规则格式化显示标签
            String tags = courseDigest.getPgTags();
            if (TextUtils.isEmpty(tags)) {
                tvTag.setVisibility(View.INVISIBLE);
            } else {
                if (tags.contains(",")) {
                    // 有",",或只有,
                    String[] tagArr = tags.split(",");
                    // The full string is set first and then replaced by the first part. For ","
                    // alone the array is empty, so reading index 0 throws; the catch then hides
                    // the label instead of showing the raw comma.
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText(tags);
                    try {
                        String tag1 = tagArr[0];
                        // An empty first part, as in ",b", hides the label, whereas the big and
                        // regular cards would show it visible and blank.
                        if (!TextUtils.isEmpty(tag1)) {
                            // 第一个标签不为空,则显示
                            tvTag.setVisibility(View.VISIBLE);
                            tvTag.setText(tag1);
                        } else {
                            // 第一个标签为空,则隐藏
                            tvTag.setVisibility(View.INVISIBLE);
                        }
                    } catch (Exception ignored) {
                        tvTag.setVisibility(View.INVISIBLE);
                    }

                    try {
                        String tag2 = tagArr[1];
                        if (TextUtils.isEmpty(tag2)) {

                        } else {

                        }
                    } catch (Exception ignored) {

                    }

                    try {
                        String tag3 = tagArr[2];
                        if (TextUtils.isEmpty(tag3)) {

                        } else {

                        }
                    } catch (Exception ignored) {

                    }
                } else {
                    // 没有,
                    tvTag.setVisibility(View.VISIBLE);
                    // A string with no comma is shown whole as one tag.
                    tvTag.setText(tags);
                }
            }

            // Square cards load the square thumbnail, again with 4 dp corners.
            Glide.with(getContext())
                    .load(courseDigest.getPgThumbSquare())
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                    .into(courseThumbIv);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        // Closes the dialog opened in onActivityCreated and shows the message as a toast; content
        // already on screen stays as it is.
        dismissProgressDialog();
        RxToast.normal(msg);
    }

    /**
     * Only entries tagged with a Navigation open the course type list, using that entry's id and
     * name. Entries never filled have no such tag, so tapping them does nothing.
     */
    private View.OnClickListener navigationClickListener = view -> {
        Object tag = view.getTag();
        if (tag instanceof Navigation) {
            Navigation nav = (Navigation) tag;
            Log.i("NAV_ERR", nav.getNavigationId() + "ccc");
            CourseTypesActivity.startActivity(getContext(), 1, nav.getNavigationId(), nav.getNavigationName());
        }
    };

    /**
     * The tag is turned into a string and parsed as the course id only when RxDataTool reports it
     * numeric. A card that was never bound has a null tag, which String.valueOf turns into "null",
     * so nothing opens.
     */
    private View.OnClickListener courseClickListener = view -> {
        Object tag = view.getTag();
        if (RxDataTool.isNumber(String.valueOf(tag))) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra(CourseDetailActivity.ARG_PG_ID, RxDataTool.stringToInt(String.valueOf(tag)));
            startActivity(intent);
        }
    };
}
