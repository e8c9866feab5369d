/*
 * Provides typed references to the fragment_privacy layout: a Button and two TextViews inside a
 * ConstraintLayout root. inflate builds the views and hands the root to bind, which looks up the
 * three children by id in a fixed order. Success yields an immutable holder of those views. The
 * first failed lookup ends binding with a NullPointerException naming that id.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class FragmentPrivacyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button uiBtnAnilistPrivacy;

  @NonNull
  public final TextView uiTxtPrivacyPolicy;

  @NonNull
  public final TextView uiTxtVersionLabel;

  private FragmentPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button uiBtnAnilistPrivacy, @NonNull TextView uiTxtPrivacyPolicy,
      @NonNull TextView uiTxtVersionLabel) {
    this.rootView = rootView;
    this.uiBtnAnilistPrivacy = uiBtnAnilistPrivacy;
    this.uiTxtPrivacyPolicy = uiTxtPrivacyPolicy;
    this.uiTxtVersionLabel = uiTxtVersionLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy, parent, false);
    // The root is added by hand, after inflation with attach false, so that a null parent is
    // allowed whenever attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ui_btn_anilist_privacy;
      Button uiBtnAnilistPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnAnilistPrivacy == null) {
        break missingId;
      }

      id = R.id.ui_txt_privacy_policy;
      TextView uiTxtPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtPrivacyPolicy == null) {
        break missingId;
      }

      id = R.id.ui_txt_version_label;
      TextView uiTxtVersionLabel = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtVersionLabel == null) {
        break missingId;
      }

      return new FragmentPrivacyBinding((ConstraintLayout) rootView, uiBtnAnilistPrivacy,
          uiTxtPrivacyPolicy, uiTxtVersionLabel);
    }
    // The resource name, not the raw int, goes into the message, so the absent view can be
    // identified from the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
