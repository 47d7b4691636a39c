/*
 * Shows one leaderboard page with three parts: the first three entries in fixed podium slots, the
 * current user's rank in a header label, and every later entry in a RecyclerView. onCreateView
 * reads listType from the arguments and the user id from preferences, binds the views and asks
 * ZhouBangPresenter for the list. The presenter answers through the ZhouBangView callbacks,
 * getZhouBangSucceed or getZhouBangFailed. RetailTeamActivity creates this page with listType 2.
 */
package com.lorrivo.wnccc.module.retailteam;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.module.material.image.MaterialFragmentAdapter;
import com.lorrivo.wnccc.util.CircleImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;

import java.util.ArrayList;
import java.util.List;

public class YueBangFragment extends BaseFragment<ZhouBangView, ZhouBangPresenter> implements ZhouBangView {
    /**
     * Key for the int argument read in onCreateView. That value goes to the presenter as listType.
     */
    public static final String ARG_PC_TYPE = "listType";
    View view;
    ZhouBangAdaptyer adaptyer;
    private RecyclerView recyclerView;

    private LinearLayout Glayout;
    private LinearLayout Vlayout;
    private List<View> mPointViews;

    private TextView Tnumber;

    private LinearLayout llnumber1;
    private LinearLayout llnumber2;
    private LinearLayout llnumber3;

    private TextView name1;
    private TextView name2;
    private TextView name3;

    private CircleImageView portoait1;
    private CircleImageView portoait2;
    private CircleImageView portoait3;

    private TextView number1;
    private TextView number2;
    private TextView number3;
    private int listType;
    /**
     * Id of the logged-in user. Each entry's uId is compared with it to find the user's own rank.
     */
    private int uId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_zhoubang, container, false);
        // When the fragment has no arguments, listType stays 0 and 0 is what gets requested.
        if (getArguments() != null) {
            this.listType = getArguments().getInt(ARG_PC_TYPE);
        }
        uId= AppPreferences.getUserUId(getActivity());
        Tnumber=view.findViewById(R.id.tv_number);

        portoait1=view.findViewById(R.id.imv_portoait1);
        portoait2=view.findViewById(R.id.imv_portoait2);
        portoait3=view.findViewById(R.id.imv_portoait3);

        name1=view.findViewById(R.id.tv_name1);
        name2=view.findViewById(R.id.tv_name2);
        name3=view.findViewById(R.id.tv_name3);

        number1=view.findViewById(R.id.tv_number1);
        number2=view.findViewById(R.id.tv_number2);
        number3=view.findViewById(R.id.tv_number3);

        llnumber1=view.findViewById(R.id.ll_number1);
        llnumber2=view.findViewById(R.id.ll_number2);
        llnumber3=view.findViewById(R.id.ll_number3);

        Glayout=view.findViewById(R.id.gone_layout);
        Vlayout =view.findViewById(R.id.vis_layout);

        // The result comes back on the main thread after this method has returned, so the adapter
        // set just below already exists when the callback appends rows.
        presenter.getZhouBang(listType);
        recyclerView =  view.findViewById(R.id.course_list);
        adaptyer = new ZhouBangAdaptyer();
        recyclerView.setAdapter(adaptyer);
        return view;
    }


    @Override
    public ZhouBangPresenter createPresenter() {
        return new ZhouBangPresenter();
    }

    @Override
    public void getZhouBangSucceed(List<ZhouBangListTeam> listTeam) {
        // A null or empty list skips all of this and goes to the final else, which swaps the
        // content layout for the empty-state layout.
        if (listTeam != null&&listTeam.size()!=0){
            // Shows the number of the first entry whose uId matches this user. Every non-matching
            // entry before it writes "999+", so the label ends as "999+" only when no entry
            // matches. Example: a match at index 4 writes "999+" four times, then that entry's
            // number.
            for (int i = 0; i < listTeam.size(); i++) {
                if (listTeam.get(i)!=null&&uId==listTeam.get(i).getUId()){
                    Tnumber.setText(listTeam.get(i).getNumber()+"");
                    break;
                }else{
                    Tnumber.setText("999+");
                }
            }
            //第一个
            if (listTeam.get(0)!=null){
                Glide.with(getActivity())
                        .load(listTeam.get(0).getUAvatar())
                        .placeholder(R.mipmap.default_photo)
                        .error(R.mipmap.default_photo)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .into(portoait1);

                name1.setText(listTeam.get(0).getUNickname());
                // The count carries the 人 suffix, e.g. pushTotal 12 shows "12人".
                number1.setText(listTeam.get(0).getPushTotal()+"人");
            }else{
                name1.setVisibility(View.GONE);
                llnumber1.setVisibility(View.GONE);
            }

            // The size check keeps get(1) in range for a one-entry list. A missing second entry
            // hides only its name and count row, not its portrait.
            if (listTeam.size() > 1 && listTeam.get(1)!=null) {
                Glide.with(getActivity())
                        .load(listTeam.get(1).getUAvatar())
                        .placeholder(R.mipmap.default_photo)
                        .error(R.mipmap.default_photo)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .into(portoait2);

                name2.setText(listTeam.get(1).getUNickname());
                number2.setText(listTeam.get(1).getPushTotal()+"人");
            }else{
                name2.setVisibility(View.GONE);
                llnumber2.setVisibility(View.GONE);
            }

            // Same rule for the third slot: a list shorter than three, or a null third entry,
            // hides that name and count row.
            if (listTeam.size() > 2 && listTeam.get(2)!=null) {
                Glide.with(getActivity())
                        .load(listTeam.get(2).getUAvatar())
                        .placeholder(R.mipmap.default_photo)
                        .error(R.mipmap.default_photo)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4))))
                        .into(portoait3);

                name3.setText(listTeam.get(2).getUNickname());
                number3.setText(listTeam.get(2).getPushTotal()+"人");
            }else{
                name3.setVisibility(View.GONE);
                llnumber3.setVisibility(View.GONE);
            }

            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            List<ZhouBangListTeam> myQun = new ArrayList<>();
            if (listTeam != null && !listTeam.isEmpty()) {
                ((ZhouBangAdaptyer) adapter).addData(listTeam.subList(Math.min(3, listTeam.size()),listTeam.size()));
                adapter.notifyDataSetChanged();
            } else if (adapter != null) {
                MaterialFragmentAdapter materialAdapter = (MaterialFragmentAdapter) adapter;
                if (materialAdapter.isLoading())
                    materialAdapter.loadMoreEnd();
            }
        }else {
            // Empty result: hide the content layout and show the empty-state layout.
            Vlayout.setVisibility(View.GONE);
            Glayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getZhouBangFailed(String error) {
        // Shows the presenter's error text as a toast. The views keep whatever they showed before.
        RxToast.normal(error);
    }
}
