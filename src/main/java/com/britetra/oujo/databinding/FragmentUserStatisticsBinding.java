/*
 * Wraps the fragment_user_statistics layout so callers get typed references to its eight text
 * views and its pull-to-refresh container instead of looking them up themselves. Both inflate
 * overloads end in bind, which resolves every child once and stops at the first absent ID, then
 * hands the views to the private constructor, so every field is non-null and fixed for the life of
 * the object. The layout's root must itself be a SwipeRefreshLayout, because it is cast to that
 * type and exposed twice: through getRoot() and as uiUserStatisticsSwipeRefresh.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class FragmentUserStatisticsBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView uiTxtAnimeStatsDaysWatched;

  @NonNull
  public final TextView uiTxtAnimeStatsEpisodesSeen;

  @NonNull
  public final TextView uiTxtAnimeStatsTotalAnime;

  @NonNull
  public final TextView uiTxtAnimeStatusStatisticsList;

  @NonNull
  public final TextView uiTxtMangaStatsChaptersRead;

  @NonNull
  public final TextView uiTxtMangaStatsTotalManga;

  @NonNull
  public final TextView uiTxtMangaStatsVolumesRead;

  @NonNull
  public final TextView uiTxtMangaStatusStatisticsList;

  /**
   * Not a child view: bind stores the root itself here, so this field and getRoot() return the
   * same object.
   */
  @NonNull
  public final SwipeRefreshLayout uiUserStatisticsSwipeRefresh;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentUserStatisticsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TextView uiTxtAnimeStatsDaysWatched, @NonNull TextView uiTxtAnimeStatsEpisodesSeen,
      @NonNull TextView uiTxtAnimeStatsTotalAnime, @NonNull TextView uiTxtAnimeStatusStatisticsList,
      @NonNull TextView uiTxtMangaStatsChaptersRead, @NonNull TextView uiTxtMangaStatsTotalManga,
      @NonNull TextView uiTxtMangaStatsVolumesRead,
      @NonNull TextView uiTxtMangaStatusStatisticsList,
      @NonNull SwipeRefreshLayout uiUserStatisticsSwipeRefresh) {
    this.rootView = rootView;
    this.uiTxtAnimeStatsDaysWatched = uiTxtAnimeStatsDaysWatched;
    this.uiTxtAnimeStatsEpisodesSeen = uiTxtAnimeStatsEpisodesSeen;
    this.uiTxtAnimeStatsTotalAnime = uiTxtAnimeStatsTotalAnime;
    this.uiTxtAnimeStatusStatisticsList = uiTxtAnimeStatusStatisticsList;
    this.uiTxtMangaStatsChaptersRead = uiTxtMangaStatsChaptersRead;
    this.uiTxtMangaStatsTotalManga = uiTxtMangaStatsTotalManga;
    this.uiTxtMangaStatsVolumesRead = uiTxtMangaStatsVolumesRead;
    this.uiTxtMangaStatusStatisticsList = uiTxtMangaStatusStatisticsList;
    this.uiUserStatisticsSwipeRefresh = uiUserStatisticsSwipeRefresh;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. The parent is still passed so the root's layout
    // attributes are resolved against it, and attaching is done by addView below. A true
    // attachToParent therefore needs a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_user_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserStatisticsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Each failed lookup breaks out of this labelled block, which skips the return and leaves id
    // set to the ID that failed. For example, if ui_txt_manga_stats_total_manga is absent, the
    // first five lookups succeed, the last two are never tried, and the message names that ID.
    missingId: {
      id = R.id.ui_txt_anime_stats_days_watched;
      TextView uiTxtAnimeStatsDaysWatched = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtAnimeStatsDaysWatched == null) {
        break missingId;
      }

      id = R.id.ui_txt_anime_stats_episodes_seen;
      TextView uiTxtAnimeStatsEpisodesSeen = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtAnimeStatsEpisodesSeen == null) {
        break missingId;
      }

      id = R.id.ui_txt_anime_stats_total_anime;
      TextView uiTxtAnimeStatsTotalAnime = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtAnimeStatsTotalAnime == null) {
        break missingId;
      }

      id = R.id.ui_txt_anime_status_statistics_list;
      TextView uiTxtAnimeStatusStatisticsList = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtAnimeStatusStatisticsList == null) {
        break missingId;
      }

      id = R.id.ui_txt_manga_stats_chapters_read;
      TextView uiTxtMangaStatsChaptersRead = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMangaStatsChaptersRead == null) {
        break missingId;
      }

      id = R.id.ui_txt_manga_stats_total_manga;
      TextView uiTxtMangaStatsTotalManga = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMangaStatsTotalManga == null) {
        break missingId;
      }

      id = R.id.ui_txt_manga_stats_volumes_read;
      TextView uiTxtMangaStatsVolumesRead = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMangaStatsVolumesRead == null) {
        break missingId;
      }

      id = R.id.ui_txt_manga_status_statistics_list;
      TextView uiTxtMangaStatusStatisticsList = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtMangaStatusStatisticsList == null) {
        break missingId;
      }

      // A cast rather than a lookup: a root of any other type fails here with a ClassCastException
      // instead of the missing-view error.
      SwipeRefreshLayout uiUserStatisticsSwipeRefresh = (SwipeRefreshLayout) rootView;

      return new FragmentUserStatisticsBinding((SwipeRefreshLayout) rootView,
          uiTxtAnimeStatsDaysWatched, uiTxtAnimeStatsEpisodesSeen, uiTxtAnimeStatsTotalAnime,
          uiTxtAnimeStatusStatisticsList, uiTxtMangaStatsChaptersRead, uiTxtMangaStatsTotalManga,
          uiTxtMangaStatsVolumesRead, uiTxtMangaStatusStatisticsList, uiUserStatisticsSwipeRefresh);
    }
    // getResourceName turns the numeric ID into its readable package:type/entry form, so the
    // exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
