/*
 * Glide target that shows the loaded image as a TextView's top compound drawable, sized to its
 * intrinsic bounds.
 */
package com.lorrivo.wnccc.manager;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class TextViewDrawableTopTarget extends CustomViewTarget<TextView, Drawable> {

    public TextViewDrawableTopTarget(@NonNull TextView view) {
        super(view);
    }

    /**
     * The released image is replaced by the placeholder, so the view never draws a recycled bitmap.
     */
    @Override
    protected void onResourceCleared(@Nullable Drawable placeholder) {
        view.setCompoundDrawablesWithIntrinsicBounds(null, placeholder, null, null);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // The null arguments clear any left, right and bottom drawables the view already had.
        view.setCompoundDrawablesWithIntrinsicBounds(null, resource, null, null);
    }

    /**
     * On failure the current drawable stays in place and the error drawable is ignored.
     */
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
    }
}
