/*
 * Shows a course's introduction, an HTML string passed under ARG_COURSE_INTRODUCTION, in a
 * WebView, together with an ad image that opens the VIP purchase screen when tapped. onCreate
 * reads the string from the arguments, and onCreateView formats it through WebContentFormatUtil
 * and loads it with no base URL.
 */
package com.lorrivo.wnccc.module.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.module.account.BuyVIPActivity;
import com.lorrivo.wnccc.util.WebContentFormatUtil;

public class CourseIntroductionFragment extends Fragment {

    public static final String ARG_COURSE_INTRODUCTION = "course_introduction";
    private String courseIntroductionStr;
    private WebView mWebView;
    private ImageView mCourseIntroductionAdIv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the string stays null and is still passed to WebContentFormatUtil.
        if (getArguments() != null) {
            courseIntroductionStr = getArguments().getString(ARG_COURSE_INTRODUCTION);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_course_introduction, container, false);
        mCourseIntroductionAdIv = (ImageView) view.findViewById(R.id.course_introduction_ad_iv);
        mWebView = (WebView) view.findViewById(R.id.web_view);
        // Wide viewport mode lets the page's viewport settings set the layout width, and the
        // horizontal scrollbar is hidden.
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().getBlockNetworkImage();
        mWebView.loadDataWithBaseURL(null, WebContentFormatUtil.getFinalContent(courseIntroductionStr), "text/html", "UTF-8", null);


        // The ad keeps the visibility the layout gives it; this fragment makes no VIP check.
        mCourseIntroductionAdIv.setOnClickListener(v -> {
            startActivity(new Intent(getContext(), BuyVIPActivity.class));
        });
        return view;
    }

}
