/*
 * Gives typed access to the nav_header_main layout: a ConstraintLayout root with one image view
 * and one text view. inflate builds the tree, and bind checks both children. If one is absent, it
 * throws a NullPointerException carrying that ID's resource name; otherwise it passes both views
 * to the private constructor.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class NavHeaderMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView uiImgProfileNav;

  @NonNull
  public final TextView uiTxtProfileNav;

  private NavHeaderMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView uiImgProfileNav, @NonNull TextView uiTxtProfileNav) {
    this.rootView = rootView;
    this.uiImgProfileNav = uiImgProfileNav;
    this.uiTxtProfileNav = uiTxtProfileNav;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attachment happens through addView, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.nav_header_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderMainBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // A missing ui_img_profile_nav stops the search before ui_txt_profile_nav is tried, so the
    // message only ever names one ID.
    missingId: {
      id = R.id.ui_img_profile_nav;
      ImageView uiImgProfileNav = ViewBindings.findChildViewById(rootView, id);
      if (uiImgProfileNav == null) {
        break missingId;
      }

      id = R.id.ui_txt_profile_nav;
      TextView uiTxtProfileNav = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtProfileNav == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with a ClassCastException.
      return new NavHeaderMainBinding((ConstraintLayout) rootView, uiImgProfileNav, uiTxtProfileNav);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
