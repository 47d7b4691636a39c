/*
 * Renders the overview tab as four fixed sections of course cards taken from the family home data
 * of type 2. initProductsToItemSquareThumb fills each card view and tags it with the course id,
 * and one shared click listener reads that tag to open the course detail screen. The response is
 * mapped by position: category 1 feeds the first four-card section, category 2 a three-card
 * section, category 0 another three-card section and category 3 the last four-card section. Each
 * card's image depends on navigationStyle, which is set for each section just before its cards are
 * filled.
 */
package com.lorrivo.wnccc.module.navigation.family.two;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.module.course.CourseDetailActivity;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentCourse;
import com.lorrivo.wnccc.module.navigation.point.bean.PointFragmentResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vondear.rxtool.RxDataTool;
import com.vondear.rxtool.RxImageTool;

import java.util.List;

public class FamilyFragmentcomplete extends BaseFragment<FamilyViewTwo, FamilyPresenterTwo> implements FamilyViewTwo {

    /**
     * Section title views, set from the category names in getFamilyHomeSucceed.
     */
    private TextView mZha, mZhj, mZhy, mJpkc;

    /**
     * Cards filled from courses 0 to 3 of category 1.
     */
    private View mCharacterView1, mCharacterView2, mCharacterView3, mCharacterView4;

    /**
     * Cards filled from courses 0 to 2 of category 2.
     */
    private View mPointView1, mPointView2, mPointView3;

    /**
     * Cards filled from courses 0 to 2 of category 0.
     */
    private View mBoutiqueView1, mBoutiqueView2, mBoutiqueView3;
    /**
     * Cards filled from courses 0 to 3 of category 3.
     */
    private View mJSPView1, mJSPView2, mJSPView3, mJSPView4;

