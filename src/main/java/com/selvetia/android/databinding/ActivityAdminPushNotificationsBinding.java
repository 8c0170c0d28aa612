/*
 * Gives typed access to the widgets of the activity_admin_push_notifications layout: a send
 * button, title and message inputs with their TextInputLayout wrappers, and a progress
 * FrameLayout. The inflate overloads inflate that layout and pass its root to bind. bind finds the
 * six children by id and fails with a NullPointerException naming the first one that is missing.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.selvetia.android.R;

public final class ActivityAdminPushNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonSend;

  @NonNull
  public final TextInputEditText editTextMessage;

  @NonNull
  public final TextInputEditText editTextTitle;

  @NonNull
  public final TextInputLayout layoutMessage;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final TextInputLayout layoutTitle;

  /**
   * The constructor is private, so only bind creates instances, after every lookup has succeeded.
   */
  private ActivityAdminPushNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonSend, @NonNull TextInputEditText editTextMessage,
      @NonNull TextInputEditText editTextTitle, @NonNull TextInputLayout layoutMessage,
      @NonNull FrameLayout layoutProgress, @NonNull TextInputLayout layoutTitle) {
    this.rootView = rootView;
    this.buttonSend = buttonSend;
    this.editTextMessage = editTextMessage;
    this.editTextTitle = editTextTitle;
    this.layoutMessage = layoutMessage;
    this.layoutProgress = layoutProgress;
    this.layoutTitle = layoutTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminPushNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminPushNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout parameters and the returned view
    // is the layout root; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_admin_push_notifications, parent, false);
    // A true attachToParent with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdminPushNotificationsBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // Lookups run in the order written. If layout_message and layout_title are both missing,
    // layout_message is reached first and is the one named in the error.
    missingId: {
      id = R.id.button_send;
      Button buttonSend = rootView.findViewById(id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.editText_message;
      // The input is looked up separately from its TextInputLayout wrapper, so the layout must
      // give both of them ids.
      TextInputEditText editTextMessage = rootView.findViewById(id);
      if (editTextMessage == null) {
        break missingId;
      }

      id = R.id.editText_title;
      TextInputEditText editTextTitle = rootView.findViewById(id);
      if (editTextTitle == null) {
        break missingId;
      }

      id = R.id.layout_message;
      TextInputLayout layoutMessage = rootView.findViewById(id);
      if (layoutMessage == null) {
        break missingId;
      }

      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.layout_title;
      TextInputLayout layoutTitle = rootView.findViewById(id);
      if (layoutTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, so a root of another type fails at this
      // point with a ClassCastException.
      return new ActivityAdminPushNotificationsBinding((ConstraintLayout) rootView, buttonSend,
          editTextMessage, editTextTitle, layoutMessage, layoutProgress, layoutTitle);
    }
    // The last id assigned before the break is the missing one; it is turned into a resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
