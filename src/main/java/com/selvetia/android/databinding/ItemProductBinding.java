/*
 * Gives typed access to the item_product layout: a ConstraintLayout root with one
 * AppCompatImageView and eight AppCompatTextView children. Both inflate overloads inflate the
 * layout unattached and call bind, which can also wrap a root inflated elsewhere. bind resolves
 * the nine views one by one in a fixed order, then either returns the binding with every field
 * non-null or throws naming the first missing ID.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ItemProductBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every text field here is an AppCompatTextView, so the elements with these IDs must be that
   * class or a subclass.
   */
  @NonNull
  public final AppCompatTextView britoCostBalance;

  @NonNull
  public final AppCompatTextView britoCostCoin;

  @NonNull
  public final AppCompatImageView iconLeft;

  @NonNull
  public final AppCompatTextView quantityOne;

  @NonNull
  public final AppCompatTextView quantityThree;

  @NonNull
  public final AppCompatTextView quantityTwo;

  @NonNull
  public final AppCompatTextView textLeft;

  @NonNull
  public final AppCompatTextView txtTitleLeft;

  @NonNull
  public final AppCompatTextView txtTitleRight;

  /**
   * The parameters follow the alphabetical field order, with quantityThree before quantityTwo.
   * Because eight of them share the type AppCompatTextView, swapping arguments in the call inside
   * bind would still compile yet put views in the wrong fields.
   */
  private ItemProductBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView britoCostBalance, @NonNull AppCompatTextView britoCostCoin,
      @NonNull AppCompatImageView iconLeft, @NonNull AppCompatTextView quantityOne,
      @NonNull AppCompatTextView quantityThree, @NonNull AppCompatTextView quantityTwo,
      @NonNull AppCompatTextView textLeft, @NonNull AppCompatTextView txtTitleLeft,
      @NonNull AppCompatTextView txtTitleRight) {
    this.rootView = rootView;
    this.britoCostBalance = britoCostBalance;
    this.britoCostCoin = britoCostCoin;
    this.iconLeft = iconLeft;
    this.quantityOne = quantityOne;
    this.quantityThree = quantityThree;
    this.quantityTwo = quantityTwo;
    this.textLeft = textLeft;
    this.txtTitleLeft = txtTitleLeft;
    this.txtTitleRight = txtTitleRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the ConstraintLayout root bind casts, and a non-null parent
    // still supplies its layout params.
    View root = inflater.inflate(R.layout.item_product, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow field order. Example: if britoCostBalance, britoCostCoin and iconLeft
    // resolve but quantityOne does not, the block breaks with id equal to R.id.quantityOne, and
    // the later five are not checked.
    missingId: {
      id = R.id.britoCostBalance;
      AppCompatTextView britoCostBalance = rootView.findViewById(R.id.britoCostBalance);
      if (britoCostBalance == null) {
        break missingId;
      }

      id = R.id.britoCostCoin;
      AppCompatTextView britoCostCoin = rootView.findViewById(R.id.britoCostCoin);
      if (britoCostCoin == null) {
        break missingId;
      }

      id = R.id.iconLeft;
      AppCompatImageView iconLeft = rootView.findViewById(R.id.iconLeft);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.quantityOne;
      AppCompatTextView quantityOne = rootView.findViewById(R.id.quantityOne);
      if (quantityOne == null) {
        break missingId;
      }

      id = R.id.quantityThree;
      AppCompatTextView quantityThree = rootView.findViewById(R.id.quantityThree);
      if (quantityThree == null) {
        break missingId;
      }

      id = R.id.quantityTwo;
      AppCompatTextView quantityTwo = rootView.findViewById(R.id.quantityTwo);
      if (quantityTwo == null) {
        break missingId;
      }

      id = R.id.textLeft;
      AppCompatTextView textLeft = rootView.findViewById(R.id.textLeft);
      if (textLeft == null) {
        break missingId;
      }

      id = R.id.txtTitleLeft;
      AppCompatTextView txtTitleLeft = rootView.findViewById(R.id.txtTitleLeft);
      if (txtTitleLeft == null) {
        break missingId;
      }

      id = R.id.txtTitleRight;
      AppCompatTextView txtTitleRight = rootView.findViewById(R.id.txtTitleRight);
      if (txtTitleRight == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order exactly. The root cast
      // throws ClassCastException if the root is not a ConstraintLayout.
      return new ItemProductBinding((ConstraintLayout) rootView, britoCostBalance, britoCostCoin,
          iconLeft, quantityOne, quantityThree, quantityTwo, textLeft, txtTitleLeft, txtTitleRight);
    }
    // getResourceName turns the saved int ID back into a full name of the form package:id/entry,
    // so the exception names the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
