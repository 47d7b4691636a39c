/*
 * Displays one ranking list from the fragment_zhoubang layout. onCreateView reads the list type
 * from the arguments, loads the current user's id, binds the header views and requests the ranking
 * from ZhouBangPresenter. The answer arrives through the ZhouBangView callbacks getZhouBangSucceed
 * or getZhouBangFailed. A successful result fills three fixed header slots from the first three
 * entries and passes the remainder to the RecyclerView adapter. It also shows the user's own rank
 * when the user appears in the list.
 */
package com.lorrivo.wnccc.module.retailteam.retail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseFragment;
import com.lorrivo.wnccc.data.source.local.prefs.AppPreferences;
import com.lorrivo.wnccc.module.material.image.MaterialFragmentAdapter;
import com.lorrivo.wnccc.module.retailteam.ZhouBangAdaptyer;
import com.lorrivo.wnccc.module.retailteam.ZhouBangListTeam;
import com.lorrivo.wnccc.module.retailteam.ZhouBangPresenter;
import com.lorrivo.wnccc.module.retailteam.ZhouBangView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;

import java.util.List;

public class RetailZhouBangFragment extends BaseFragment<ZhouBangView, ZhouBangPresenter> implements ZhouBangView {


    /**
     * Id of the logged-in user. It is matched against each entry's getUId() to locate the user's
     * own rank.
     */
    private int uId;
    public static final String ARG_PC_TYPE = "listType";
    private LinearLayout Glayout;
    private LinearLayout Vlayout;
    private TextView Tnumber;
    private ImageView portoait1;
    private ImageView portoait2;
    private ImageView portoait3;
    ZhouBangAdaptyer adaptyer;
    private TextView name1;
    private TextView name2;
    private TextView name3;
    private TextView number1;
    private TextView number2;
    private TextView number3;
    private LinearLayout llnumber1;
    private LinearLayout llnumber2;
    private LinearLayout llnumber3;
    private List<View> mPointViews;
    /**
     * Read from the arguments and left at 0 without them. RetailActivity passes 3 for this page.
     */
    private int listType;
    private RecyclerView recyclerView;
    View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_zhoubang, container, false);
        if (getArguments() != null) {
            listType = getArguments().getInt(ARG_PC_TYPE);
        }

        uId = AppPreferences.getUserUId(getActivity());
        Tnumber = (TextView) view.findViewById(R.id.tv_number);
        portoait1 = (ImageView) view.findViewById(R.id.imv_portoait1);
        portoait2 = (ImageView) view.findViewById(R.id.imv_portoait2);
        portoait3 = (ImageView) view.findViewById(R.id.imv_portoait3);
        name1 = (TextView) view.findViewById(R.id.tv_name1);
        name2 = (TextView) view.findViewById(R.id.tv_name2);
        name3 = (TextView) view.findViewById(R.id.tv_name3);
        number1 = (TextView) view.findViewById(R.id.tv_number1);
        number2 = (TextView) view.findViewById(R.id.tv_number2);
        number3 = (TextView) view.findViewById(R.id.tv_number3);
        llnumber1 = (LinearLayout) view.findViewById(R.id.ll_number1);
        llnumber2 = (LinearLayout) view.findViewById(R.id.ll_number2);
        llnumber3 = (LinearLayout) view.findViewById(R.id.ll_number3);
        Glayout = (LinearLayout) view.findViewById(R.id.gone_layout);
        Vlayout = (LinearLayout) view.findViewById(R.id.vis_layout);

        // Asks for the ranking of listType. One of the two callbacks below receives the reply.
        presenter.getZhouBang(listType);


        recyclerView = (RecyclerView) view.findViewById(R.id.course_list);


        // recyclerView.getAdapter() in getZhouBangSucceed returns this same object.
        adaptyer = new ZhouBangAdaptyer();
        recyclerView.setAdapter(adaptyer);
        return view;
    }


    @Override
    public ZhouBangPresenter createPresenter() {
        return new ZhouBangPresenter();
    }


    @Override
    public void getZhouBangSucceed(List<ZhouBangListTeam> list) {
        // A null or empty result swaps the ranking layout for the empty-state layout. Nothing else
        // is filled.
        if (list == null || list.size() == 0) {
            Vlayout.setVisibility(View.GONE);
            Glayout.setVisibility(View.VISIBLE);
        } else {
            // "999+" stays when the user is not in the list. Otherwise the loop shows the
            // getNumber() of the first non-null entry whose getUId() equals uId and then breaks.
            // For example, a match at index 7 shows entry 7's number.
            Tnumber.setText("999+");
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && uId == list.get(i).getUId()) {
                    Tnumber.setText(list.get(i).getNumber() + "");
                    break;
                }
            }
            // Index 0 exists because the list is non-empty here. If that entry is null, its name
            // and count row are hidden instead. Avatars use 4dp rounded corners converted to
            // pixels, with default_photo as placeholder and error image.
            if (list.get(0) != null) {
                Glide.with(getActivity()).load(list.get(0).getUAvatar()).placeholder(R.mipmap.default_photo).error(R.mipmap.default_photo).apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)))).into(portoait1);
                name1.setText(list.get(0).getUNickname());
                number1.setText(list.get(0).getPushTotal() + "人");
            } else {
                name1.setVisibility(View.GONE);
                llnumber1.setVisibility(View.GONE);
            }
            // The size checks guard short lists. A one-entry list hides the name and count rows of
            // slots 2 and 3.
            if (list.size() > 1 && list.get(1) != null) {
                Glide.with(getActivity()).load(list.get(1).getUAvatar()).placeholder(R.mipmap.default_photo).error(R.mipmap.default_photo).apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)))).into(portoait2);
                name2.setText(list.get(1).getUNickname());
                number2.setText(list.get(1).getPushTotal() + "人");
            } else {
                name2.setVisibility(View.GONE);
                llnumber2.setVisibility(View.GONE);
            }
            if (list.size() > 2 && list.get(2) != null) {
                Glide.with(getActivity()).load(list.get(2).getUAvatar()).placeholder(R.mipmap.default_photo).error(R.mipmap.default_photo).apply(RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)))).into(portoait3);
                name3.setText(list.get(2).getUNickname());
                number3.setText(list.get(2).getPushTotal() + "人");
            } else {
                name3.setVisibility(View.GONE);
                llnumber3.setVisibility(View.GONE);
            }


            // This is the adaptyer set in onCreateView.
            RecyclerView.Adapter adapter = recyclerView.getAdapter();


            if (list == null || list.isEmpty()) {
                if (adapter != null) {
                    MaterialFragmentAdapter albumAdapter = (MaterialFragmentAdapter) adapter;
                    if (albumAdapter.isLoading()) {
                        albumAdapter.loadMoreEnd();
                    }
                }
                return;
            }
            // the top three are shown in the header, the rest go to the list
            adaptyer.addData(list.subList(Math.min(3, list.size()), list.size()));
            // The subList call above works like this. Six entries give indices 3 to 5. With 3 or
            // fewer entries, Math.min yields an empty range such as subList(1, 1), so only the
            // header is filled.
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getZhouBangFailed(String msg) {
        // Shows the failure message as a toast. The layouts are left unchanged.
        RxToast.normal(msg);
    }
}
