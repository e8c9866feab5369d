/*
 * Wraps the fragment_favorites layout: a RecyclerView and a TextView beneath a ConstraintLayout
 * root. inflate creates the view tree and always passes it through bind. Both children must be
 * found there for a binding to be returned, and the first one absent is named in a
 * NullPointerException.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class FragmentFavoritesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView favoritesRecycler;

  @NonNull
  public final TextView noFavoritesView;

  /**
   * Private, and bind is the only caller, so both views are non-null by the time they are stored.
   */
  private FragmentFavoritesBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView favoritesRecycler, @NonNull TextView noFavoritesView) {
    this.rootView = rootView;
    this.favoritesRecycler = favoritesRecycler;
    this.noFavoritesView = noFavoritesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, taking layout parameters from parent if one is given. It is
    // added to parent below only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.favorites_recycler;
      RecyclerView favoritesRecycler = ViewBindings.findChildViewById(rootView, id);
      if (favoritesRecycler == null) {
        break missingId;
      }

      // Checked second, so a tree missing both views reports favorites_recycler instead.
      id = R.id.no_favorites_view;
      TextView noFavoritesView = ViewBindings.findChildViewById(rootView, id);
      if (noFavoritesView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new FragmentFavoritesBinding((ConstraintLayout) rootView, favoritesRecycler,
          noFavoritesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
