/*
 * Binds the views of the recover-password screen layout into one object of typed, final
 * references. Both inflate overloads build the tree from R.layout.activity_recover_password and
 * pass its root to bind. bind looks up each required child by id in a fixed order, stops at the
 * first one that is absent and reports it by resource name, and otherwise hands all references to
 * the private constructor. Because the constructor is private and called only from bind, every
 * instance has passed those checks.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui._view.ToolbarView;

public final class ActivityRecoverPasswordBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind passes the same root object here and into
   * layoutRecoverPassword, so the two always refer to one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ButtonView buttonDone;

  @NonNull
  public final ButtonView buttonRecover;

  @NonNull
  public final EditText editTextEmail;

  @NonNull
  public final Group groupCheckEmail;

  @NonNull
  public final Group groupSentEmail;

  @NonNull
  public final ImageView imageViewEmail;

  /**
   * Not found by id like the other fields: bind fills it by casting the root, so it has no lookup
   * check of its own.
   */
  @NonNull
  public final ConstraintLayout layoutRecoverPassword;

  @NonNull
  public final TextView recoverPassword;

  @NonNull
  public final TextView textViewCheckEmail;

  @NonNull
  public final TextView textViewEmailSent;

  @NonNull
  public final ToolbarView toolbarRecoverPassword;

  private ActivityRecoverPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ButtonView buttonDone, @NonNull ButtonView buttonRecover,
      @NonNull EditText editTextEmail, @NonNull Group groupCheckEmail, @NonNull Group groupSentEmail,
      @NonNull ImageView imageViewEmail, @NonNull ConstraintLayout layoutRecoverPassword,
      @NonNull TextView recoverPassword, @NonNull TextView textViewCheckEmail,
      @NonNull TextView textViewEmailSent, @NonNull ToolbarView toolbarRecoverPassword) {
    this.rootView = rootView;
    this.buttonDone = buttonDone;
    this.buttonRecover = buttonRecover;
    this.editTextEmail = editTextEmail;
    this.groupCheckEmail = groupCheckEmail;
    this.groupSentEmail = groupSentEmail;
    this.imageViewEmail = imageViewEmail;
    this.layoutRecoverPassword = layoutRecoverPassword;
    this.recoverPassword = recoverPassword;
    this.textViewCheckEmail = textViewCheckEmail;
    this.textViewEmailSent = textViewEmailSent;
    this.toolbarRecoverPassword = toolbarRecoverPassword;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the inflated root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecoverPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to LayoutInflater only so it can build layout params for the root. Attaching
    // stays false because an attaching inflate returns the parent, and bind needs the layout's own
    // root.
    View root = inflater.inflate(R.layout.activity_recover_password, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecoverPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Every step sets id before its lookup, so a break leaves id holding the view that was missing
    // and skips all later lookups. Example: with button_done present and button_recover absent,
    // the block exits at the second check with id equal to R.id.button_recover, and only that name
    // is reported.
    missingId: {
      id = R.id.button_done;
      ButtonView buttonDone = rootView.findViewById(id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.button_recover;
      ButtonView buttonRecover = rootView.findViewById(id);
      if (buttonRecover == null) {
        break missingId;
      }

      id = R.id.editText_email;
      EditText editTextEmail = rootView.findViewById(id);
      if (editTextEmail == null) {
        break missingId;
      }

      id = R.id.group_check_email;
      Group groupCheckEmail = rootView.findViewById(id);
      if (groupCheckEmail == null) {
        break missingId;
      }

      id = R.id.group_sent_email;
      Group groupSentEmail = rootView.findViewById(id);
      if (groupSentEmail == null) {
        break missingId;
      }

      id = R.id.imageView_email;
      ImageView imageViewEmail = rootView.findViewById(id);
      if (imageViewEmail == null) {
        break missingId;
      }

      // The root itself is taken by cast, with no lookup; a root that is not a ConstraintLayout
      // throws ClassCastException here, after the first six views were already found.
      ConstraintLayout layoutRecoverPassword = (ConstraintLayout) rootView;

      id = R.id.recover_password;
      TextView recoverPassword = rootView.findViewById(id);
      if (recoverPassword == null) {
        break missingId;
      }

      id = R.id.textView_check_email;
      TextView textViewCheckEmail = rootView.findViewById(id);
      if (textViewCheckEmail == null) {
        break missingId;
      }

      id = R.id.textView_email_sent;
      TextView textViewEmailSent = rootView.findViewById(id);
      if (textViewEmailSent == null) {
        break missingId;
      }

      id = R.id.toolbar_recover_password;
      ToolbarView toolbarRecoverPassword = rootView.findViewById(id);
      if (toolbarRecoverPassword == null) {
        break missingId;
      }

      // Reached only if all ten lookups succeeded, so no @NonNull field is filled with null.
      return new ActivityRecoverPasswordBinding((ConstraintLayout) rootView, buttonDone,
          buttonRecover, editTextEmail, groupCheckEmail, groupSentEmail, imageViewEmail,
          layoutRecoverPassword, recoverPassword, textViewCheckEmail, textViewEmailSent,
          toolbarRecoverPassword);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full resource name so
    // the message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
