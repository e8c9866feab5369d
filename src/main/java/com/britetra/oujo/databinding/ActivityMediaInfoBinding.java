/*
 * Holds typed references to the views of the activity_media_info layout, so callers can reach each
 * one without doing their own lookups. A caller either inflates the layout through one of the two
 * inflate methods, which both end in bind, or passes an already inflated root straight to bind.
 * bind looks up all twenty-four child views in a fixed order and builds the object only when every
 * one is found. Otherwise it throws a NullPointerException naming the first id that was not found.
 * All fields are final, so a binding keeps pointing at the view tree it was built from.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

/**
 * Implementing ViewBinding lets generic code call getRoot without knowing this concrete layout
 * type. Instances come only from bind, since the constructor is private.
 */
public final class ActivityMediaInfoBinding implements ViewBinding {
  /**
   * The layout's top-level view. It is private and reached only through getRoot, and bind assumes
   * it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is non-null once bind returns, because bind refuses to build the
   * object while any lookup came back null.
   */
  @NonNull
  public final LinearLayout dateLayoutUi;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView mediaInfoCoverimage;

  /**
   * Declared as the AndroidX Toolbar, so the view with this id must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final Toolbar mediaInfoToolbar;

  @NonNull
  public final ImageView staticIcStar;

  @NonNull
  public final ImageView staticInfoFavoritesIcon;

  @NonNull
  public final ImageView staticInfoRuntimeIcon;

  @NonNull
  public final TextView staticTxtInfo;

  @NonNull
  public final TextView staticTxtMediaInfoCountry;

  @NonNull
  public final TextView staticTxtMediaInfoGenres;

  @NonNull
  public final TextView staticTxtMediaInfoMediaFormat;

  @NonNull
  public final TextView staticTxtMediaInfoSynonyms;

  @NonNull
  public final TextView uiTxtInfoAvgScore;

  @NonNull
  public final TextView uiTxtInfoEndDate;

  @NonNull
  public final TextView uiTxtInfoFavorites;

  @NonNull
  public final TextView uiTxtInfoRuntime;

  @NonNull
  public final TextView uiTxtInfoStartDate;

  @NonNull
  public final TextView uiTxtMediaInfoCountry;

  @NonNull
  public final TextView uiTxtMediaInfoDescription;

  @NonNull
  public final TextView uiTxtMediaInfoGenres;

  @NonNull
  public final TextView uiTxtMediaInfoMediaFormat;

  @NonNull
  public final TextView uiTxtMediaInfoMediaTitle;

  @NonNull
  public final TextView uiTxtMediaInfoSynonyms;

  /**
   * Like the other fields it is only a reference: this class sets no text, image or listener on
   * any view.
   */
  @NonNull
  public final Button uiVisitOnlineButton;

