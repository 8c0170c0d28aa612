/*
 * Binds the item_inventory layout, a ConstraintLayout root holding one required BalanceItem view.
 * The inflate overloads inflate it unattached and hand the root to bind. bind looks up balanceItem
 * and throws with its resource name if it is absent.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.balance.BalanceItem;

public final class ItemInventoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child reference, typed as the app's BalanceItem. An element with this ID of another
   * class would fail the assignment in bind.
   */
  @NonNull
  public final BalanceItem balanceItem;

  private ItemInventoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull BalanceItem balanceItem) {
    this.rootView = rootView;
    this.balanceItem = balanceItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInventoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root rather than parent because of the false argument.
    // addView below attaches it only when requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.item_inventory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInventoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.balanceItem;
      BalanceItem balanceItem = rootView.findViewById(R.id.balanceItem);
      if (balanceItem == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemInventoryBinding((ConstraintLayout) rootView, balanceItem);
    }
    // With a single lookup, this message can only name balanceItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
