/*
 * Gives typed access to the fragment_manga_lists layout: a ViewPager2, a Material Components
 * TabLayout and a TextView under a ConstraintLayout root. Both inflate overloads funnel into bind,
 * which resolves the three ids in order. It returns a binding holding them and the root, or throws
 * a NullPointerException naming the first id with no matching view.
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

/**
 * Instances never change: every field is final and set only by the private constructor, which only
 * bind calls.
 */
public final class FragmentMangaListsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 mangaListPager;

  @NonNull
  public final TabLayout mangaTabBar;

  @NonNull
  public final TextView uiTxtNoEntriesManga;

  private FragmentMangaListsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 mangaListPager, @NonNull TabLayout mangaTabBar,
      @NonNull TextView uiTxtNoEntriesManga) {
    this.rootView = rootView;
    this.mangaListPager = mangaListPager;
    this.mangaTabBar = mangaTabBar;
    this.uiTxtNoEntriesManga = uiTxtNoEntriesManga;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMangaListsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container and no attachment. The caller decides
    // where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMangaListsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manga_lists, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMangaListsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.manga_list_pager;
      ViewPager2 mangaListPager = ViewBindings.findChildViewById(rootView, id);
      if (mangaListPager == null) {
        break missingId;
      }

      // Resolved after the pager, so the pager's id is the one reported when both are absent.
      id = R.id.manga_tab_bar;
      TabLayout mangaTabBar = ViewBindings.findChildViewById(rootView, id);
      if (mangaTabBar == null) {
        break missingId;
      }

      id = R.id.ui_txt_no_entries_manga;
      TextView uiTxtNoEntriesManga = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtNoEntriesManga == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout makes this cast throw.
      return new FragmentMangaListsBinding((ConstraintLayout) rootView, mangaListPager, mangaTabBar,
          uiTxtNoEntriesManga);
    }
    // id still holds the value from the lookup that broke out, and getResourceName renders it as a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
