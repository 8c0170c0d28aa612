/*
 * Holds a typed reference to the single ItemProduct view inside the store item layout. inflate
 * creates R.layout.store_item and passes its root to bind, which finds item_product by ID or
 * throws a NullPointerException naming it when absent.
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
import com.selvetia.android.ui._view.product.ItemProduct;

public final class StoreItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemProduct itemProduct;

  private StoreItemBinding(@NonNull ConstraintLayout rootView, @NonNull ItemProduct itemProduct) {
    this.rootView = rootView;
    this.itemProduct = itemProduct;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only. The root joins parent through addView when
    // attachToParent is true, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.item_product;
      // A view with this ID that is not an ItemProduct throws ClassCastException on assignment
      // instead of reaching the null check.
      ItemProduct itemProduct = rootView.findViewById(id);
      if (itemProduct == null) {
        break missingId;
      }

      return new StoreItemBinding((ConstraintLayout) rootView, itemProduct);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
