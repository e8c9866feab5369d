/*
 * Wraps the search result item layout so each child view is reached through a typed final field
 * instead of a lookup by id. Both inflate overloads end in bind, which finds every required child
 * under the root in a fixed order. It then either builds an instance through the private
 * constructor or throws with the name of the first id it could not find. getRoot hands back the
 * ConstraintLayout root that was passed to bind, so callers can add it to a list or parent.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

/**
 * Instances come only from the static factories, so every field is set once and is non-null
 * whenever bind returns.
 */
public final class SearchResultItemViewBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the view it is given, and getRoot returns this
   * same reference.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView uiImgSearchCover;

  @NonNull
  public final LinearLayout uiSearchEpchpContainer;

  @NonNull
  public final RelativeLayout uiSearchImageContainer;

  @NonNull
  public final ImageView uiSearchImgFavorite;

  @NonNull
  public final LinearLayout uiSearchRatingContainer;

  @NonNull
  public final TextView uiSearchStatusIndicator;

  @NonNull
  public final TextView uiSearchTypeText;

  @NonNull
  public final TextView uiTxtEpOrChap;

  @NonNull
  public final TextView uiTxtSearchRating;

  @NonNull
  public final TextView uiTxtSearchTitle;

  @NonNull
  public final TextView uiTxtSearchYear;

  /**
   * Private so that the only way in is bind, which passes in a view only after its null check has
   * passed.
   */
  private SearchResultItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView uiImgSearchCover, @NonNull LinearLayout uiSearchEpchpContainer,
      @NonNull RelativeLayout uiSearchImageContainer, @NonNull ImageView uiSearchImgFavorite,
      @NonNull LinearLayout uiSearchRatingContainer, @NonNull TextView uiSearchStatusIndicator,
      @NonNull TextView uiSearchTypeText, @NonNull TextView uiTxtEpOrChap,
      @NonNull TextView uiTxtSearchRating, @NonNull TextView uiTxtSearchTitle,
      @NonNull TextView uiTxtSearchYear) {
    this.rootView = rootView;
    this.uiImgSearchCover = uiImgSearchCover;
    this.uiSearchEpchpContainer = uiSearchEpchpContainer;
    this.uiSearchImageContainer = uiSearchImageContainer;
    this.uiSearchImgFavorite = uiSearchImgFavorite;
    this.uiSearchRatingContainer = uiSearchRatingContainer;
    this.uiSearchStatusIndicator = uiSearchStatusIndicator;
    this.uiSearchTypeText = uiSearchTypeText;
    this.uiTxtEpOrChap = uiTxtEpOrChap;
    this.uiTxtSearchRating = uiTxtSearchRating;
    this.uiTxtSearchTitle = uiTxtSearchTitle;
    this.uiTxtSearchYear = uiTxtSearchYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to generate layout params from, so the root
    // starts without them until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: attach is always false here, and the root is added by
    // hand below only when attachToParent is set, while parent still supplies the layout params.
    View root = inflater.inflate(R.layout.search_result_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every route to a binding passes through bind, so a layout that lacks a required child fails
    // here.
    return bind(root);
  }

  @NonNull
  public static SearchResultItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides which id gets reported when several views are absent; the first
      // missing one in this sequence wins.
      id = R.id.ui_img_search_cover;
      // This searches the descendants of rootView for the id and yields null when no such view
      // exists, which triggers the break.
      ImageView uiImgSearchCover = ViewBindings.findChildViewById(rootView, id);
      if (uiImgSearchCover == null) {
        break missingId;
      }

      id = R.id.ui_search_epchp_container;
      LinearLayout uiSearchEpchpContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiSearchEpchpContainer == null) {
        break missingId;
      }

      id = R.id.ui_search_image_container;
      RelativeLayout uiSearchImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiSearchImageContainer == null) {
        break missingId;
      }

      id = R.id.ui_search_img_favorite;
      ImageView uiSearchImgFavorite = ViewBindings.findChildViewById(rootView, id);
      if (uiSearchImgFavorite == null) {
        break missingId;
      }

      id = R.id.ui_search_rating_container;
      LinearLayout uiSearchRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiSearchRatingContainer == null) {
        break missingId;
      }

      id = R.id.ui_search_status_indicator;
      TextView uiSearchStatusIndicator = ViewBindings.findChildViewById(rootView, id);
      if (uiSearchStatusIndicator == null) {
        break missingId;
      }

      id = R.id.ui_search_type_text;
      TextView uiSearchTypeText = ViewBindings.findChildViewById(rootView, id);
      if (uiSearchTypeText == null) {
        break missingId;
      }

      id = R.id.ui_txt_ep_or_chap;
      TextView uiTxtEpOrChap = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtEpOrChap == null) {
        break missingId;
      }

      id = R.id.ui_txt_search_rating;
      TextView uiTxtSearchRating = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtSearchRating == null) {
        break missingId;
      }

      id = R.id.ui_txt_search_title;
      TextView uiTxtSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtSearchTitle == null) {
        break missingId;
      }

      id = R.id.ui_txt_search_year;
      TextView uiTxtSearchYear = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtSearchYear == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; if rootView is not a ConstraintLayout,
      // this cast throws ClassCastException instead of the exception below.
      return new SearchResultItemViewBinding((ConstraintLayout) rootView, uiImgSearchCover,
          uiSearchEpchpContainer, uiSearchImageContainer, uiSearchImgFavorite,
          uiSearchRatingContainer, uiSearchStatusIndicator, uiSearchTypeText, uiTxtEpOrChap,
          uiTxtSearchRating, uiTxtSearchTitle, uiTxtSearchYear);
    }
    // For example, if the first six lookups succeed and ui_search_type_text is absent, id still
    // holds that id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets the failure at bind time with the view named, rather than a null field
    // discovered later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
