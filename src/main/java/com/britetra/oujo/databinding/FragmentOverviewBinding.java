/*
 * Binds the fragment_overview layout, whose ConstraintLayout root holds a ViewPager2, a TabLayout,
 * two TextViews and an ImageView, to one typed holder. inflate creates the tree and delegates to
 * bind, and bind also accepts a root that was inflated elsewhere. bind resolves all five children
 * by id before constructing the holder, so a returned instance never carries a null view. The
 * holder only stores the references it was given.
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
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.britetra.oujo.R;

public final class FragmentOverviewBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is also the view under which every child was looked up, so the fields
   * below all sit inside its tree.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 overviewPager;

  @NonNull
  public final TabLayout overviewTabBar;

  @NonNull
  public final TextView uiAboutView;

  @NonNull
  public final ImageView uiAvatarView;

  @NonNull
  public final TextView uiTextView;

  /**
   * Private, so that instances come only from bind, after each child has been confirmed non-null.
   */
  private FragmentOverviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 overviewPager, @NonNull TabLayout overviewTabBar,
      @NonNull TextView uiAboutView, @NonNull ImageView uiAvatarView, @NonNull TextView uiTextView) {
    this.rootView = rootView;
    this.overviewPager = overviewPager;
    this.overviewTabBar = overviewTabBar;
    this.uiAboutView = uiAboutView;
    this.uiAvatarView = uiAvatarView;
    this.uiTextView = uiTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout params here. The actual attach happens below, and
    // only when asked, so a null parent is fine unless attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_overview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.overview_pager;
      ViewPager2 overviewPager = ViewBindings.findChildViewById(rootView, id);
      if (overviewPager == null) {
        break missingId;
      }

      id = R.id.overview_tab_bar;
      TabLayout overviewTabBar = ViewBindings.findChildViewById(rootView, id);
      if (overviewTabBar == null) {
        break missingId;
      }

      id = R.id.ui_aboutView;
      TextView uiAboutView = ViewBindings.findChildViewById(rootView, id);
      if (uiAboutView == null) {
        break missingId;
      }

      id = R.id.ui_avatarView;
      ImageView uiAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (uiAvatarView == null) {
        break missingId;
      }

      id = R.id.ui_textView;
      TextView uiTextView = ViewBindings.findChildViewById(rootView, id);
      if (uiTextView == null) {
        break missingId;
      }

      return new FragmentOverviewBinding((ConstraintLayout) rootView, overviewPager, overviewTabBar,
          uiAboutView, uiAvatarView, uiTextView);
    }
    // With the package:type/entry name from getResourceName, a missing tab bar appears in the
    // message as its id/overview_tab_bar entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
