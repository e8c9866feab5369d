/*
 * Binds the media_item_view layout, whose ConstraintLayout root holds fifteen required children:
 * two image buttons, two linear layouts, five image views, one plain view and five text views.
 * inflate produces the view tree, and bind resolves each child by ID in a fixed order, throwing on
 * the first one absent, so a binding exists only when all fifteen were found. The fields are
 * public and final and are set once in the private constructor, and bind is the only way to obtain
 * an instance.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class MediaItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton uiAddButton;

  @NonNull
  public final LinearLayout uiButtonContainer;

  @NonNull
  public final ImageView uiImgFavorite;

  @NonNull
  public final ImageView uiImgLock;

  @NonNull
  public final ImageView uiImgMediaCover;

  @NonNull
  public final ImageView uiImgPinned;

  @NonNull
  public final ImageView uiImgRatingIcon;

  /**
   * Declared as plain View, so any widget type with this ID passes the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View uiProgressDivider;

  @NonNull
  public final LinearLayout uiRatingContainerPoint10;

  @NonNull
  public final ImageButton uiSubtractButton;

  @NonNull
  public final TextView uiTxtAiringIn;

  @NonNull
  public final TextView uiTxtEpCount;

  @NonNull
  public final TextView uiTxtEpMax;

  @NonNull
  public final TextView uiTxtMediaTitle;

  @NonNull
  public final TextView uiTxtRatingInfo;

  /**
   * Takes the children in the same order bind finds them. Swapping two arguments of equal type,
   * such as two of the five TextViews, would still compile but wire the wrong views to the fields.
   */
  private MediaItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton uiAddButton, @NonNull LinearLayout uiButtonContainer,
      @NonNull ImageView uiImgFavorite, @NonNull ImageView uiImgLock,
      @NonNull ImageView uiImgMediaCover, @NonNull ImageView uiImgPinned,
      @NonNull ImageView uiImgRatingIcon, @NonNull View uiProgressDivider,
      @NonNull LinearLayout uiRatingContainerPoint10, @NonNull ImageButton uiSubtractButton,
      @NonNull TextView uiTxtAiringIn, @NonNull TextView uiTxtEpCount, @NonNull TextView uiTxtEpMax,
      @NonNull TextView uiTxtMediaTitle, @NonNull TextView uiTxtRatingInfo) {
    this.rootView = rootView;
    this.uiAddButton = uiAddButton;
    this.uiButtonContainer = uiButtonContainer;
    this.uiImgFavorite = uiImgFavorite;
    this.uiImgLock = uiImgLock;
    this.uiImgMediaCover = uiImgMediaCover;
    this.uiImgPinned = uiImgPinned;
    this.uiImgRatingIcon = uiImgRatingIcon;
    this.uiProgressDivider = uiProgressDivider;
    this.uiRatingContainerPoint10 = uiRatingContainerPoint10;
    this.uiSubtractButton = uiSubtractButton;
    this.uiTxtAiringIn = uiTxtAiringIn;
    this.uiTxtEpCount = uiTxtEpCount;
    this.uiTxtEpMax = uiTxtEpMax;
    this.uiTxtMediaTitle = uiTxtMediaTitle;
    this.uiTxtRatingInfo = uiTxtRatingInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it afterwards, with the parent used only for
    // layout params. A true attachToParent with a null parent therefore fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.media_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaItemViewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each local takes its widget type from the assignment. An ID that exists but belongs to a
    // different widget class fails with a ClassCastException on that line, rather than through the
    // missing-ID path.
    missingId: {
      id = R.id.ui_add_button;
      ImageButton uiAddButton = ViewBindings.findChildViewById(rootView, id);
      if (uiAddButton == null) {
        break missingId;
      }

      id = R.id.ui_button_container;
      LinearLayout uiButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiButtonContainer == null) {
        break missingId;
      }

      id = R.id.ui_img_favorite;
      ImageView uiImgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (uiImgFavorite == null) {
        break missingId;
      }

      id = R.id.ui_img_lock;
      ImageView uiImgLock = ViewBindings.findChildViewById(rootView, id);
      if (uiImgLock == null) {
        break missingId;
      }

      id = R.id.ui_img_media_cover;
      ImageView uiImgMediaCover = ViewBindings.findChildViewById(rootView, id);
      if (uiImgMediaCover == null) {
        break missingId;
      }

      // If both ui_img_pinned and ui_txt_ep_max were absent, this sixth lookup would be the one
      // reported, because the break skips every later ID, including ui_txt_ep_max.
      id = R.id.ui_img_pinned;
      ImageView uiImgPinned = ViewBindings.findChildViewById(rootView, id);
      if (uiImgPinned == null) {
        break missingId;
      }

      id = R.id.ui_img_rating_icon;
      ImageView uiImgRatingIcon = ViewBindings.findChildViewById(rootView, id);
      if (uiImgRatingIcon == null) {
        break missingId;
      }

      id = R.id.ui_progress_divider;
      View uiProgressDivider = ViewBindings.findChildViewById(rootView, id);
      if (uiProgressDivider == null) {
        break missingId;
      }

      id = R.id.ui_rating_container_point10;
      LinearLayout uiRatingContainerPoint10 = ViewBindings.findChildViewById(rootView, id);
      if (uiRatingContainerPoint10 == null) {
        break missingId;
      }

      id = R.id.ui_subtract_button;
      ImageButton uiSubtractButton = ViewBindings.findChildViewById(rootView, id);
      if (uiSubtractButton == null) {
        break missingId;
      }

      id = R.id.ui_txt_airing_in;
      TextView uiTxtAiringIn = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtAiringIn == null) {
        break missingId;
      }

      id = R.id.ui_txt_ep_count;
      TextView uiTxtEpCount = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtEpCount == null) {
        break missingId;
      }

      id = R.id.ui_txt_ep_max;
      TextView uiTxtEpMax = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtEpMax == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_title;
      TextView uiTxtMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaTitle == null) {
        break missingId;
      }

      id = R.id.ui_txt_rating_info;
      TextView uiTxtRatingInfo = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtRatingInfo == null) {
        break missingId;
      }

      // The root cast is not checked at compile time: a root that is not a ConstraintLayout throws
      // a ClassCastException here, after all fifteen lookups have passed.
      return new MediaItemViewBinding((ConstraintLayout) rootView, uiAddButton, uiButtonContainer,
          uiImgFavorite, uiImgLock, uiImgMediaCover, uiImgPinned, uiImgRatingIcon,
          uiProgressDivider, uiRatingContainerPoint10, uiSubtractButton, uiTxtAiringIn,
          uiTxtEpCount, uiTxtEpMax, uiTxtMediaTitle, uiTxtRatingInfo);
    }
    // id still holds the value from the failed lookup; getResourceName renders it as
    // package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
