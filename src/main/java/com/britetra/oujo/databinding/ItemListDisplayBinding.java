/*
 * Binds the item_list_display layout, a LinearLayout holding two image buttons, a checkbox and a
 * text view, to typed public fields. Both inflate overloads finish in bind. It looks the four
 * children up in a fixed order and either builds the binding or throws naming the first absent ID,
 * so a constructed instance never holds a null view.
 */
package com.britetra.oujo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.britetra.oujo.R;

public final class ItemListDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton ldiBtnListOrderDown;

  @NonNull
  public final ImageButton ldiBtnListOrderUp;

  @NonNull
  public final CheckBox ldiCheckVisibility;

  @NonNull
  public final TextView ldiTxtListName;

  private ItemListDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton ldiBtnListOrderDown, @NonNull ImageButton ldiBtnListOrderUp,
      @NonNull CheckBox ldiCheckVisibility, @NonNull TextView ldiTxtListName) {
    this.rootView = rootView;
    this.ldiBtnListOrderDown = ldiBtnListOrderDown;
    this.ldiBtnListOrderUp = ldiBtnListOrderUp;
    this.ldiCheckVisibility = ldiCheckVisibility;
    this.ldiTxtListName = ldiTxtListName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemListDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached, and the parent only supplies layout params; attaching happens
    // through addView. A true flag with a null parent therefore throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.item_list_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListDisplayBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    // Lookups run down button, up button, checkbox, then name. When several are missing, only the
    // earliest in that order is reported, because the break skips everything after it.
    missingId: {
      id = R.id.ldi_btn_list_order_down;
      ImageButton ldiBtnListOrderDown = ViewBindings.findChildViewById(rootView, id);
      if (ldiBtnListOrderDown == null) {
        break missingId;
      }

      id = R.id.ldi_btn_list_order_up;
      ImageButton ldiBtnListOrderUp = ViewBindings.findChildViewById(rootView, id);
      if (ldiBtnListOrderUp == null) {
        break missingId;
      }

      id = R.id.ldi_check_visibility;
      CheckBox ldiCheckVisibility = ViewBindings.findChildViewById(rootView, id);
      if (ldiCheckVisibility == null) {
        break missingId;
      }

      id = R.id.ldi_txt_list_name;
      TextView ldiTxtListName = ViewBindings.findChildViewById(rootView, id);
      if (ldiTxtListName == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose top-level element is not a
      // LinearLayout fails here with a ClassCastException after all four lookups have passed.
      return new ItemListDisplayBinding((LinearLayout) rootView, ldiBtnListOrderDown,
          ldiBtnListOrderUp, ldiCheckVisibility, ldiTxtListName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
