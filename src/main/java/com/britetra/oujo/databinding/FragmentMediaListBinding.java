/*
 * Gives typed access to the views of the fragment_media_list layout: a RecyclerView, a
 * SwipeRefreshLayout and a TextView under a ConstraintLayout root. Both inflate overloads build
 * the view tree and pass its root to bind. bind finds each required child by id and either returns
 * a holder of all of them or throws, naming the first one that is absent.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class FragmentMediaListBinding implements ViewBinding {
  /**
   * Narrowed to ConstraintLayout by the cast in bind, which is why getRoot can return that type
   * rather than plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mediaRecycler;

  @NonNull
  public final SwipeRefreshLayout uiRefreshLayout;

  @NonNull
  public final TextView uiTxtNoEntriesMediaList;

  private FragmentMediaListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mediaRecycler, @NonNull SwipeRefreshLayout uiRefreshLayout,
      @NonNull TextView uiTxtNoEntriesMediaList) {
    this.rootView = rootView;
    this.mediaRecycler = mediaRecycler;
    this.uiRefreshLayout = uiRefreshLayout;
    this.uiTxtNoEntriesMediaList = uiTxtNoEntriesMediaList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMediaListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach false so that its type shapes the root's layout params,
    // while adding the view stays a separate step. Passing attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_media_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMediaListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.media_recycler;
      RecyclerView mediaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (mediaRecycler == null) {
        break missingId;
      }

      id = R.id.ui_refresh_layout;
      SwipeRefreshLayout uiRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (uiRefreshLayout == null) {
        break missingId;
      }

      id = R.id.ui_txt_no_entries_media_list;
      TextView uiTxtNoEntriesMediaList = ViewBindings.findChildViewById(rootView, id);
      if (uiTxtNoEntriesMediaList == null) {
        break missingId;
      }

      return new FragmentMediaListBinding((ConstraintLayout) rootView, mediaRecycler, uiRefreshLayout,
          uiTxtNoEntriesMediaList);
    }
    // getResourceName gives the package:type/entry form, so a missing recycler is reported by its
    // id/media_recycler entry after the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
