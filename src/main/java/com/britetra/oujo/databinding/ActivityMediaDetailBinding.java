/*
 * Gives typed, non-null access to the views of the activity_media_detail layout. Callers either
 * call inflate, which inflates the layout and passes its root to bind, or call bind directly on a
 * view already inflated from that layout. bind looks up every required child by id in a fixed
 * order. It builds the binding only when all lookups succeed; otherwise it throws a
 * NullPointerException naming the first id it could not find. Once built, every field is final and
 * holds the view found for its id, and getRoot hands back the root view that was bound.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;
import com.britetra.oujo.viewelements.UncheckableRadioButton;

/**
 * Instances come only from bind, since the constructor is private, so any instance a caller holds
 * has already passed every lookup in bind.
 */
public final class ActivityMediaDetailBinding implements ViewBinding {
  /**
   * Private and reached through getRoot; it is typed ConstraintLayout because bind casts the bound
   * root to that type before passing it in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and set once in the constructor, and bind only constructs
   * after each lookup returned non-null, so callers can use these fields without null checks for
   * the life of the binding.
   */
  @NonNull
  public final TextView endDateTextfield;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final Toolbar mediaDetailToolbar;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView startDateTextfield;

  @NonNull
  public final FrameLayout staticRatingFrame;

  @NonNull
  public final TextView staticTextNotes;

  @NonNull
  public final TextView staticTextRating;

  @NonNull
  public final TextView textView;

  @NonNull
  public final EditText txtInputNotes;

  @NonNull
  public final LinearLayout uiButtonContainer;

  @NonNull
  public final LinearLayout uiButtonContainerVolumes;

  @NonNull
  public final Button uiButtonDelete;

  @NonNull
  public final CheckBox uiCheckboxPrivate;

  @NonNull
  public final LinearLayout uiDateContainer;

  @NonNull
  public final LinearLayout uiFinalButtonContainer;

  @NonNull
  public final ImageView uiImgMediaDetailCover;

  /**
   * Typed as plain View, so the lookup in bind accepts whatever view class carries this id in the
   * layout.
   */
  @NonNull
  public final View uiMediaDetailProgressDivider;

  @NonNull
  public final View uiMediaDetailVolumeDivider;

  /**
   * The three rating radio buttons use the app's own UncheckableRadioButton class, so the views
   * with these ids must be of that class for bind to succeed.
   */
  @NonNull
  public final UncheckableRadioButton uiRadioRatingNegative;

  @NonNull
  public final UncheckableRadioButton uiRadioRatingNeutral;

  @NonNull
  public final UncheckableRadioButton uiRadioRatingPositive;

  @NonNull
  public final LinearLayout uiRatingContainerPoint10;

  @NonNull
  public final LinearLayout uiRatingContainerPoint100;

  @NonNull
  public final LinearLayout uiRatingContainerPoint10dec;

  /**
   * Unlike the other rating containers, which are LinearLayouts, this one is a RadioGroup, so it
   * can be used with RadioGroup methods on the buttons it holds.
   */
  @NonNull
  public final RadioGroup uiRatingContainerPoint3;

  @NonNull
  public final LinearLayout uiRatingContainerPoint5;

  @NonNull
  public final LinearLayout uiRereadContainer;

  @NonNull
  public final SeekBar uiSkbrRatingPoint100Seekbar;

  @NonNull
  public final SeekBar uiSkbrRatingPoint10Seekbar;

  @NonNull
  public final SeekBar uiSkbrRatingPoint10decSeekbar;

  @NonNull
  public final Spinner uiSpnrMediaDetailStatus;

  @NonNull
  public final RatingBar uiStarBarRating;

  @NonNull
  public final EditText uiTxtMediaDetailEpCount;

  @NonNull
  public final TextView uiTxtMediaDetailTitle;

  @NonNull
  public final TextView uiTxtMediaDetailTotal;

  @NonNull
  public final TextView uiTxtMediaDetailTotalVolumes;

  @NonNull
  public final EditText uiTxtMediaDetailVolumeCount;

  @NonNull
  public final TextView uiTxtProgress;

  @NonNull
  public final TextView uiTxtRatingPoint10;

  @NonNull
  public final TextView uiTxtRatingPoint100;

  @NonNull
  public final TextView uiTxtRatingPoint10dec;

  @NonNull
  public final TextView uiTxtRepeatCount;

  @NonNull
  public final TextView uiTxtRepeatHeader;

  @NonNull
  public final TextView uiTxtVisibility;

