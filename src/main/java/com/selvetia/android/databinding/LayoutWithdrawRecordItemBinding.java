/*
 * Binds the amount and date text views of a withdraw record item. inflate attaches the layout's
 * views under a required parent and binds that parent, so getRoot returns the caller's container;
 * bind may also be used on any view already holding both ids.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

import java.util.Objects;

public final class LayoutWithdrawRecordItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView textViewAmount;

  @NonNull
  public final TextView textViewDate;

  private LayoutWithdrawRecordItemBinding(@NonNull View rootView, @NonNull TextView textViewAmount,
      @NonNull TextView textViewDate) {
    this.rootView = rootView;
    this.textViewAmount = textViewAmount;
    this.textViewDate = textViewDate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWithdrawRecordItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // parent is non-null, so this call attaches the inflated views to it; the returned view is
    // dropped because bind searches parent.
    inflater.inflate(R.layout.layout_withdraw_record_item, parent);
    return LayoutWithdrawRecordItemBinding.bind(parent);
  }

  @NonNull
  public static LayoutWithdrawRecordItemBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // textView_amount is checked before textView_date, so if both are missing the error names
      // textView_amount.
      id = R.id.textView_amount;
      TextView textViewAmount = rootView.findViewById(id);
      if (textViewAmount == null) {
        break missingId;
      }

      id = R.id.textView_date;
      TextView textViewDate = rootView.findViewById(id);
      if (textViewDate == null) {
        break missingId;
      }

      return new LayoutWithdrawRecordItemBinding(rootView, textViewAmount, textViewDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
