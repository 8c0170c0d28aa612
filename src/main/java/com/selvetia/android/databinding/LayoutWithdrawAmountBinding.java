/*
 * Gives typed access to the seven child views of the withdraw amount layout, whose root must be a
 * NestedScrollView. The one-argument inflate forwards to the three-argument form with no parent;
 * that form inflates, optionally attaches, and passes the new root to bind, which finds each child
 * by id in order and throws naming the first one absent.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class LayoutWithdrawAmountBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ButtonView btnMinAmount;

  @NonNull
  public final ButtonView btnvNormal;

  @NonNull
  public final ButtonView btnvTpaga;

  @NonNull
  public final ImageView ivBritoThinking;

  @NonNull
  public final TextView tvDescription2TPaga;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView txtDescriptionTPaga;

  private LayoutWithdrawAmountBinding(@NonNull NestedScrollView rootView,
      @NonNull ButtonView btnMinAmount, @NonNull ButtonView btnvNormal,
      @NonNull ButtonView btnvTpaga, @NonNull ImageView ivBritoThinking,
      @NonNull TextView tvDescription2TPaga, @NonNull TextView tvNormal,
      @NonNull TextView txtDescriptionTPaga) {
    this.rootView = rootView;
    this.btnMinAmount = btnMinAmount;
    this.btnvNormal = btnvNormal;
    this.btnvTpaga = btnvTpaga;
    this.ivBritoThinking = ivBritoThinking;
    this.tvDescription2TPaga = tvDescription2TPaga;
    this.tvNormal = tvNormal;
    this.txtDescriptionTPaga = txtDescriptionTPaga;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWithdrawAmountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root gets no layout params from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWithdrawAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets parent supply layout params only; attaching is done by hand
    // so the view passed to bind is always the inflated root, never parent.
    View root = inflater.inflate(R.layout.layout_withdraw_amount, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null parent here fails on
      // addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWithdrawAmountBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btn_min_amount;
      ButtonView btnMinAmount = rootView.findViewById(id);
      if (btnMinAmount == null) {
        break missingId;
      }

      id = R.id.btnv_normal;
      ButtonView btnvNormal = rootView.findViewById(id);
      if (btnvNormal == null) {
        break missingId;
      }

      id = R.id.btnv_tpaga;
      ButtonView btnvTpaga = rootView.findViewById(id);
      if (btnvTpaga == null) {
        break missingId;
      }

      id = R.id.iv_britoThinking;
      ImageView ivBritoThinking = rootView.findViewById(id);
      if (ivBritoThinking == null) {
        break missingId;
      }

      id = R.id.tv_description_2_t_paga;
      TextView tvDescription2TPaga = rootView.findViewById(id);
      if (tvDescription2TPaga == null) {
        break missingId;
      }

      id = R.id.tv_normal;
      TextView tvNormal = rootView.findViewById(id);
      if (tvNormal == null) {
        break missingId;
      }

      id = R.id.txt_description_t_paga;
      TextView txtDescriptionTPaga = rootView.findViewById(id);
      if (txtDescriptionTPaga == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a root that is not a NestedScrollView,
      // even after every child was found.
      return new LayoutWithdrawAmountBinding((NestedScrollView) rootView, btnMinAmount, btnvNormal,
          btnvTpaga, ivBritoThinking, tvDescription2TPaga, tvNormal, txtDescriptionTPaga);
    }
    // Turns the id of the first missing view into its resource name for the message, for example
    // one ending in id/btnv_tpaga when the first two buttons were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
