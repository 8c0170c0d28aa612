/*
 * Binds the activity_change_password layout, whose root is a ScrollView, to a change button, three
 * password fields and a toolbar view. The same root is also exposed as layoutInformation. Each
 * inflate overload hands its root to bind. bind checks the five child ids in order and builds the
 * binding only when all are present; otherwise it throws, naming the first missing id.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.ButtonView;
import com.selvetia.android.ui._view.ToolbarView;

public final class ActivityChangePasswordBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ButtonView buttonChange;

  @NonNull
  public final EditText editTextCurrentPassword;

  @NonNull
  public final EditText editTextNewPassword;

  @NonNull
  public final EditText editTextNewPasswordConfirmation;

  @NonNull
  public final ScrollView layoutInformation;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Private, so bind is the only caller. rootView and layoutInformation always receive the same
   * object.
   */
  private ActivityChangePasswordBinding(@NonNull ScrollView rootView,
      @NonNull ButtonView buttonChange, @NonNull EditText editTextCurrentPassword,
      @NonNull EditText editTextNewPassword, @NonNull EditText editTextNewPasswordConfirmation,
      @NonNull ScrollView layoutInformation, @NonNull ToolbarView toolbar) {
    this.rootView = rootView;
    this.buttonChange = buttonChange;
    this.editTextCurrentPassword = editTextCurrentPassword;
    this.editTextNewPassword = editTextNewPassword;
    this.editTextNewPasswordConfirmation = editTextNewPasswordConfirmation;
    this.layoutInformation = layoutInformation;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Since attachToRoot is false, the returned view is the ScrollView root itself. Adding it to
    // the parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    missingId: {
      id = R.id.button_change;
      ButtonView buttonChange = rootView.findViewById(R.id.button_change);
      if (buttonChange == null) {
        break missingId;
      }

      id = R.id.editText_current_password;
      EditText editTextCurrentPassword = rootView.findViewById(R.id.editText_current_password);
      if (editTextCurrentPassword == null) {
        break missingId;
      }

      id = R.id.editText_new_password;
      EditText editTextNewPassword = rootView.findViewById(R.id.editText_new_password);
      if (editTextNewPassword == null) {
        break missingId;
      }

      id = R.id.editText_new_password_confirmation;
      EditText editTextNewPasswordConfirmation = rootView.findViewById(R.id.editText_new_password_confirmation);
      if (editTextNewPasswordConfirmation == null) {
        break missingId;
      }

      // The root scroll view is also exposed as layoutInformation.
      ScrollView layoutInformation = (ScrollView) rootView;

      // No lookup runs between the confirmation field and this line, so id still held the previous
      // id there. That is harmless, because nothing could break in between.
      id = R.id.toolbar;
      ToolbarView toolbar = rootView.findViewById(R.id.toolbar);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ScrollView twice, once here and once for layoutInformation. A layout
      // with any other root type fails with ClassCastException.
      return new ActivityChangePasswordBinding((ScrollView) rootView, buttonChange,
          editTextCurrentPassword, editTextNewPassword, editTextNewPasswordConfirmation,
          layoutInformation, toolbar);
    }
    // Reached only by a break. For example, a missing toolbar gives a message ending in
    // com.selvetia.android:id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
