/*
 * Holds typed references to the fragment_anime_lists layout: a ViewPager2, a Material Components
 * TabLayout and a TextView under a ConstraintLayout root. Either inflate overload ends in bind,
 * which looks the three views up in turn. It returns a binding only if all are found, and
 * otherwise throws a NullPointerException naming the first id not found.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.britetra.oujo.R;

public final class FragmentAnimeListsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields are final and set once by the private constructor. The class only hands out
   * references and connects no adapter or tab mediator between the pager and the tabs.
   */
  @NonNull
  public final ViewPager2 animeListPager;

  @NonNull
  public final TabLayout tabBar;

  @NonNull
  public final TextView uiTxtNoEntriesAnime;

  private FragmentAnimeListsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 animeListPager, @NonNull TabLayout tabBar,
      @NonNull TextView uiTxtNoEntriesAnime) {
    this.rootView = rootView;
    this.animeListPager = animeListPager;
    this.tabBar = tabBar;
    this.uiTxtNoEntriesAnime = uiTxtNoEntriesAnime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnimeListsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnimeListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so parent still supplies layout parameters. An explicit
    // addView follows only when requested, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_anime_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnimeListsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.anime_list_pager;
      ViewPager2 animeListPager = ViewBindings.findChildViewById(rootView, id);
      if (animeListPager == null) {
        break missingId;
      }

      // Looked up after the pager, so if both are absent the message names anime_list_pager.
      id = R.id.tab_bar;
      TabLayout tabBar = ViewBindings.findChildViewById(rootView, id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.ui_txt_no_entries_anime;
      TextView uiTxtNoEntriesAnime = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtNoEntriesAnime == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the layout root is not a ConstraintLayout.
      return new FragmentAnimeListsBinding((ConstraintLayout) rootView, animeListPager, tabBar,
          uiTxtNoEntriesAnime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
