/*
 * Binds a ConstraintLayout root holding a maintenance title and a message text view. The inflate
 * pair builds the root, attaches it only on request, and passes it to bind, which looks up the
 * message view before the title and throws naming the first id not found.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class MaintenanceMessageViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMaintenanceMessage;

  @NonNull
  public final TextView tvMaintenanceTitle;

  private MaintenanceMessageViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvMaintenanceMessage, @NonNull TextView tvMaintenanceTitle) {
    this.rootView = rootView;
    this.tvMaintenanceMessage = tvMaintenanceMessage;
    this.tvMaintenanceTitle = tvMaintenanceTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceMessageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintenanceMessageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout params only; a true attachToParent with a null parent fails at addView
    // below.
    View root = inflater.inflate(R.layout.maintenance_message_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintenanceMessageViewBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The message is looked up before the title, so if both are absent the error names
      // tv_maintenance_message.
      id = R.id.tv_maintenance_message;
      TextView tvMaintenanceMessage = rootView.findViewById(id);
      if (tvMaintenanceMessage == null) {
        break missingId;
      }

      id = R.id.tv_maintenance_title;
      TextView tvMaintenanceTitle = rootView.findViewById(id);
      if (tvMaintenanceTitle == null) {
        break missingId;
      }

      // Reached only with both views found; the root must be a ConstraintLayout or the cast
      // throws.
      return new MaintenanceMessageViewBinding((ConstraintLayout) rootView, tvMaintenanceMessage,
          tvMaintenanceTitle);
    }
    // Every missing id yields the same message shape: the fixed prefix followed by the resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
