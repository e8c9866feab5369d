/*
 * Wraps the fragment_pinned_media layout, a ConstraintLayout with one TextView and one
 * RecyclerView, in a typed holder. Callers inflate it here, or pass an existing root to bind.
 * Either way each child is checked by id before the holder is built, and a missing one throws
 * instead of yielding a partial binding.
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

public final class FragmentPinnedMediaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView nonePinnedView;

  @NonNull
  public final RecyclerView pinnedMediaRecycler;

  private FragmentPinnedMediaBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView nonePinnedView, @NonNull RecyclerView pinnedMediaRecycler) {
    this.rootView = rootView;
    this.nonePinnedView = nonePinnedView;
    this.pinnedMediaRecycler = pinnedMediaRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPinnedMediaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPinnedMediaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps the parent's layout params on the root.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_pinned_media, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPinnedMediaBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.none_pinned_view;
      TextView nonePinnedView = ViewBindings.findChildViewById(rootView, id);
      if (nonePinnedView == null) {
        break missingId;
      }

      id = R.id.pinned_media_recycler;
      RecyclerView pinnedMediaRecycler = ViewBindings.findChildViewById(rootView, id);
      if (pinnedMediaRecycler == null) {
        break missingId;
      }

      return new FragmentPinnedMediaBinding((ConstraintLayout) rootView, nonePinnedView,
          pinnedMediaRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
