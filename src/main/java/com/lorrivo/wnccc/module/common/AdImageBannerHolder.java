/*
 * Binds one BaseMvpActivity.Ad to a banner page: initView finds the page's ImageView, and updateUI
 * loads the ad's thumbnail into it through Glide.
 */
package com.lorrivo.wnccc.module.common;

import android.view.View;
import android.widget.ImageView;

import com.lorrivo.wnccc.R;
import com.lorrivo.wnccc.base.BaseMvpActivity;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class AdImageBannerHolder extends Holder<BaseMvpActivity.Ad> {
    private ImageView mImageView;

    public AdImageBannerHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void initView(View itemView) {
        mImageView = (ImageView) itemView.findViewById(R.id.banner_iv);
    }

    @Override
    public void updateUI(BaseMvpActivity.Ad data) {
        // RoundedCorners takes its radius in pixels, so the corners are 10 px on every screen
        // density rather than a dp value.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(10));
        Glide.with(itemView.getContext())
                .load(data.getAdThumb())
                .apply(options)
                .into(mImageView);
    }
}