  /**
   * Private so that bind is the only caller, which guarantees every argument was checked for null
   * before it is stored. Arguments arrive in the same order as the fields.
   */
  private ActivityMediaInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dateLayoutUi, @NonNull LinearLayout linearLayout,
      @NonNull ImageView mediaInfoCoverimage, @NonNull Toolbar mediaInfoToolbar,
      @NonNull ImageView staticIcStar, @NonNull ImageView staticInfoFavoritesIcon,
      @NonNull ImageView staticInfoRuntimeIcon, @NonNull TextView staticTxtInfo,
      @NonNull TextView staticTxtMediaInfoCountry, @NonNull TextView staticTxtMediaInfoGenres,
      @NonNull TextView staticTxtMediaInfoMediaFormat, @NonNull TextView staticTxtMediaInfoSynonyms,
      @NonNull TextView uiTxtInfoAvgScore, @NonNull TextView uiTxtInfoEndDate,
      @NonNull TextView uiTxtInfoFavorites, @NonNull TextView uiTxtInfoRuntime,
      @NonNull TextView uiTxtInfoStartDate, @NonNull TextView uiTxtMediaInfoCountry,
      @NonNull TextView uiTxtMediaInfoDescription, @NonNull TextView uiTxtMediaInfoGenres,
      @NonNull TextView uiTxtMediaInfoMediaFormat, @NonNull TextView uiTxtMediaInfoMediaTitle,
      @NonNull TextView uiTxtMediaInfoSynonyms, @NonNull Button uiVisitOnlineButton) {
    this.rootView = rootView;
    this.dateLayoutUi = dateLayoutUi;
    this.linearLayout = linearLayout;
    this.mediaInfoCoverimage = mediaInfoCoverimage;
    this.mediaInfoToolbar = mediaInfoToolbar;
    this.staticIcStar = staticIcStar;
    this.staticInfoFavoritesIcon = staticInfoFavoritesIcon;
    this.staticInfoRuntimeIcon = staticInfoRuntimeIcon;
    this.staticTxtInfo = staticTxtInfo;
    this.staticTxtMediaInfoCountry = staticTxtMediaInfoCountry;
    this.staticTxtMediaInfoGenres = staticTxtMediaInfoGenres;
    this.staticTxtMediaInfoMediaFormat = staticTxtMediaInfoMediaFormat;
    this.staticTxtMediaInfoSynonyms = staticTxtMediaInfoSynonyms;
    this.uiTxtInfoAvgScore = uiTxtInfoAvgScore;
    this.uiTxtInfoEndDate = uiTxtInfoEndDate;
    this.uiTxtInfoFavorites = uiTxtInfoFavorites;
    this.uiTxtInfoRuntime = uiTxtInfoRuntime;
    this.uiTxtInfoStartDate = uiTxtInfoStartDate;
    this.uiTxtMediaInfoCountry = uiTxtMediaInfoCountry;
    this.uiTxtMediaInfoDescription = uiTxtMediaInfoDescription;
    this.uiTxtMediaInfoGenres = uiTxtMediaInfoGenres;
    this.uiTxtMediaInfoMediaFormat = uiTxtMediaInfoMediaFormat;
    this.uiTxtMediaInfoMediaTitle = uiTxtMediaInfoMediaTitle;
    this.uiTxtMediaInfoSynonyms = uiTxtMediaInfoSynonyms;
    this.uiVisitOnlineButton = uiVisitOnlineButton;
  }

  /**
   * Returns the exact root passed to the constructor, typed as ConstraintLayout so callers need no
   * cast, for example when handing it to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no layout parameters from a container and is left detached. The
   * caller decides where it goes.
   */
  @NonNull
  public static ActivityMediaInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * then called on it.
   */
  @NonNull
  public static ActivityMediaInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater take the root's layout parameters
    // from parent, while the lines below decide whether to attach.
    View root = inflater.inflate(R.layout.activity_media_info, parent, false);
    if (attachToParent) {
      // Attachment happens before bind runs, so a failed lookup leaves the root already added to
      // parent when the exception propagates.
      parent.addView(root);
    }
    // The root goes to bind whether or not it was attached, and the lookups search only below the
    // root, so attachment does not change the result.
    return bind(root);
  }

  /**
   * Works on any already inflated tree, not only one from inflate. For example, a root with no
   * date_layout_ui view makes the very first lookup fail, and the method throws naming that id.
   */
  @NonNull
  public static ActivityMediaInfoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code below, with id
    // still holding the failing resource id. Only a full pass reaches the return inside it.
    missingId: {
      id = R.id.date_layout_ui;
      // findChildViewById searches the views beneath rootView and returns null when none carries
      // the id. The result is cast to the declared local type, so a view of the wrong class fails
      // with a ClassCastException instead.
      LinearLayout dateLayoutUi = ViewBindings.findChildViewById(rootView, id);
      if (dateLayoutUi == null) {
        break missingId;
      }

      // The order of these lookups decides which id the error names when several views are absent:
      // the earliest one in this sequence wins.
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.media_info_coverimage;
      ImageView mediaInfoCoverimage = ViewBindings.findChildViewById(rootView, id);
      if (mediaInfoCoverimage == null) {
        break missingId;
      }

      id = R.id.media_info_toolbar;
      Toolbar mediaInfoToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mediaInfoToolbar == null) {
        break missingId;
      }

      id = R.id.static_ic_star;
      ImageView staticIcStar = ViewBindings.findChildViewById(rootView, id);
      if (staticIcStar == null) {
        break missingId;
      }

      id = R.id.static_info_favorites_icon;
      ImageView staticInfoFavoritesIcon = ViewBindings.findChildViewById(rootView, id);
      if (staticInfoFavoritesIcon == null) {
        break missingId;
      }

      id = R.id.static_info_runtime_icon;
      ImageView staticInfoRuntimeIcon = ViewBindings.findChildViewById(rootView, id);
      if (staticInfoRuntimeIcon == null) {
        break missingId;
      }

      id = R.id.static_txt_info;
      TextView staticTxtInfo = ViewBindings.findChildViewById(rootView, id);
      if (staticTxtInfo == null) {
        break missingId;
      }

      id = R.id.static_txt_media_info_country;
      TextView staticTxtMediaInfoCountry = ViewBindings.findChildViewById(rootView, id);
      if (staticTxtMediaInfoCountry == null) {
        break missingId;
      }

      id = R.id.static_txt_media_info_genres;
      TextView staticTxtMediaInfoGenres = ViewBindings.findChildViewById(rootView, id);
      if (staticTxtMediaInfoGenres == null) {
        break missingId;
      }

      id = R.id.static_txt_media_info_media_format;
      TextView staticTxtMediaInfoMediaFormat = ViewBindings.findChildViewById(rootView, id);
      if (staticTxtMediaInfoMediaFormat == null) {
        break missingId;
      }

      id = R.id.static_txt_media_info_synonyms;
      TextView staticTxtMediaInfoSynonyms = ViewBindings.findChildViewById(rootView, id);
      if (staticTxtMediaInfoSynonyms == null) {
        break missingId;
      }

      id = R.id.ui_txt_info_avg_score;
      TextView uiTxtInfoAvgScore = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtInfoAvgScore == null) {
        break missingId;
      }

      id = R.id.ui_txt_info_end_date;
      TextView uiTxtInfoEndDate = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtInfoEndDate == null) {
        break missingId;
      }

      id = R.id.ui_txt_info_favorites;
      TextView uiTxtInfoFavorites = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtInfoFavorites == null) {
        break missingId;
      }

      id = R.id.ui_txt_info_runtime;
      TextView uiTxtInfoRuntime = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtInfoRuntime == null) {
        break missingId;
      }

      id = R.id.ui_txt_info_start_date;
      TextView uiTxtInfoStartDate = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtInfoStartDate == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_info_country;
      TextView uiTxtMediaInfoCountry = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaInfoCountry == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_info_description;
      TextView uiTxtMediaInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaInfoDescription == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_info_genres;
      TextView uiTxtMediaInfoGenres = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaInfoGenres == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_info_media_format;
      TextView uiTxtMediaInfoMediaFormat = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaInfoMediaFormat == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_info_media_title;
      TextView uiTxtMediaInfoMediaTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaInfoMediaTitle == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_info_synonyms;
      TextView uiTxtMediaInfoSynonyms = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaInfoSynonyms == null) {
        break missingId;
      }

      // This is the last lookup. Reaching the return below means all twenty-four views were found.
      id = R.id.ui_visit_online_button;
      Button uiVisitOnlineButton = ViewBindings.findChildViewById(rootView, id);
      if (uiVisitOnlineButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. A root of another type makes this
      // line throw ClassCastException even though every child was found.
      return new ActivityMediaInfoBinding((ConstraintLayout) rootView, dateLayoutUi, linearLayout,
          mediaInfoCoverimage, mediaInfoToolbar, staticIcStar, staticInfoFavoritesIcon,
          staticInfoRuntimeIcon, staticTxtInfo, staticTxtMediaInfoCountry, staticTxtMediaInfoGenres,
          staticTxtMediaInfoMediaFormat, staticTxtMediaInfoSynonyms, uiTxtInfoAvgScore,
          uiTxtInfoEndDate, uiTxtInfoFavorites, uiTxtInfoRuntime, uiTxtInfoStartDate,
          uiTxtMediaInfoCountry, uiTxtMediaInfoDescription, uiTxtMediaInfoGenres,
          uiTxtMediaInfoMediaFormat, uiTxtMediaInfoMediaTitle, uiTxtMediaInfoSynonyms,
          uiVisitOnlineButton);
    }
    // Reached only through a break, so id is the first absent view. getResourceName turns the
    // integer into its readable package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so the failure surfaces when binding, before any field
    // could be read as null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
