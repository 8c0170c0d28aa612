/*
 * Gives typed, final references to the store button, inventory list, separator and greeting text
 * of the bottom_sheet_balances layout. bind is the single place that builds instances, and the
 * inflate methods inflate the layout and pass its root to it. bind returns a binding only when all
 * four views are found; otherwise it throws a NullPointerException with the name of the first
 * missing ID.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class BottomSheetBalancesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnOpenStore;

  @NonNull
  public final RecyclerView rvInventory;

  /**
   * Typed as a plain View, so any view class under this ID in the layout is accepted.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView textViewGreeting;

  private BottomSheetBalancesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView btnOpenStore, @NonNull RecyclerView rvInventory, @NonNull View separator,
      @NonNull TextView textViewGreeting) {
    this.rootView = rootView;
    this.btnOpenStore = btnOpenStore;
    this.rvInventory = rvInventory;
    this.separator = separator;
    this.textViewGreeting = textViewGreeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetBalancesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetBalancesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.bottom_sheet_balances, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetBalancesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order, and id is assigned first so a break leaves the missing ID
    // for the error path. If separator is absent, id ends at R.id.separator and the greeting is
    // never looked up.
    missingId: {
      id = R.id.btn_open_store;
      ButtonView btnOpenStore = rootView.findViewById(id);
      if (btnOpenStore == null) {
        break missingId;
      }

      id = R.id.rv_inventory;
      RecyclerView rvInventory = rootView.findViewById(id);
      if (rvInventory == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.textView_greeting;
      TextView textViewGreeting = rootView.findViewById(id);
      if (textViewGreeting == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new BottomSheetBalancesBinding((ConstraintLayout) rootView, btnOpenStore, rvInventory,
          separator, textViewGreeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
