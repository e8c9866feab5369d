/*
 * Exposes the views of the fragment_settings layout through one typed holder: six Buttons, three
 * RadioGroups, nine RadioButtons, a Spinner and two Switches under a ConstraintLayout root.
 * inflate creates the tree and passes its root to bind. bind runs twenty-one id lookups in a fixed
 * order and builds the holder only when every one succeeds; otherwise it throws at the first
 * failure with that view's resource name. Each RadioButton is bound as its own field, separate
 * from the RadioGroup fields, so callers can reach a button directly without going through its
 * group. The holder stores references only and keeps no other state.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the inflated root to it. getRoot can therefore
   * return this narrower type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button uiBtnAnimeListDisplay;

  @NonNull
  public final Button uiBtnLogout;

  @NonNull
  public final Button uiBtnMangaListDisplay;

  @NonNull
  public final Button uiBtnNotificationPreferences;

  @NonNull
  public final Button uiBtnNotificationStatuses;

  @NonNull
  public final Button uiBtnReload;

  /**
   * Bound independently of the buttons listed after it. bind finds each button by searching the
   * whole tree, not by looking inside this group, so the code assumes nothing about which buttons
   * the group contains.
   */
  @NonNull
  public final RadioGroup uiEntryPointPreferenceRadiogroup;

  @NonNull
  public final RadioButton uiRadioEntryAnime;

  @NonNull
  public final RadioButton uiRadioEntryManga;

  @NonNull
  public final RadioButton uiRadioEntryOverview;

  @NonNull
  public final RadioButton uiRadioThemeAmoledDark;

  @NonNull
  public final RadioButton uiRadioThemeDark;

  @NonNull
  public final RadioButton uiRadioThemeLight;

  @NonNull
  public final RadioButton uiRadioTitleEng;

  @NonNull
  public final RadioButton uiRadioTitleNative;

  @NonNull
  public final RadioButton uiRadioTitleRomaji;

  /**
   * Like every field here, this is non-null and final once construction finishes, because bind
   * rejects any absent view before calling the constructor.
   */
  @NonNull
  public final Spinner uiSpnrScoringSystem;

  @NonNull
  public final Switch uiSwitchBlurCovers;

  @NonNull
  public final Switch uiSwitchPrivateStatus;

  @NonNull
  public final RadioGroup uiThemePreferenceRadiogroup;

  @NonNull
  public final RadioGroup uiTitlePreferenceRadiogroup;

  /**
   * Takes the root plus twenty-one children in the same order as the fields. Being private, it is
   * reached only from bind, after all of those children are known to be non-null.
   */
  private FragmentSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button uiBtnAnimeListDisplay, @NonNull Button uiBtnLogout,
      @NonNull Button uiBtnMangaListDisplay, @NonNull Button uiBtnNotificationPreferences,
      @NonNull Button uiBtnNotificationStatuses, @NonNull Button uiBtnReload,
      @NonNull RadioGroup uiEntryPointPreferenceRadiogroup, @NonNull RadioButton uiRadioEntryAnime,
      @NonNull RadioButton uiRadioEntryManga, @NonNull RadioButton uiRadioEntryOverview,
      @NonNull RadioButton uiRadioThemeAmoledDark, @NonNull RadioButton uiRadioThemeDark,
      @NonNull RadioButton uiRadioThemeLight, @NonNull RadioButton uiRadioTitleEng,
      @NonNull RadioButton uiRadioTitleNative, @NonNull RadioButton uiRadioTitleRomaji,
      @NonNull Spinner uiSpnrScoringSystem, @NonNull Switch uiSwitchBlurCovers,
      @NonNull Switch uiSwitchPrivateStatus, @NonNull RadioGroup uiThemePreferenceRadiogroup,
      @NonNull RadioGroup uiTitlePreferenceRadiogroup) {
    this.rootView = rootView;
    this.uiBtnAnimeListDisplay = uiBtnAnimeListDisplay;
    this.uiBtnLogout = uiBtnLogout;
    this.uiBtnMangaListDisplay = uiBtnMangaListDisplay;
    this.uiBtnNotificationPreferences = uiBtnNotificationPreferences;
    this.uiBtnNotificationStatuses = uiBtnNotificationStatuses;
    this.uiBtnReload = uiBtnReload;
    this.uiEntryPointPreferenceRadiogroup = uiEntryPointPreferenceRadiogroup;
    this.uiRadioEntryAnime = uiRadioEntryAnime;
    this.uiRadioEntryManga = uiRadioEntryManga;
    this.uiRadioEntryOverview = uiRadioEntryOverview;
    this.uiRadioThemeAmoledDark = uiRadioThemeAmoledDark;
    this.uiRadioThemeDark = uiRadioThemeDark;
    this.uiRadioThemeLight = uiRadioThemeLight;
    this.uiRadioTitleEng = uiRadioTitleEng;
    this.uiRadioTitleNative = uiRadioTitleNative;
    this.uiRadioTitleRomaji = uiRadioTitleRomaji;
    this.uiSpnrScoringSystem = uiSpnrScoringSystem;
    this.uiSwitchBlurCovers = uiSwitchBlurCovers;
    this.uiSwitchPrivateStatus = uiSwitchPrivateStatus;
    this.uiThemePreferenceRadiogroup = uiThemePreferenceRadiogroup;
    this.uiTitlePreferenceRadiogroup = uiTitlePreferenceRadiogroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the layout_* attributes on the root have no container type to turn them
    // into params and are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent but attaches only through addView below, so inflation never adds the view
    // twice. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ui_btn_anime_list_display;
      Button uiBtnAnimeListDisplay = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnAnimeListDisplay == null) {
        break missingId;
      }

      id = R.id.ui_btn_logout;
      Button uiBtnLogout = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnLogout == null) {
        break missingId;
      }

      id = R.id.ui_btn_manga_list_display;
      Button uiBtnMangaListDisplay = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnMangaListDisplay == null) {
        break missingId;
      }

      id = R.id.ui_btn_notification_preferences;
      Button uiBtnNotificationPreferences = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnNotificationPreferences == null) {
        break missingId;
      }

      id = R.id.ui_btn_notification_statuses;
      Button uiBtnNotificationStatuses = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnNotificationStatuses == null) {
        break missingId;
      }

      id = R.id.ui_btn_reload;
      Button uiBtnReload = ViewBindings.findChildViewById(rootView, id);
      if (uiBtnReload == null) {
        break missingId;
      }

      // The entry-point group is checked after the six buttons. A layout missing both
      // ui_btn_reload and this group reports only ui_btn_reload.
      id = R.id.ui_entry_point_preference_radiogroup;
      RadioGroup uiEntryPointPreferenceRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (uiEntryPointPreferenceRadiogroup == null) {
        break missingId;
      }

      id = R.id.ui_radio_entry_anime;
      RadioButton uiRadioEntryAnime = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioEntryAnime == null) {
        break missingId;
      }

      id = R.id.ui_radio_entry_manga;
      RadioButton uiRadioEntryManga = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioEntryManga == null) {
        break missingId;
      }

      id = R.id.ui_radio_entry_overview;
      RadioButton uiRadioEntryOverview = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioEntryOverview == null) {
        break missingId;
      }

      id = R.id.ui_radio_theme_amoled_dark;
      RadioButton uiRadioThemeAmoledDark = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioThemeAmoledDark == null) {
        break missingId;
      }

      id = R.id.ui_radio_theme_dark;
      RadioButton uiRadioThemeDark = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioThemeDark == null) {
        break missingId;
      }

      id = R.id.ui_radio_theme_light;
      RadioButton uiRadioThemeLight = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioThemeLight == null) {
        break missingId;
      }

      id = R.id.ui_radio_title_eng;
      RadioButton uiRadioTitleEng = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioTitleEng == null) {
        break missingId;
      }

      id = R.id.ui_radio_title_native;
      RadioButton uiRadioTitleNative = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioTitleNative == null) {
        break missingId;
      }

      id = R.id.ui_radio_title_romaji;
      RadioButton uiRadioTitleRomaji = ViewBindings.findChildViewById(rootView, id);
      if (uiRadioTitleRomaji == null) {
        break missingId;
      }

      id = R.id.ui_spnr_scoring_system;
      Spinner uiSpnrScoringSystem = ViewBindings.findChildViewById(rootView, id);
      if (uiSpnrScoringSystem == null) {
        break missingId;
      }

      id = R.id.ui_switch_blur_covers;
      Switch uiSwitchBlurCovers = ViewBindings.findChildViewById(rootView, id);
      if (uiSwitchBlurCovers == null) {
        break missingId;
      }

      id = R.id.ui_switch_private_status;
      Switch uiSwitchPrivateStatus = ViewBindings.findChildViewById(rootView, id);
      if (uiSwitchPrivateStatus == null) {
        break missingId;
      }

      // Both remaining groups come after their radio buttons in this sequence. If
      // ui_radio_theme_dark and ui_theme_preference_radiogroup are both absent, the message names
      // ui_radio_theme_dark, and a missing group is only reported when every earlier lookup
      // succeeded.
      id = R.id.ui_theme_preference_radiogroup;
      RadioGroup uiThemePreferenceRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (uiThemePreferenceRadiogroup == null) {
        break missingId;
      }

      id = R.id.ui_title_preference_radiogroup;
      RadioGroup uiTitlePreferenceRadiogroup = ViewBindings.findChildViewById(rootView, id);
      if (uiTitlePreferenceRadiogroup == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups succeed. The cast then requires the inflated
      // root itself to be a ConstraintLayout, or ClassCastException is thrown at this point.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, uiBtnAnimeListDisplay,
          uiBtnLogout, uiBtnMangaListDisplay, uiBtnNotificationPreferences,
          uiBtnNotificationStatuses, uiBtnReload, uiEntryPointPreferenceRadiogroup,
          uiRadioEntryAnime, uiRadioEntryManga, uiRadioEntryOverview, uiRadioThemeAmoledDark,
          uiRadioThemeDark, uiRadioThemeLight, uiRadioTitleEng, uiRadioTitleNative,
          uiRadioTitleRomaji, uiSpnrScoringSystem, uiSwitchBlurCovers, uiSwitchPrivateStatus,
          uiThemePreferenceRadiogroup, uiTitlePreferenceRadiogroup);
    }
    // id still holds the value of the lookup that failed, because each break leaves the block
    // right after that assignment. Its package:type/entry name becomes the suffix of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
