/*
 * Binds the activity_image_detail layout, exposing its toolbar and a PhotoView for the image,
 * while the root ConstraintLayout stays private behind getRoot. The inflate overloads inflate the
 * layout without attaching it, attach it by hand if asked, and then defer to bind, which resolves
 * both views or throws.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.britetra.oujo.R;

public final class ActivityImageDetailBinding implements ViewBinding {
    public final Toolbar imageDetailToolbar;
    private final ConstraintLayout rootView;
    public final PhotoView uiImgImageDetail;

    private ActivityImageDetailBinding(ConstraintLayout rootView, Toolbar imageDetailToolbar, PhotoView uiImgImageDetail) {
        this.rootView = rootView;
        this.imageDetailToolbar = imageDetailToolbar;
        this.uiImgImageDetail = uiImgImageDetail;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityImageDetailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityImageDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_image_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the toolbar first and the PhotoView second; if the toolbar is missing, the
     * PhotoView is never looked up, so only image_detail_toolbar appears in the exception message.
     */
    public static ActivityImageDetailBinding bind(View rootView) {
        String missingId;
        Toolbar imageDetailToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, R.id.image_detail_toolbar);
        if (imageDetailToolbar == null) {
            missingId = rootView.getResources().getResourceName(R.id.image_detail_toolbar);
        } else {
            PhotoView uiImgImageDetail = (PhotoView) ViewBindings.findChildViewById(rootView, R.id.ui_img_image_detail);
            if (uiImgImageDetail == null) {
                missingId = rootView.getResources().getResourceName(R.id.ui_img_image_detail);
            } else {
                // Reached only when both lookups succeed; the cast requires a ConstraintLayout
                // root, and any other type throws ClassCastException instead of the missing-ID
                // error.
                return new ActivityImageDetailBinding((ConstraintLayout) rootView, imageDetailToolbar, uiImgImageDetail);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
