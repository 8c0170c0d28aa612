/*
 * Binds the item_bank_min_amount layout: a CardView root with two required AppCompatTextView
 * children, txt_amount and txt_bank_name. Either inflate overload inflates the layout unattached
 * and passes the root to bind. bind looks up both views in that order and throws with the resource
 * name of the first one absent.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ItemBankMinAmountBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Typed as AppCompatTextView, so a plain TextView under this ID would fail the assignment in
   * bind with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtAmount;

  @NonNull
  public final AppCompatTextView txtBankName;

  private ItemBankMinAmountBinding(@NonNull CardView rootView,
      @NonNull AppCompatTextView txtAmount, @NonNull AppCompatTextView txtBankName) {
    this.rootView = rootView;
    this.txtAmount = txtAmount;
    this.txtBankName = txtBankName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBankMinAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBankMinAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes the call return the CardView root itself, which bind
    // expects. A true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_bank_min_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBankMinAmountBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Setting id first lets a failed lookup break out with the right ID. If txt_amount is
      // missing, the message names it and txt_bank_name is never checked.
      id = R.id.txt_amount;
      AppCompatTextView txtAmount = rootView.findViewById(R.id.txt_amount);
      if (txtAmount == null) {
        break missingId;
      }

      id = R.id.txt_bank_name;
      AppCompatTextView txtBankName = rootView.findViewById(R.id.txt_bank_name);
      if (txtBankName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CardView.
      return new ItemBankMinAmountBinding((CardView) rootView, txtAmount, txtBankName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
