/*
 * Binds a layout of a ButtonView, an ImageView and two TextViews under a ConstraintLayout root.
 * inflate creates the root, attaches it to the parent only when asked, and passes it to bind; bind
 * finds the four children by id in a fixed order and builds the binding only when none is missing,
 * otherwise it throws naming the first absent id.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;

public final class LayoutWithdrawSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView buttonReady;

  @NonNull
  public final ImageView imageViewMail;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView textViewMessageDetail;

  private LayoutWithdrawSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView buttonReady, @NonNull ImageView imageViewMail,
      @NonNull TextView textViewMessage, @NonNull TextView textViewMessageDetail) {
    this.rootView = rootView;
    this.buttonReady = buttonReady;
    this.imageViewMail = imageViewMail;
    this.textViewMessage = textViewMessage;
    this.textViewMessageDetail = textViewMessageDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root carries no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWithdrawSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the layout's own root view and bind receives
    // that rather than parent.
    View root = inflater.inflate(R.layout.layout_withdraw_success, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWithdrawSuccessBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Checked first, so a layout lacking both the button and the image reports button_ready.
      id = R.id.button_ready;
      ButtonView buttonReady = rootView.findViewById(id);
      if (buttonReady == null) {
        break missingId;
      }

      id = R.id.imageView_mail;
      ImageView imageViewMail = rootView.findViewById(id);
      if (imageViewMail == null) {
        break missingId;
      }

      id = R.id.textView_message;
      TextView textViewMessage = rootView.findViewById(id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.textView_message_detail;
      TextView textViewMessageDetail = rootView.findViewById(id);
      if (textViewMessageDetail == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new LayoutWithdrawSuccessBinding((ConstraintLayout) rootView, buttonReady,
          imageViewMail, textViewMessage, textViewMessageDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
