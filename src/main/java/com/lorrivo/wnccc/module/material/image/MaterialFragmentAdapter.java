/*
 * Binds each material row: name, avatar, praise count and icon, time, expandable text, VIP badge
 * and a nine-image grid. The four action views are registered as child click targets, and the
 * fragment's listener handles their taps. A tap on a grid picture opens the image preview with a
 * shared-element transition. It passes the row's URL list and the tapped row and image indices,
 * which the fragment later uses to retarget the return transition.
 */
package com.lorrivo.wnccc.module.material.image;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.module.excellentcourse.ImagePreviewActivity;
import com.lorrivo.wnccc.module.material.bean.Material;
import com.lorrivo.wnccc.util.DataUtils;
import com.lorrivo.wnccc.util.ExpandableTextView;
import com.lorrivo.wnccc.util.NineGridLayout.view.NineGridImageLayout;
import com.lorrivo.wnccc.util.NineGridLayout.view.OnItemPictureClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vondear.rxtool.RxImageTool;

import java.util.ArrayList;
import java.util.List;

public class MaterialFragmentAdapter extends BaseQuickAdapter<Material, BaseViewHolder> {

    /**
     * Reassigned on every bind, so it refers only to the grid of the most recently bound row. The
     * picture listener below captures item, not this field.
     */
    NineGridImageLayout nineGridImageLayout;
    private List<Material  > list;

    public MaterialFragmentAdapter() {
        super(R.layout.item_material_fragment);
    }

    @Override
    protected void convert(BaseViewHolder helper, Material item) {

        helper.setText(R.id.tv_title, item.getUsername())
                .setText(R.id.tv_praise, "点赞" + item.getPraise())
                .setText(R.id.tv_time, DataUtils.getTimeFormatText(item.getUpdateTime()));
        ImageView imv_vip = helper.getView(R.id.imv_vip);
        //圆角
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px((float) 4.0)));
        // The placeholder shows while the avatar loads, and the fallback shows when the avatar URL
        // is null; both use the default avatar.
        Glide.with(mContext).load(item.getAvatar())
                .apply(options)
                .placeholder(R.mipmap.course_tx)
                .fallback(R.mipmap.course_tx)
                .into((ImageView) helper.getView(R.id.tv_head));


        ExpandableTextView expandableTextView = (ExpandableTextView) helper.getView(R.id.tv_content);
        expandableTextView.setText(item.getDescription());

        nineGridImageLayout = (NineGridImageLayout) helper.getView(R.id.nineimagelayout);
        TextView tv_praise = (TextView) helper.getView(R.id.tv_praise);

        Drawable gmDrawable;
        // The icon is set in both branches on every bind, so a recycled row never keeps the
        // previous item's praise icon.
        if (item.getIsPraise() == 1) {
            gmDrawable = tv_praise.getResources().getDrawable(R.mipmap.icon_ok_praise);
        } else {
            gmDrawable = tv_praise.getResources().getDrawable(R.mipmap.icon_praise);
        }
        tv_praise.setCompoundDrawablesWithIntrinsicBounds(null, gmDrawable, null, null);

        // Taps on these four views are forwarded, with the row position, to the
        // OnItemChildClickListener that the fragment set.
        helper.addOnClickListener(R.id.tv_praise)
                .addOnClickListener(R.id.tv_img)
                .addOnClickListener(R.id.tv_copy)
                .addOnClickListener(R.id.tv_trasmit);
        nineGridImageLayout.setItemPosition(helper.getLayoutPosition());//记录当前位置
        nineGridImageLayout.setSpacing(15f);
        //根据List<String> 填充图片

        // A null list empties the grid, so a recycled row drops the previous item's images.
        nineGridImageLayout.setUrlList(item.getContent());//设置图片集合

        // Any value other than 1 hides the badge. INVISIBLE keeps the badge's space, so the row
        // layout does not shift.
        if (item.getIsVip() != 1) {
            imv_vip.setVisibility(View.INVISIBLE);
        } else {
            imv_vip.setVisibility(View.VISIBLE);

        }

        //点击九宫格图片事件
        nineGridImageLayout.setListener(new OnItemPictureClickListener() {
            // The intent carries the row's full URL list and the tapped row and image indices. The
            // tapped ImageView's transition name links it to the matching image in the preview.
            // The casts require the adapter's context to be an Activity and the content list to be
            // an ArrayList.
            @Override
            public void onItemPictureClick(int position , int iposition, String url, List<String> urlList, ImageView imageView) {
                //图片的点击事件
                Intent intent = new Intent(mContext, ImagePreviewActivity.class);

                intent.putStringArrayListExtra("imageList", (ArrayList<String>) item.getContent());//传递集合
                intent.putExtra("start_item_position", position);
                intent.putExtra("start_item_image_position",iposition);
                ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation((Activity) mContext, imageView, imageView.getTransitionName());

                mContext.startActivity(intent, activityOptions.toBundle());


            }


        });


    }

}
