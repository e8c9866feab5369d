/*
 * Gives typed access to the item_notification_configuration layout: a LinearLayout root with one
 * checkbox and one text view. Both inflate overloads end in bind. It resolves the two children and
 * throws a NullPointerException naming the first that is absent; otherwise it passes them to the
 * private constructor, so the fields are never null.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class ItemNotificationConfigurationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox nciCheckVisibility;

  @NonNull
  public final TextView nciTxtStatusName;

  private ItemNotificationConfigurationBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox nciCheckVisibility, @NonNull TextView nciTxtStatusName) {
    this.rootView = rootView;
    this.nciCheckVisibility = nciCheckVisibility;
    this.nciTxtStatusName = nciTxtStatusName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, since the view is added with parent.addView
    // after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.item_notification_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationConfigurationBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // If the checkbox is missing, the text view is never looked up, and id still holds
    // nci_check_visibility when the block is left.
    missingId: {
      id = R.id.nci_check_visibility;
      CheckBox nciCheckVisibility = ViewBindings.findChildViewById(rootView, id);
      if (nciCheckVisibility == null) {
        break missingId;
      }

      id = R.id.nci_txt_status_name;
      TextView nciTxtStatusName = ViewBindings.findChildViewById(rootView, id);
      if (nciTxtStatusName == null) {
        break missingId;
      }

      return new ItemNotificationConfigurationBinding((LinearLayout) rootView, nciCheckVisibility,
          nciTxtStatusName);
    }
    // Reached only through a break, so id is the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
