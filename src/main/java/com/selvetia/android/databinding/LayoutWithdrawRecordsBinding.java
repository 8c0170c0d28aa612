/*
 * Binds a layout whose root is a LinearLayout holding one custom WithdrawRecordItemView. The
 * inflate overloads create the root, attach it to a parent only on request, and hand it to bind,
 * which fails with the resource name if the item is missing.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.WithdrawRecordItemView;

public final class LayoutWithdrawRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WithdrawRecordItemView itemBalance;

  private LayoutWithdrawRecordsBinding(@NonNull LinearLayout rootView,
      @NonNull WithdrawRecordItemView itemBalance) {
    this.rootView = rootView;
    this.itemBalance = itemBalance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWithdrawRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWithdrawRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done below so the binding's root
    // stays the inflated LinearLayout.
    View root = inflater.inflate(R.layout.layout_withdraw_records, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws here, so callers asking to attach must
      // supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWithdrawRecordsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.item_balance;
      WithdrawRecordItemView itemBalance = rootView.findViewById(id);
      if (itemBalance == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new LayoutWithdrawRecordsBinding((LinearLayout) rootView, itemBalance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
