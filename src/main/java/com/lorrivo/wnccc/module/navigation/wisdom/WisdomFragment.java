/*
 * Presenter-to-screen callbacks for two requests, loading ads and uploading an avatar; each
 * reports success with its data or failure with a message.
 */
package com.lorrivo.wnccc.module.navigation.wisdom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
 * Acts as its own WisdomView, so the presenter from createPresenter reports results back into this
 * instance.
 */
public class WisdomFragment extends BaseFragment<WisdomView, WisdomPresenter>
    implements WisdomView {

  // 自定view
  private View view;
  /**
   * All widget fields are null until onCreateView binds them; onActivityCreated and the rendering
   * methods assume that binding has already happened.
   */
  private ImageView mPhotoIv;
  private TextView mToolbarSearchView;
  private ImageView mMessageIv;
  private ImageView mHistoryIv;
  private LinearLayout mToolbar;
  private ConvenientBanner mBanner;
  /**
   * Five navigation shortcuts, filled by list position; each keeps its Navigation as the view tag
   * for navigationClickListener.
   */
  private TextView mNavigationTv1;
  private TextView mNavigationTv2;
  private TextView mNavigationTv3;
  private TextView mNavigationTv4;
  private TextView mNavigationTv5;
  private TextView mSchoolMoreTv;
  private TextView mCharacterMoreTv;
  private TextView mCourseTagTv;
  private TextView mConjugalRelationMoreTv;
  private TextView mSmritiMoreTv;
  /**
   * Course slots of the four sections. Each is a container whose children are found by ids shared
   * across slots, and whose tag holds the course id read by courseClickListener.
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

  // Ad banner
  private List<BaseMvpActivity.Ad> ads;

  private int UIsVip;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // Inflated without attaching, because the returned root is attached by the fragment host. Any
    // id below missing from this layout leaves its field null.
    view = inflater.inflate(R.layout.fragment_wisdom, container, false);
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

  /**
   * Supplies the presenter instance that onActivityCreated calls through the presenter field.
   */
  @Override
  public WisdomPresenter createPresenter() {
    return new WisdomPresenter();
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // 导航
    mNavigationTv1.setOnClickListener(navigationClickListener);
    mNavigationTv2.setOnClickListener(navigationClickListener);
    mNavigationTv3.setOnClickListener(navigationClickListener);
    mNavigationTv4.setOnClickListener(navigationClickListener);
    mNavigationTv5.setOnClickListener(navigationClickListener);
    // 更多
    mSchoolMoreTv.setOnClickListener(view -> CourseTypesActivity.startActivity(getContext(),
        2, 1008, "大咖来了"));
    // Each "more" link opens the same course-type screen with its own fixed id and section title.
    // The leading argument 2 is the same one navigationClickListener passes.
    mCharacterMoreTv.setOnClickListener(view -> CourseTypesActivity.startActivity(getContext(),
        2, 1005, "精品课程"));
    mConjugalRelationMoreTv.setOnClickListener(view -> CourseTypesActivity.startActivity(getContext(),
        2, 1006, "幸福之声"));
    mSmritiMoreTv.setOnClickListener(view -> CourseTypesActivity.startActivity(getContext(),
        2, 1007, "强烈推荐"));
    // 课程点击事件
    schoolLayoutBig1.setOnClickListener(courseClickListener);
    // All thirteen course slots share one listener, which acts on the tag set during rendering
    // rather than on which slot was tapped.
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
    // message
    mMessageIv.setOnClickListener(view ->
        startActivity(new Intent(getContext(), MessageActivity.class)));
    mToolbarSearchView.setOnClickListener(view ->
        startActivity(new Intent(getContext(), WebSearchActivity.class)));
    // 课程历史
    mHistoryIv.setOnClickListener(view ->
        startActivity(new Intent(getContext(), CourseHistoryActivity.class)));
    // 个人中心
    mPhotoIv.setOnClickListener(view ->
        startActivity(new Intent(getContext(), PersonalDetailsActivity.class)));
    // The avatar is set only for a stored user with a non-zero id; otherwise the photo view keeps
    // its layout image. An empty URL uses the default photo directly, and Glide shows it while
    // loading, for a null URL and on error, with a circle crop.
    UserInfo user = SecretPreferences.getUser();
    if (user != null && user.getUId() != 0) {
      UIsVip = user.getUIsVip();
      String uAvatar = user.getUAvatar();
      if (TextUtils.isEmpty(uAvatar)) {
        mPhotoIv.setImageResource(R.mipmap.default_photo);
      } else {
        Glide.with(this).load(uAvatar)
            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
            .placeholder(R.mipmap.default_photo)
            .fallback(R.mipmap.default_photo)
            .error(R.mipmap.default_photo)
            .into(mPhotoIv);
      }
    }
    // 网络获取初始数据
    showProgressDialog();
    // The progress dialog opened just above stays up until the presenter calls showWisdomViewData
    // or showErrorMsg, each of which dismisses it.
    presenter.getAllWisdomViewData();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Re-reads the stored user on every resume, so an avatar changed on another screen appears on
    // return. On first start this runs after onActivityCreated, so the avatar is requested twice.
    UserInfo user = SecretPreferences.getUser();
    if (user != null && user.getUId() != 0) {
      String uAvatar = user.getUAvatar();
      if (TextUtils.isEmpty(uAvatar)) {
        mPhotoIv.setImageResource(R.mipmap.default_photo);
      } else {
        Glide.with(this).load(uAvatar)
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

  /**
   * Opens the course-type screen with the id and name of the Navigation stored on the tapped view.
   * A shortcut that was never filled carries no Navigation tag, and the click is ignored.
   */
  private View.OnClickListener navigationClickListener = view -> {
    Object tag = view.getTag();
    if (tag instanceof Navigation) {
      CourseTypesActivity.startActivity(getContext(), 2,
          ((Navigation) tag).getNavigationId(),
          ((Navigation) tag).getNavigationName());
    }
  };

  /**
   * Renders each part of the combined result on its own. A part whose success flag is false is
   * skipped, and that section keeps whatever it already showed.
   */
  @Override
  public void showWisdomViewData(WisdomViewData data) {
    dismissProgressDialog();
    // Ad Banner
    if (data.isAdsSucceed()) {
      // Kept in a field so the banner click callback indexes the same list that was handed to the
      // banner.
      ads = data.getAds();
      // Pages are built by AdImageBannerHolder from item_banner. They turn every 10000 ms, loop,
      // and show centred dot indicators.
      mBanner.setPages(new CBViewHolderCreator() {
        @Override
        public AdImageBannerHolder createHolder(View itemView) {
          return new AdImageBannerHolder(itemView);
        }

        @Override
        public int getLayoutId() {
          return R.layout.item_banner;
        }
      }, ads).setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
          .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
          .setPointViewVisible(true)
          .startTurning(10000)
          .setCanLoop(true)
          .setOnItemClickListener(position -> {
            BaseMvpActivity.Ad ad = ads.get(position);
            int adUrlType = ad.getAdUrlType();
            // Only ads of URL type 1 respond to a tap, opening course detail with the ad's jump id
            // as the course id. Other types do nothing.
            if (adUrlType == 1) {
              Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
              intent.putExtra(CourseDetailActivity.ARG_PG_ID, ad.getAdJumpId());
              startActivity(intent);
            }
          });
    }
    // Navigation
    if (data.isNavigationResultSucceed()) {
      ArrayList<Navigation> navigation = data.getNavigation();
      // A null list counts as empty; the product sections below are rendered either way.
      if (navigation == null) {
        navigation = new ArrayList<>();
      }
      // Shortcuts fill by position. A list of three fills shortcuts 1 to 3, and 4 and 5 keep their
      // layout content with no tag, so tapping them does nothing. Entries after the fifth are
      // never shown.
      Navigation navigation1 = navigation.size() > 0 ? navigation.get(0) : null;
      if (navigation1 != null) {
        mNavigationTv1.setTag(navigation1);
        mNavigationTv1.setText(navigation1.getNavigationName());
        // The icon is requested at 48dp square and placed as the text view's top drawable through
        // TextViewDrawableTopTarget.
        Glide.with(this).load(navigation1.getNavigationMobileIcon())
            .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
            .into(new TextViewDrawableTopTarget(mNavigationTv1));
      }
      Navigation navigation2 = navigation.size() > 1 ? navigation.get(1) : null;
      if (navigation2 != null) {
        mNavigationTv2.setTag(navigation2);
        mNavigationTv2.setText(navigation2.getNavigationName());
        Glide.with(this).load(navigation2.getNavigationMobileIcon())
            .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
            .into(new TextViewDrawableTopTarget(mNavigationTv2));
      }
      Navigation navigation3 = navigation.size() > 2 ? navigation.get(2) : null;
      if (navigation3 != null) {
        mNavigationTv3.setTag(navigation3);
        mNavigationTv3.setText(navigation3.getNavigationName());
        Glide.with(this).load(navigation3.getNavigationMobileIcon())
            .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
            .into(new TextViewDrawableTopTarget(mNavigationTv3));
      }
      Navigation navigation4 = navigation.size() > 3 ? navigation.get(3) : null;
      if (navigation4 != null) {
        mNavigationTv4.setTag(navigation4);
        mNavigationTv4.setText(navigation4.getNavigationName());
        Glide.with(this).load(navigation4.getNavigationMobileIcon())
            .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
            .into(new TextViewDrawableTopTarget(mNavigationTv4));
      }
      Navigation navigation5 = navigation.size() > 4 ? navigation.get(4) : null;
      if (navigation5 != null) {
        mNavigationTv5.setTag(navigation5);
        mNavigationTv5.setText(navigation5.getNavigationName());
        Glide.with(this).load(navigation5.getNavigationMobileIcon())
            .override(RxImageTool.dp2px(48), RxImageTool.dp2px(48))
            .into(new TextViewDrawableTopTarget(mNavigationTv5));
      }
    }
    // Products1 大图
    if (data.isProducts1Succeed()) {
      // The first school slot uses the big-thumbnail renderer and the next two the normal one,
      // each picking its item from the same list by index.
      initProductsToItemBigThumb(data.getProducts1(), schoolLayoutBig1, 0);
      initProductsToItemThumb(data.getProducts1(), schoolLayout2, 1);
      initProductsToItemThumb(data.getProducts1(), schoolLayout3, 2);
    }
    // Products2 精品课程
    if (data.isProducts2Succeed()) {
      // Square renderer, which also sets the pay label and shows only a non-empty first tag.
      initProductsToItemSquareThumb(data.getProducts2(), characterLayoutSquare1, 0);
      initProductsToItemSquareThumb(data.getProducts2(), characterLayoutSquare2, 1);
      initProductsToItemSquareThumb(data.getProducts2(), characterLayoutSquare3, 2);
    }
    // Products3 幸福之声
    if (data.isProducts3Succeed()) {
      // This section has four slots, so a fifth product onward is not shown.
      initProductsToItemThumb(data.getProducts3(), conjugalRelationLayout1, 0);
      initProductsToItemThumb(data.getProducts3(), conjugalRelationLayout2, 1);
      initProductsToItemThumb(data.getProducts3(), conjugalRelationLayout3, 2);
      initProductsToItemThumb(data.getProducts3(), conjugalRelationLayout4, 3);
    }
    // Products4 强烈推荐
    if (data.isProducts4Succeed()) {
      initProductsToItemSquareThumb(data.getProducts4(), smritiLayoutSquare1, 0);
      initProductsToItemSquareThumb(data.getProducts4(), smritiLayoutSquare2, 1);
      initProductsToItemSquareThumb(data.getProducts4(), smritiLayoutSquare3, 2);
    }
  }

  @Override
  public void showErrorMsg(String msg) {
    // Closes the dialog opened in onActivityCreated and toasts the message; every section keeps
    // what it showed before.
    dismissProgressDialog();
    RxToast.normal(msg);
  }

  /**
   * 渲染 Products
   *
   * @param products1 ｜products
   * @param view      ｜child view
   * @param index     ｜products index
   */
  private void initProductsToItemBigThumb(List<CourseDigest> products1, View view, int index) {
    // A null list or an index past the end makes get throw. The exception is swallowed and
    // courseDigest stays null, so the slot is hidden below; a null element hides it the same way.
    CourseDigest courseDigest = null;
    try {
      courseDigest = products1.get(index);
    } catch (Exception ignored) {
    }
    // Made visible first, so a slot hidden by an earlier render reappears once it has data; the
    // else branch sets it back to GONE.
    view.setVisibility(View.VISIBLE);
    if (courseDigest != null) {
      // The course id becomes the tag that courseClickListener turns back into an int.
      view.setTag(courseDigest.getPgId());
      ImageView courseThumb = view.findViewById(R.id.course_thumb_iv);
      TextView courseTitle = view.findViewById(R.id.course_title_tv);
      TextView courseTag = view.findViewById(R.id.course_tag_tv);
      TextView courseSummary = view.findViewById(R.id.course_content_tv);
      TextView courseUserCount = view.findViewById(R.id.course_click_count_tv);
      // 新增热门
      ImageView ivFire = view.findViewById(R.id.fire_iv);
      int pgIsHot = courseDigest.getPgIsHot();
      // The hot icon shows only for the value 1. INVISIBLE rather than GONE keeps its space, so
      // the row does not shift.
      if (1 == pgIsHot) {
        ivFire.setVisibility(View.VISIBLE);
      } else {
        ivFire.setVisibility(View.INVISIBLE);
      }
      long pgClickCount = courseDigest.getPgClickCount();
      String clickCount = "万人已学习";
      // Counts above 10000 are shown in units of ten thousand with two decimals: 123456 gives
      // "12.35万人已学习". Exactly 10000 is not above the limit and gives "10000人已学习".
      if (pgClickCount > 10000) {
        clickCount = String.format("%.2f", pgClickCount / 10000.d) + clickCount;
      } else {
        clickCount = pgClickCount + "人已学习";
      }
      courseTitle.setText(courseDigest.getPgTitle());
      courseSummary.setText(courseDigest.getPgSummary());
      courseUserCount.setText(clickCount);
      String pgTags = courseDigest.getPgTags();
      // Only the first comma-separated tag is shown: "a,b" shows "a". A string made only of commas
      // splits to an empty array, so the tag view's visibility and text stay as they were.
      if (TextUtils.isEmpty(pgTags)) {
        courseTag.setVisibility(View.INVISIBLE);
      } else if (pgTags.contains(",")) {
        String[] split = pgTags.split(",");
        if (split.length > 0) {
          courseTag.setVisibility(View.VISIBLE);
          courseTag.setText(split[0]);
        }
      } else {
        courseTag.setVisibility(View.VISIBLE);
        courseTag.setText(pgTags);
      }
      // Loads the big thumbnail with 4dp rounded corners.
      Glide.with(getContext()).load(courseDigest.getPgThumbBig())
          .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
          .into(courseThumb);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * 渲染 Products
   *
   * @param products ｜products
   * @param view     ｜child view
   * @param index    ｜products index
   */
  private void initProductsToItemThumb(List<CourseDigest> products, View view, int index) {
    // Same rendering as initProductsToItemBigThumb, except that it loads the normal thumbnail. A
    // missing item hides the slot in the same way.
    CourseDigest courseDigest = null;
    try {
      courseDigest = products.get(index);
    } catch (Exception ignored) {
    }
    view.setVisibility(View.VISIBLE);
    if (courseDigest != null) {
      view.setTag(courseDigest.getPgId());
      ImageView courseThumb = view.findViewById(R.id.course_thumb_iv);
      TextView courseTitle = view.findViewById(R.id.course_title_tv);
      TextView courseTag = view.findViewById(R.id.course_tag_tv);
      TextView courseSummary = view.findViewById(R.id.course_content_tv);
      TextView courseUserCount = view.findViewById(R.id.course_click_count_tv);
      // 新增热门
      ImageView ivFire = view.findViewById(R.id.fire_iv);
      int pgIsHot = courseDigest.getPgIsHot();
      if (1 == pgIsHot) {
        ivFire.setVisibility(View.VISIBLE);
      } else {
        ivFire.setVisibility(View.INVISIBLE);
      }
      long pgClickCount = courseDigest.getPgClickCount();
      String clickCount = "万人已学习";
      if (pgClickCount > 10000) {
        // Example: 25000 clicks gives 25000 / 10000.0 = 2.5, shown as "2.50万人已学习".
        clickCount = String.format("%.2f", pgClickCount / 10000.d) + clickCount;
      } else {
        clickCount = pgClickCount + "人已学习";
      }
      courseTitle.setText(courseDigest.getPgTitle());
      courseSummary.setText(courseDigest.getPgSummary());
      courseUserCount.setText(clickCount);
      String pgTags = courseDigest.getPgTags();
      if (TextUtils.isEmpty(pgTags)) {
        courseTag.setVisibility(View.INVISIBLE);
      } else if (pgTags.contains(",")) {
        String[] split = pgTags.split(",");
        if (split.length > 0) {
          courseTag.setVisibility(View.VISIBLE);
          courseTag.setText(split[0]);
        }
      } else {
        courseTag.setVisibility(View.VISIBLE);
        courseTag.setText(pgTags);
      }
      // Loads the normal-size thumbnail with 4dp rounded corners.
      Glide.with(getContext()).load(courseDigest.getPgThumb())
          .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
          .into(courseThumb);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * 渲染 Products
   *
   * @param products ｜products
   * @param view     ｜child view
   * @param index    ｜products index
   */
  private void initProductsToItemSquareThumb(List<CourseDigest> products, View view, int index) {
    // Shares the item lookup, visibility, hot icon and click-count logic of the other renderers,
    // but adds a pay label, handles the first tag differently and loads the square thumbnail.
    CourseDigest courseDigest = null;
    try {
      courseDigest = products.get(index);
    } catch (Exception ignored) {
    }
    view.setVisibility(View.VISIBLE);
    if (courseDigest != null) {
      view.setTag(courseDigest.getPgId());
      ImageView courseThumb = view.findViewById(R.id.course_thumb_iv);
      TextView courseTitle = view.findViewById(R.id.course_title_tv);
      TextView courseTag = view.findViewById(R.id.course_tag_tv);
      TextView courseSummary = view.findViewById(R.id.course_content_tv);
      TextView courseUserCount = view.findViewById(R.id.course_click_count_tv);
      // 新增热门
      ImageView ivFire = view.findViewById(R.id.fire_iv);
      int pgIsHot = courseDigest.getPgIsHot();
      if (1 == pgIsHot) {
        ivFire.setVisibility(View.VISIBLE);
      } else {
        ivFire.setVisibility(View.INVISIBLE);
      }
      TextView tvVip = (TextView) view.findViewById(R.id.tv_vip);
      int pgIsPay = courseDigest.getPgIsPay();
      // Pay values 1 and 2 set fixed labels. Any other value leaves the label text as the layout
      // or an earlier render left it.
      if (pgIsPay == 1) {
        tvVip.setText("免费");
      } else if (pgIsPay == 2) {
        tvVip.setText("VIP免费");
      } else if (pgIsPay == 3) {
      }
      long pgClickCount = courseDigest.getPgClickCount();
      String clickCount = "万人已学习";
      if (pgClickCount > 10000) {
        clickCount = String.format("%.2f", pgClickCount / 10000.d) + clickCount;
      } else {
        clickCount = pgClickCount + "人已学习";
      }
      courseTitle.setText(courseDigest.getPgTitle());
      courseSummary.setText(courseDigest.getPgSummary());
      courseUserCount.setText(clickCount);
      String pgTags = courseDigest.getPgTags();
      if (TextUtils.isEmpty(pgTags)) {
        courseTag.setVisibility(View.INVISIBLE);
      } else if (pgTags.contains(",")) {
        String[] split = pgTags.split(",");
        // The whole string is set first and then replaced by the first tag if that tag is
        // non-empty. ",a" gives an empty first tag and hides the view. "," splits to an empty
        // array, so split[0] throws and the catch hides the view.
        courseTag.setVisibility(View.VISIBLE);
        courseTag.setText(pgTags);
        try {
          // 显示第一个标签
          String firstTag = split[0];
          if (!TextUtils.isEmpty(firstTag)) {
            courseTag.setVisibility(View.VISIBLE);
            courseTag.setText(firstTag);
          } else {
            courseTag.setVisibility(View.INVISIBLE);
          }
        } catch (Exception e) {
          courseTag.setVisibility(View.INVISIBLE);
        }
        try {
          String secondTag = split[1];
          if (!TextUtils.isEmpty(secondTag)) {
          }
        } catch (Exception e) {
        }
        try {
          String thirdTag = split[2];
          if (!TextUtils.isEmpty(thirdTag)) {
          }
        } catch (Exception e) {
        }
      } else {
        courseTag.setVisibility(View.VISIBLE);
        courseTag.setText(pgTags);
      }
      // Loads the square thumbnail with 4dp rounded corners.
      Glide.with(getContext()).load(courseDigest.getPgThumbSquare())
          .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
          .into(courseThumb);
    } else {
      view.setVisibility(View.GONE);
    }
  }

  /**
   * Turns the tag set during rendering back into an int course id and opens course detail. A tag
   * whose string form fails RxDataTool.isNumber starts nothing.
   */
  private View.OnClickListener courseClickListener = view -> {
    Object tag = view.getTag();
    boolean number = RxDataTool.isNumber(String.valueOf(tag));
    if (number) {
      Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
      intent.putExtra(CourseDetailActivity.ARG_PG_ID, RxDataTool.stringToInt(String.valueOf(tag)));
      startActivity(intent);
    }
  };
}
