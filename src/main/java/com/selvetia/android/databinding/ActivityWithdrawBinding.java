/*
 * Gives typed, final references to the five required children of the activity_withdraw layout. Two
 * of them, the amount and success sections, are included layouts. bind wraps their root views in
 * their own binding classes and stores those bindings instead of the raw views. The inflate
 * methods inflate the layout and call bind, and a missing ID ends bind with a NullPointerException
 * that names it.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ToolbarView;
import com.selvetia.android.ui.balance.BankAccountDetailsView;

public final class ActivityWithdrawBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LayoutWithdrawAmountBinding layoutAmount;

  @NonNull
  public final BankAccountDetailsView layoutInformation;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final LayoutWithdrawSuccessBinding layoutSuccess;

  @NonNull
  public final ToolbarView toolbar;

  private ActivityWithdrawBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutWithdrawAmountBinding layoutAmount,
      @NonNull BankAccountDetailsView layoutInformation, @NonNull FrameLayout layoutProgress,
      @NonNull LayoutWithdrawSuccessBinding layoutSuccess, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.layoutAmount = layoutAmount;
    this.layoutInformation = layoutInformation;
    this.layoutProgress = layoutProgress;
    this.layoutSuccess = layoutSuccess;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWithdrawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params here; attaching is done below on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_withdraw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWithdrawBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so breaking out of this block leaves it on the missing
    // view for the message below.
    missingId: {
      id = R.id.layout_amount;
      View layoutAmount = rootView.findViewById(id);
      if (layoutAmount == null) {
        break missingId;
      }
      // Wraps the included amount section. This runs before the next lookup, so bind stops here if
      // the nested bind throws.
      LayoutWithdrawAmountBinding binding_layoutAmount = LayoutWithdrawAmountBinding.bind(layoutAmount);

      id = R.id.layout_information;
      BankAccountDetailsView layoutInformation = rootView.findViewById(id);
      if (layoutInformation == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_success;
      View layoutSuccess = rootView.findViewById(id);
      if (layoutSuccess == null) {
        break missingId;
      }
      LayoutWithdrawSuccessBinding binding_layoutSuccess = LayoutWithdrawSuccessBinding.bind(layoutSuccess);

      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; for the two included sections, the binding objects are
      // stored, not their views.
      return new ActivityWithdrawBinding((ConstraintLayout) rootView, binding_layoutAmount,
          layoutInformation, layoutProgress, binding_layoutSuccess, toolbar);
    }
    // Converts the numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
