/*
 * Holds typed references to the email confirmation layout: its ConstraintLayout root, a send
 * button and a text view. inflate creates R.layout.view_confirmation_email and forwards the root
 * to bind. bind finds btn_send_email_confirmation and textView5 by ID and throws a
 * NullPointerException naming the first missing one.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ViewConfirmationEmailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSendEmailConfirmation;

  /**
   * Same object as rootView; bind takes it from the root instead of looking it up.
   */
  @NonNull
  public final ConstraintLayout clEmailConfirmation;

  @NonNull
  public final TextView textView5;

  private ViewConfirmationEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSendEmailConfirmation, @NonNull ConstraintLayout clEmailConfirmation,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.btnSendEmailConfirmation = btnSendEmailConfirmation;
    this.clEmailConfirmation = clEmailConfirmation;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConfirmationEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConfirmationEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is consulted only for layout params. addView below attaches the root when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.view_confirmation_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConfirmationEmailBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.btn_send_email_confirmation;
      Button btnSendEmailConfirmation = rootView.findViewById(id);
      if (btnSendEmailConfirmation == null) {
        break missingId;
      }

      // This cast sits between the two lookups. A missing button is reported first; once the
      // button is found, a root that is not a ConstraintLayout throws ClassCastException here,
      // before textView5 is checked.
      ConstraintLayout clEmailConfirmation = (ConstraintLayout) rootView;

      id = R.id.textView5;
      TextView textView5 = rootView.findViewById(id);
      if (textView5 == null) {
        break missingId;
      }

      return new ViewConfirmationEmailBinding((ConstraintLayout) rootView, btnSendEmailConfirmation,
          clEmailConfirmation, textView5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