    /**
     * Image style of the section being filled; getFamilyHomeSucceed writes it and
     * initProductsToItemSquareThumb reads it, so it must be set before each section's cards are
     * filled.
     */
    private int navigationStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_family_complete, container, false);

        mZha = (TextView) rootView.findViewById(R.id.tv_zha);
        mZhj = (TextView) rootView.findViewById(R.id.tv_zhj);
        mZhy = (TextView) rootView.findViewById(R.id.tv_zhy);
        mJpkc = (TextView) rootView.findViewById(R.id.tv_jpkc);

        mCharacterView1 = rootView.findViewById(R.id.character_layout1);
        mCharacterView2 = rootView.findViewById(R.id.character_layout2);
        mCharacterView3 = rootView.findViewById(R.id.character_layout3);
        mCharacterView4 = rootView.findViewById(R.id.character_layout4);

        mPointView1 = rootView.findViewById(R.id.point_layout1);
        mPointView2 = rootView.findViewById(R.id.point_layout2);
        mPointView3 = rootView.findViewById(R.id.point_layout3);

        mBoutiqueView1 = rootView.findViewById(R.id.boutique_layout1);
        mBoutiqueView2 = rootView.findViewById(R.id.boutique_layout2);
        mBoutiqueView3 = rootView.findViewById(R.id.boutique_layout3);

        mJSPView1 = rootView.findViewById(R.id.conjugal_relation_layout1);
        mJSPView2 = rootView.findViewById(R.id.conjugal_relation_layout2);
        mJSPView3 = rootView.findViewById(R.id.conjugal_relation_layout3);
        mJSPView4 = rootView.findViewById(R.id.conjugal_relation_layout4);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // All cards share one listener, registered before any data arrives; it acts only on the
        // tag each card gets when it is filled.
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
        // This fragment sends its own request instead of reusing the data FamilyFragmentTwo loads
        // to build its tabs.
        getPresenter().getFamilyHome(2);
    }

    private View.OnClickListener courseClickListener = (v -> {
        Object tag = v.getTag();
        // String.valueOf turns the tag, which holds the course id, into text; only a numeric value
        // opens the detail screen, and the id is parsed back to int for the extra.
        if (RxDataTool.isNumber(String.valueOf(tag))) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra(CourseDetailActivity.ARG_PG_ID, RxDataTool.stringToInt(String.valueOf(tag)));
            startActivity(intent);
        }
    });

    @Override
    public void getFamilyHomeSucceed(List<PointFragmentResult> data) {
        // Each section is filled only when its category is in the result; slots past the end of a
        // category's courses keep their layout defaults.
        if (data.size() > 1) {
            // Example: a response with two categories fills the first section from index 1 and the
            // third section from index 0, and leaves the other two sections as laid out.
            mZha.setText(data.get(1).getClassify().getNavigationName());
            // navigationStyle is reassigned before each section, so each section's cards use its
            // own category's style.
            navigationStyle = data.get(1).getClassify().getNavigationStyle();
            initProductsToItemSquareThumb(data.get(1).getCourse(), mCharacterView1, 0);
            initProductsToItemSquareThumb(data.get(1).getCourse(), mCharacterView2, 1);
            initProductsToItemSquareThumb(data.get(1).getCourse(), mCharacterView3, 2);
            initProductsToItemSquareThumb(data.get(1).getCourse(), mCharacterView4, 3);
        }
        if (data.size() > 2) {
            mZhj.setText(data.get(2).getClassify().getNavigationName());
            navigationStyle = data.get(2).getClassify().getNavigationStyle();
            initProductsToItemSquareThumb(data.get(2).getCourse(), mPointView1, 0);
            initProductsToItemSquareThumb(data.get(2).getCourse(), mPointView2, 1);
            initProductsToItemSquareThumb(data.get(2).getCourse(), mPointView3, 2);
        }
        // Index 0 is filled third, after indexes 1 and 2; the order matters only for
        // navigationStyle, which each block sets again.
        if (data.size() > 0) {
            mZhy.setText(data.get(0).getClassify().getNavigationName());
            navigationStyle = data.get(0).getClassify().getNavigationStyle();
            initProductsToItemSquareThumb(data.get(0).getCourse(), mBoutiqueView1, 0);
            initProductsToItemSquareThumb(data.get(0).getCourse(), mBoutiqueView2, 1);
            initProductsToItemSquareThumb(data.get(0).getCourse(), mBoutiqueView3, 2);
        }
        if (data.size() > 3) {
            mJpkc.setText(data.get(3).getClassify().getNavigationName());
            navigationStyle = data.get(3).getClassify().getNavigationStyle();
            initProductsToItemSquareThumb(data.get(3).getCourse(), mJSPView1, 0);
            initProductsToItemSquareThumb(data.get(3).getCourse(), mJSPView2, 1);
            initProductsToItemSquareThumb(data.get(3).getCourse(), mJSPView3, 2);
            initProductsToItemSquareThumb(data.get(3).getCourse(), mJSPView4, 3);
        }
    }

    /**
     * On failure nothing is shown: the sections keep their layout defaults and the cards stay
     * untagged.
     */
    @Override
    public void getFamilyHomeFailed(String errorMsg) {

    }

    /**
     * 把列表中 index 位置的课程填充到条目 view，并以课程 id 作为 view 的 tag
     */
    private void initProductsToItemSquareThumb(List<PointFragmentCourse> courses, View view, int index) {
        // A null element, or an index past the end of the list, leaves the view untouched and
        // untagged.
        PointFragmentCourse data = courses != null && index < courses.size() ? courses.get(index) : null;
        if (data != null) {
            // The tag is what courseClickListener reads to open this course.
            view.setTag(data.getPgId());
            ImageView thumbIv = view.findViewById(R.id.course_thumb_iv);
            TextView titleTv = view.findViewById(R.id.course_title_tv);
            TextView contentTv = view.findViewById(R.id.course_content_tv);
            TextView clickCountTv = view.findViewById(R.id.course_click_count_tv);
            TextView tvVip = view.findViewById(R.id.tv_vip);
            TextView tvJs = view.findViewById(R.id.tv_js);
            // Style 1 loads the large thumbnail and styles 2 to 4 load the square one, all with 4
            // dp rounded corners; any other value loads no image and leaves whatever the view
            // already shows.
            switch (navigationStyle) {
                case 1:
                    Glide.with(getContext())
                            .load(data.getPgThumbBig())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                            .into(thumbIv);
                    break;
                case 2:
                    Glide.with(getContext())
                            .load(data.getPgThumbSquare())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                            .into(thumbIv);
                    break;

                case 3:
                    Glide.with(getContext())
                            .load(data.getPgThumbSquare())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                            .into(thumbIv);
                    break;

                case 4:
                    Glide.with(getContext())
                            .load(data.getPgThumbSquare())
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                            .into(thumbIv);
                    break;
            }

            contentTv.setText(data.getPgSummary());
            long clickCount = data.getPgClickCount();
            // Counts above 10000 are divided by 10000 and shown with two decimals in the default
            // locale, followed by the first suffix; counts of 10000 or fewer are shown whole with
            // the second suffix. Example: 12345 gives 1.23 and 10000 gives 10000.
            clickCountTv.setText(clickCount > 10000 ? String.format("%.2f",
                    clickCount / 10000d) + "万人已学习" : clickCount + "人已学习");
            // Pay types other than 1 and 2 leave the label's existing text in place.
            switch (data.getPgIsPay()) {
                case 1:
                    tvVip.setText("免费");
                    break;
                case 2:
                    tvVip.setText("VIP免费");
                    break;
            }
            titleTv.setText(data.getPgTitle());
            // The teacher name is shown after a fixed prefix.
            tvJs.setText("讲师：" + data.getTeacherName());
        }
    }

    @Override
    public FamilyPresenterTwo createPresenter() {
        return new FamilyPresenterTwo();
    }
}
