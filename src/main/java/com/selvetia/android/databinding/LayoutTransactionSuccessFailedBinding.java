/*
 * Wraps the views of the transaction success/failure layout in typed fields for callers. The two
 * inflate methods create the tree from R.layout.layout_transaction_success_failed and hand it to
 * bind. bind searches the root for each required view in field order and builds the binding only
 * when all are found; otherwise it throws a NullPointerException that names the first missing ID.
 * No field aliases the root here, so getRoot is the only way to reach the ConstraintLayout.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class LayoutTransactionSuccessFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView btnClose;

  @NonNull
  public final ButtonView btnTryAgain;

  @NonNull
  public final LinearLayoutCompat contentBtn;

  @NonNull
  public final AppCompatImageView iconTransaction;

  @NonNull
  public final ImageView logoSelvetiaTextSuccess;

  @NonNull
  public final TextView txtDescriptionTransaction;

  @NonNull
  public final TextView txtSubtitleTransaction;

  @NonNull
  public final TextView txtTitleTransaction;

  /**
   * Private, so each instance comes from bind with every reference already checked as non-null.
   */
  private LayoutTransactionSuccessFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView btnClose, @NonNull ButtonView btnTryAgain,
      @NonNull LinearLayoutCompat contentBtn, @NonNull AppCompatImageView iconTransaction,
      @NonNull ImageView logoSelvetiaTextSuccess, @NonNull TextView txtDescriptionTransaction,
      @NonNull TextView txtSubtitleTransaction, @NonNull TextView txtTitleTransaction) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnTryAgain = btnTryAgain;
    this.contentBtn = contentBtn;
    this.iconTransaction = iconTransaction;
    this.logoSelvetiaTextSuccess = logoSelvetiaTextSuccess;
    this.txtDescriptionTransaction = txtDescriptionTransaction;
    this.txtSubtitleTransaction = txtSubtitleTransaction;
    this.txtTitleTransaction = txtTitleTransaction;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTransactionSuccessFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTransactionSuccessFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so bind always receives the
    // inflated root itself and never the parent it may be added to.
    View root = inflater.inflate(R.layout.layout_transaction_success_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTransactionSuccessFailedBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // Checks run from btn_close to txt_title_transaction. On the first null lookup, control skips
    // the return and id keeps that ID for the error.
    missingId: {
      id = R.id.btn_close;
      ButtonView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_try_again;
      ButtonView btnTryAgain = rootView.findViewById(id);
      if (btnTryAgain == null) {
        break missingId;
      }

      id = R.id.content_btn;
      LinearLayoutCompat contentBtn = rootView.findViewById(id);
      if (contentBtn == null) {
        break missingId;
      }

      id = R.id.icon_transaction;
      AppCompatImageView iconTransaction = rootView.findViewById(id);
      if (iconTransaction == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text_success;
      ImageView logoSelvetiaTextSuccess = rootView.findViewById(id);
      if (logoSelvetiaTextSuccess == null) {
        break missingId;
      }

      id = R.id.txt_description_transaction;
      TextView txtDescriptionTransaction = rootView.findViewById(id);
      if (txtDescriptionTransaction == null) {
        break missingId;
      }

      id = R.id.txt_subtitle_transaction;
      TextView txtSubtitleTransaction = rootView.findViewById(id);
      if (txtSubtitleTransaction == null) {
        break missingId;
      }

      id = R.id.txt_title_transaction;
      TextView txtTitleTransaction = rootView.findViewById(id);
      if (txtTitleTransaction == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; otherwise this cast throws ClassCastException, but
      // only after all eight lookups succeed.
      return new LayoutTransactionSuccessFailedBinding((ConstraintLayout) rootView, btnClose,
          btnTryAgain, contentBtn, iconTransaction, logoSelvetiaTextSuccess, txtDescriptionTransaction,
          txtSubtitleTransaction, txtTitleTransaction);
    }
    // The integer ID is turned into a resource name so the NullPointerException message names the
    // missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
