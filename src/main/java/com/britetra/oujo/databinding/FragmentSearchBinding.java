/*
 * Binds the fragment_search layout to a holder exposing its SearchView, a TextView and a
 * RecyclerView, all under a ConstraintLayout root. Both inflate paths end in bind. bind looks each
 * child up by id and stops at the first one it cannot find, throwing with that id's name. Only a
 * fully resolved set of views reaches the private constructor.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchView uiOnlineSearchView;

  @NonNull
  public final TextView uiSearchErrorView;

  @NonNull
  public final RecyclerView uiSearchResultRecycler;

  /**
   * Private, so the only route to an instance runs through bind's null checks.
   */
  private FragmentSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchView uiOnlineSearchView, @NonNull TextView uiSearchErrorView,
      @NonNull RecyclerView uiSearchResultRecycler) {
    this.rootView = rootView;
    this.uiOnlineSearchView = uiOnlineSearchView;
    this.uiSearchErrorView = uiSearchErrorView;
    this.uiSearchResultRecycler = uiSearchResultRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying the parent during inflation lets the root's layout attributes be turned into
    // params of the parent's type, even though attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.ui_online_search_view;
      SearchView uiOnlineSearchView = ViewBindings.findChildViewById(rootView, id);
      if (uiOnlineSearchView == null) {
        break missingId;
      }

      id = R.id.ui_search_error_view;
      TextView uiSearchErrorView = ViewBindings.findChildViewById(rootView, id);
      if (uiSearchErrorView == null) {
        break missingId;
      }

      id = R.id.ui_search_result_recycler;
      RecyclerView uiSearchResultRecycler = ViewBindings.findChildViewById(rootView, id);
      if (uiSearchResultRecycler == null) {
        break missingId;
      }

      return new FragmentSearchBinding((ConstraintLayout) rootView, uiOnlineSearchView,
          uiSearchErrorView, uiSearchResultRecycler);
    }
    // getResourceName throws Resources.NotFoundException if the id is unknown to the root's
    // resources. Otherwise it yields the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
