/*
 * Gives typed access to the two child views of the activity_notification_configuration layout, a
 * RecyclerView and a Toolbar. Both inflate methods end in bind, which finds the two views in
 * order. If one is absent, bind throws a NullPointerException naming the first one missing.
 * Otherwise it wraps both views, together with the ConstraintLayout root, in a new binding whose
 * fields never change.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class ActivityNotificationConfigurationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView notificationConfigurationRecycler;

  @NonNull
  public final Toolbar notificationConfigurationToolbar;

  /**
   * Private, so bind is the only way in and both children have been checked for null before they
   * are stored.
   */
  private ActivityNotificationConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView notificationConfigurationRecycler,
      @NonNull Toolbar notificationConfigurationToolbar) {
    this.rootView = rootView;
    this.notificationConfigurationRecycler = notificationConfigurationRecycler;
    this.notificationConfigurationToolbar = notificationConfigurationToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps parent's layout parameters on the root, while the
    // explicit addView below decides attachment. Passing attachToParent as true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_notification_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationConfigurationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.notification_configuration_recycler;
      RecyclerView notificationConfigurationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (notificationConfigurationRecycler == null) {
        break missingId;
      }

      // Checked only after the recycler is found, so when both views are absent the error names
      // the recycler id.
      id = R.id.notification_configuration_toolbar;
      Toolbar notificationConfigurationToolbar = ViewBindings.findChildViewById(rootView, id);
      if (notificationConfigurationToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ActivityNotificationConfigurationBinding((ConstraintLayout) rootView,
          notificationConfigurationRecycler, notificationConfigurationToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