  @NonNull
  public final TextView uiTxtVolumes;

  /**
   * Every argument is positional and many share a type, for example many TextViews, so the order
   * here must match the call at the end of bind exactly; swapping two same-typed arguments still
   * compiles but stores the wrong view in a field.
   */
  private ActivityMediaDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView endDateTextfield, @NonNull LinearLayout linearLayout,
      @NonNull Toolbar mediaDetailToolbar, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView startDateTextfield, @NonNull FrameLayout staticRatingFrame,
      @NonNull TextView staticTextNotes, @NonNull TextView staticTextRating,
      @NonNull TextView textView, @NonNull EditText txtInputNotes,
      @NonNull LinearLayout uiButtonContainer, @NonNull LinearLayout uiButtonContainerVolumes,
      @NonNull Button uiButtonDelete, @NonNull CheckBox uiCheckboxPrivate,
      @NonNull LinearLayout uiDateContainer, @NonNull LinearLayout uiFinalButtonContainer,
      @NonNull ImageView uiImgMediaDetailCover, @NonNull View uiMediaDetailProgressDivider,
      @NonNull View uiMediaDetailVolumeDivider,
      @NonNull UncheckableRadioButton uiRadioRatingNegative,
      @NonNull UncheckableRadioButton uiRadioRatingNeutral,
      @NonNull UncheckableRadioButton uiRadioRatingPositive,
      @NonNull LinearLayout uiRatingContainerPoint10,
      @NonNull LinearLayout uiRatingContainerPoint100,
      @NonNull LinearLayout uiRatingContainerPoint10dec, @NonNull RadioGroup uiRatingContainerPoint3,
      @NonNull LinearLayout uiRatingContainerPoint5, @NonNull LinearLayout uiRereadContainer,
      @NonNull SeekBar uiSkbrRatingPoint100Seekbar, @NonNull SeekBar uiSkbrRatingPoint10Seekbar,
      @NonNull SeekBar uiSkbrRatingPoint10decSeekbar, @NonNull Spinner uiSpnrMediaDetailStatus,
      @NonNull RatingBar uiStarBarRating, @NonNull EditText uiTxtMediaDetailEpCount,
      @NonNull TextView uiTxtMediaDetailTitle, @NonNull TextView uiTxtMediaDetailTotal,
      @NonNull TextView uiTxtMediaDetailTotalVolumes, @NonNull EditText uiTxtMediaDetailVolumeCount,
      @NonNull TextView uiTxtProgress, @NonNull TextView uiTxtRatingPoint10,
      @NonNull TextView uiTxtRatingPoint100, @NonNull TextView uiTxtRatingPoint10dec,
      @NonNull TextView uiTxtRepeatCount, @NonNull TextView uiTxtRepeatHeader,
      @NonNull TextView uiTxtVisibility, @NonNull TextView uiTxtVolumes) {
    // Plain stores of already-checked references; no lookup or validation happens here, all of it
    // is done in bind beforehand.
    this.rootView = rootView;
    this.endDateTextfield = endDateTextfield;
    this.linearLayout = linearLayout;
    this.mediaDetailToolbar = mediaDetailToolbar;
    this.relativeLayout = relativeLayout;
    this.startDateTextfield = startDateTextfield;
    this.staticRatingFrame = staticRatingFrame;
    this.staticTextNotes = staticTextNotes;
    this.staticTextRating = staticTextRating;
    this.textView = textView;
    this.txtInputNotes = txtInputNotes;
    this.uiButtonContainer = uiButtonContainer;
    this.uiButtonContainerVolumes = uiButtonContainerVolumes;
    this.uiButtonDelete = uiButtonDelete;
    this.uiCheckboxPrivate = uiCheckboxPrivate;
    this.uiDateContainer = uiDateContainer;
    this.uiFinalButtonContainer = uiFinalButtonContainer;
    this.uiImgMediaDetailCover = uiImgMediaDetailCover;
    this.uiMediaDetailProgressDivider = uiMediaDetailProgressDivider;
    this.uiMediaDetailVolumeDivider = uiMediaDetailVolumeDivider;
    this.uiRadioRatingNegative = uiRadioRatingNegative;
    this.uiRadioRatingNeutral = uiRadioRatingNeutral;
    this.uiRadioRatingPositive = uiRadioRatingPositive;
    this.uiRatingContainerPoint10 = uiRatingContainerPoint10;
    this.uiRatingContainerPoint100 = uiRatingContainerPoint100;
    this.uiRatingContainerPoint10dec = uiRatingContainerPoint10dec;
    this.uiRatingContainerPoint3 = uiRatingContainerPoint3;
    this.uiRatingContainerPoint5 = uiRatingContainerPoint5;
    this.uiRereadContainer = uiRereadContainer;
    this.uiSkbrRatingPoint100Seekbar = uiSkbrRatingPoint100Seekbar;
    this.uiSkbrRatingPoint10Seekbar = uiSkbrRatingPoint10Seekbar;
    this.uiSkbrRatingPoint10decSeekbar = uiSkbrRatingPoint10decSeekbar;
    this.uiSpnrMediaDetailStatus = uiSpnrMediaDetailStatus;
    this.uiStarBarRating = uiStarBarRating;
    this.uiTxtMediaDetailEpCount = uiTxtMediaDetailEpCount;
    this.uiTxtMediaDetailTitle = uiTxtMediaDetailTitle;
    this.uiTxtMediaDetailTotal = uiTxtMediaDetailTotal;
    this.uiTxtMediaDetailTotalVolumes = uiTxtMediaDetailTotalVolumes;
    this.uiTxtMediaDetailVolumeCount = uiTxtMediaDetailVolumeCount;
    this.uiTxtProgress = uiTxtProgress;
    this.uiTxtRatingPoint10 = uiTxtRatingPoint10;
    this.uiTxtRatingPoint100 = uiTxtRatingPoint100;
    this.uiTxtRatingPoint10dec = uiTxtRatingPoint10dec;
    this.uiTxtRepeatCount = uiTxtRepeatCount;
    this.uiTxtRepeatHeader = uiTxtRepeatHeader;
    this.uiTxtVisibility = uiTxtVisibility;
    this.uiTxtVolumes = uiTxtVolumes;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which for the inflate paths is the
   * freshly inflated layout root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attaching, so the inflater has no parent to build LayoutParams
   * from, and the layout root's own layout_ attributes are not turned into LayoutParams here.
   */
  @NonNull
  public static ActivityMediaDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView after inflating.
   */
  @NonNull
  public static ActivityMediaDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when the caller asked for it, so the
    // returned view is the layout root itself rather than the parent; passing parent still lets
    // the inflater create LayoutParams that fit the parent type.
    View root = inflater.inflate(R.layout.activity_media_detail, parent, false);
    if (attachToParent) {
      // Attaching here, after inflating, keeps root pointing at the layout root so that bind
      // receives the ConstraintLayout and not the parent group.
      parent.addView(root);
    }
    // Failures in bind, whether from a missing id or a wrong view type, surface from inflate as
    // well, after the view may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, not only one inflated by this class; rootView
   * must be a ConstraintLayout or the cast before construction fails with ClassCastException once
   * all lookups have succeeded.
   */
  @NonNull
  public static ActivityMediaDetailBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id below.
    int id;
    // Each break missingId leaves this block, skips the return, and falls through to the throw
    // with id still holding the id just tried. The label and the String variable named missingId
    // further down live in separate Java namespaces, so the shared name causes no clash.
    missingId: {
      // The order of these lookups decides which id is reported when several are absent: only the
      // first one hit. For example, if both ui_button_delete and ui_txt_volumes were missing, id
      // would stop at R.id.ui_button_delete and the message would name only that one.
      id = R.id.end_date_textfield;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but of another class causes a ClassCastException here instead of
      // reaching the null check.
      TextView endDateTextfield = ViewBindings.findChildViewById(rootView, id);
      if (endDateTextfield == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.media_detail_toolbar;
      Toolbar mediaDetailToolbar = ViewBindings.findChildViewById(rootView, id);
      if (mediaDetailToolbar == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.start_date_textfield;
      TextView startDateTextfield = ViewBindings.findChildViewById(rootView, id);
      if (startDateTextfield == null) {
        break missingId;
      }

      id = R.id.static_rating_frame;
      FrameLayout staticRatingFrame = ViewBindings.findChildViewById(rootView, id);
      if (staticRatingFrame == null) {
        break missingId;
      }

      id = R.id.static_text_notes;
      TextView staticTextNotes = ViewBindings.findChildViewById(rootView, id);
      if (staticTextNotes == null) {
        break missingId;
      }

      id = R.id.static_text_rating;
      TextView staticTextRating = ViewBindings.findChildViewById(rootView, id);
      if (staticTextRating == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.txt_input_notes;
      EditText txtInputNotes = ViewBindings.findChildViewById(rootView, id);
      if (txtInputNotes == null) {
        break missingId;
      }

      id = R.id.ui_button_container;
      LinearLayout uiButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiButtonContainer == null) {
        break missingId;
      }

      id = R.id.ui_button_container_volumes;
      LinearLayout uiButtonContainerVolumes = ViewBindings.findChildViewById(rootView, id);
      if (uiButtonContainerVolumes == null) {
        break missingId;
      }

      id = R.id.ui_button_delete;
      // The checks run one after another and stop early, so views after a missing one are never
      // looked up, and their type errors only appear once the earlier view is present.
      Button uiButtonDelete = ViewBindings.findChildViewById(rootView, id);
      if (uiButtonDelete == null) {
        break missingId;
      }

      id = R.id.ui_checkbox_private;
      CheckBox uiCheckboxPrivate = ViewBindings.findChildViewById(rootView, id);
      if (uiCheckboxPrivate == null) {
        break missingId;
      }

      id = R.id.ui_date_container;
      LinearLayout uiDateContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiDateContainer == null) {
        break missingId;
      }

      id = R.id.ui_final_button_container;
      LinearLayout uiFinalButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiFinalButtonContainer == null) {
        break missingId;
      }

      id = R.id.ui_img_media_detail_cover;
      ImageView uiImgMediaDetailCover = ViewBindings.findChildViewById(rootView, id);
      if (uiImgMediaDetailCover == null) {
        break missingId;
      }

      id = R.id.ui_media_detail_progress_divider;
      // Being typed View, this lookup and the divider lookup after it fail only when the id is
      // absent, never because of the view's class.
      View uiMediaDetailProgressDivider = ViewBindings.findChildViewById(rootView, id);
      if (uiMediaDetailProgressDivider == null) {
        break missingId;
      }

      id = R.id.ui_media_detail_volume_divider;
      View uiMediaDetailVolumeDivider = ViewBindings.findChildViewById(rootView, id);
      if (uiMediaDetailVolumeDivider == null) {
        break missingId;
      }

      id = R.id.ui_radio_rating_negative;
      // This assignment is where a plain RadioButton with this id would fail, since the generic
      // result is cast to UncheckableRadioButton on assignment.
      UncheckableRadioButton uiRadioRatingNegative = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioRatingNegative == null) {
        break missingId;
      }

      id = R.id.ui_radio_rating_neutral;
      UncheckableRadioButton uiRadioRatingNeutral = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioRatingNeutral == null) {
        break missingId;
      }

      id = R.id.ui_radio_rating_positive;
      UncheckableRadioButton uiRadioRatingPositive = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioRatingPositive == null) {
        break missingId;
      }

      id = R.id.ui_rating_container_point10;
      LinearLayout uiRatingContainerPoint10 = ViewBindings.findChildViewById(rootView, id);
      if (uiRatingContainerPoint10 == null) {
        break missingId;
      }

      id = R.id.ui_rating_container_point100;
      LinearLayout uiRatingContainerPoint100 = ViewBindings.findChildViewById(rootView, id);
      if (uiRatingContainerPoint100 == null) {
        break missingId;
      }

      id = R.id.ui_rating_container_point10dec;
      LinearLayout uiRatingContainerPoint10dec = ViewBindings.findChildViewById(rootView, id);
      if (uiRatingContainerPoint10dec == null) {
        break missingId;
      }

      id = R.id.ui_rating_container_point3;
      // Must find a RadioGroup, while the neighbouring rating container ids must be LinearLayouts,
      // so changing one container's layout type needs the field, this local and the constructor
      // parameter changed together.
      RadioGroup uiRatingContainerPoint3 = ViewBindings.findChildViewById(rootView, id);
      if (uiRatingContainerPoint3 == null) {
        break missingId;
      }

      id = R.id.ui_rating_container_point5;
      LinearLayout uiRatingContainerPoint5 = ViewBindings.findChildViewById(rootView, id);
      if (uiRatingContainerPoint5 == null) {
        break missingId;
      }

      id = R.id.ui_reread_container;
      LinearLayout uiRereadContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiRereadContainer == null) {
        break missingId;
      }

      id = R.id.ui_skbr_rating_point100_seekbar;
      SeekBar uiSkbrRatingPoint100Seekbar = ViewBindings.findChildViewById(rootView, id);
      if (uiSkbrRatingPoint100Seekbar == null) {
        break missingId;
      }

      id = R.id.ui_skbr_rating_point10_seekbar;
      SeekBar uiSkbrRatingPoint10Seekbar = ViewBindings.findChildViewById(rootView, id);
      if (uiSkbrRatingPoint10Seekbar == null) {
        break missingId;
      }

      id = R.id.ui_skbr_rating_point10dec_seekbar;
      SeekBar uiSkbrRatingPoint10decSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (uiSkbrRatingPoint10decSeekbar == null) {
        break missingId;
      }

      id = R.id.ui_spnr_media_detail_status;
      // Spinner, RatingBar and SeekBar lookups follow the same rule: the id must exist and the
      // view must be of the declared class.
      Spinner uiSpnrMediaDetailStatus = ViewBindings.findChildViewById(rootView, id);
      if (uiSpnrMediaDetailStatus == null) {
        break missingId;
      }

      id = R.id.ui_star_bar_rating;
      RatingBar uiStarBarRating = ViewBindings.findChildViewById(rootView, id);
      if (uiStarBarRating == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_detail_ep_count;
      EditText uiTxtMediaDetailEpCount = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaDetailEpCount == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_detail_title;
      TextView uiTxtMediaDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaDetailTitle == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_detail_total;
      TextView uiTxtMediaDetailTotal = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaDetailTotal == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_detail_total_volumes;
      TextView uiTxtMediaDetailTotalVolumes = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaDetailTotalVolumes == null) {
        break missingId;
      }

      id = R.id.ui_txt_media_detail_volume_count;
      EditText uiTxtMediaDetailVolumeCount = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMediaDetailVolumeCount == null) {
        break missingId;
      }

      id = R.id.ui_txt_progress;
      TextView uiTxtProgress = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtProgress == null) {
        break missingId;
      }

      id = R.id.ui_txt_rating_point10;
      TextView uiTxtRatingPoint10 = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtRatingPoint10 == null) {
        break missingId;
      }

      id = R.id.ui_txt_rating_point100;
      TextView uiTxtRatingPoint100 = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtRatingPoint100 == null) {
        break missingId;
      }

      id = R.id.ui_txt_rating_point10dec;
      TextView uiTxtRatingPoint10dec = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtRatingPoint10dec == null) {
        break missingId;
      }

      id = R.id.ui_txt_repeat_count;
      TextView uiTxtRepeatCount = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtRepeatCount == null) {
        break missingId;
      }

      id = R.id.ui_txt_repeat_header;
      TextView uiTxtRepeatHeader = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtRepeatHeader == null) {
        break missingId;
      }

      id = R.id.ui_txt_visibility;
      TextView uiTxtVisibility = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtVisibility == null) {
        break missingId;
      }

      id = R.id.ui_txt_volumes;
      TextView uiTxtVolumes = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtVolumes == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, which is what makes the @NonNull
      // fields hold. The cast of rootView happens here, after all the searches, so a root of the
      // wrong type is reported only after every child id was found.
      return new ActivityMediaDetailBinding((ConstraintLayout) rootView, endDateTextfield,
          linearLayout, mediaDetailToolbar, relativeLayout, startDateTextfield, staticRatingFrame,
          staticTextNotes, staticTextRating, textView, txtInputNotes, uiButtonContainer,
          uiButtonContainerVolumes, uiButtonDelete, uiCheckboxPrivate, uiDateContainer,
          uiFinalButtonContainer, uiImgMediaDetailCover, uiMediaDetailProgressDivider,
          uiMediaDetailVolumeDivider, uiRadioRatingNegative, uiRadioRatingNeutral,
          uiRadioRatingPositive, uiRatingContainerPoint10, uiRatingContainerPoint100,
          uiRatingContainerPoint10dec, uiRatingContainerPoint3, uiRatingContainerPoint5,
          uiRereadContainer, uiSkbrRatingPoint100Seekbar, uiSkbrRatingPoint10Seekbar,
          uiSkbrRatingPoint10decSeekbar, uiSpnrMediaDetailStatus, uiStarBarRating,
          uiTxtMediaDetailEpCount, uiTxtMediaDetailTitle, uiTxtMediaDetailTotal,
          uiTxtMediaDetailTotalVolumes, uiTxtMediaDetailVolumeCount, uiTxtProgress,
          uiTxtRatingPoint10, uiTxtRatingPoint100, uiTxtRatingPoint10dec, uiTxtRepeatCount,
          uiTxtRepeatHeader, uiTxtVisibility, uiTxtVolumes);
    }
    // Turns the numeric id of the first missing view into its resource name, so the message shows
    // a readable package, type and entry name rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so the failure shows at bind time, naming the missing id,
    // rather than later on first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
