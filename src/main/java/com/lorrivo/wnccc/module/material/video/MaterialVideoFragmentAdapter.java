/*
 * Binds each Material into one item_material_video_fragment row. It fills the name, praise count
 * and formatted update time, and the expandable description. It chooses the praise icon from
 * isPraise and loads the avatar and thumbnail through Glide with rounded corners. It toggles the
 * VIP badge. Taps on the praise, video, copy, transmit and thumbnail views are registered as child
 * clicks, so the host screen handles them through the adapter's child-click listener, not here.
 */
package com.lorrivo.wnccc.module.material.video;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrivo.wnccc.R;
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

import java.util.List;

public class MaterialVideoFragmentAdapter extends BaseQuickAdapter<Material, BaseViewHolder>{
        private OnItemPictureClickListener listener;
        private List<String> list;
        /**
         * Package-private, so only classes in this package can create the adapter. The row layout
         * is fixed by the super call.
         */
        MaterialVideoFragmentAdapter() {
                super(R.layout.item_material_video_fragment);
                }

                @Override
                protected void convert(BaseViewHolder helper, Material material) {
                // The praise text is a literal prefix followed by the raw count, for example 12
                // gives "点赞12".
                helper.setText(R.id.tv_title,material.getUsername())
                .setText(R.id.tv_praise, "点赞"+ material.getPraise())
                .setText(R.id.tv_time, DataUtils.getTimeFormatText(material.getUpdateTime()));

                ImageView ivVip = helper.getView(R.id.imv_vip);
                ExpandableTextView expandableTextView = helper.getView(R.id.tv_content);
                expandableTextView.setText(material.getDescription());
                NineGridImageLayout nineGridImageLayout = helper.getView(R.id.nineimagelayout);
                // Registration runs on every bind because rows are recycled. A child click carries
                // the row position, so the handler can look up the matching Material.
                helper.addOnClickListener(R.id.tv_praise)
                .addOnClickListener(R.id.tv_video)
                .addOnClickListener(R.id.tv_copy)
                .addOnClickListener(R.id.tv_trasmit)
                .addOnClickListener(R.id.image_video);

                TextView tvPraise = helper.getView(R.id.tv_praise);

                // An isPraise value of 1 sets the praised icon on top of the praise text.
                Drawable drawable = tvPraise.getResources().getDrawable(material.getIsPraise() == 1
                        ? R.mipmap.icon_ok_praise : R.mipmap.icon_praise);
                        // The icon goes in the top slot, the second argument, so it sits above the
                        // text. The other slots are cleared.
                        tvPraise.setCompoundDrawablesWithIntrinsicBounds(null, drawable,null,null);


                        // Converting 4 dp to pixels at run time keeps the corner radius the same
                        // physical size on any screen density. The same options serve both images.
                        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(RxImageTool.dp2px(4)));
                        // course_tx shows while the avatar loads and also when the avatar value is
                        // null.
                        Glide.with(mContext).load(material.getAvatar()).apply(options).placeholder(R.mipmap.course_tx)
                .fallback(R.mipmap.course_tx)
                .into((ImageView) helper.getView(R.id.tv_head));
                Glide.with(mContext).load(material.getThumb()).apply(options)
                .into((ImageView) helper.getView(R.id.image_video));
                // Any value other than 1 hides the badge. INVISIBLE keeps its space, so the row
                // layout does not shift. Both branches set visibility because a recycled view
                // keeps the previous row's state.
                if (material.getIsVip()!=1){//非VIP
                        ivVip.setVisibility(View.INVISIBLE);
                }else {
                        ivVip.setVisibility(View.VISIBLE);
                }

                }

}
