/*
 * Gives typed, final references to the progress container, avatar list and greeting text of the
 * bottom_sheet_avatar_picker layout. Callers either inflate the layout through an inflate method
 * or bind an existing view. Both paths go through bind, which checks each child in order and
 * throws a NullPointerException naming the first missing ID.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class BottomSheetAvatarPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final RecyclerView rvAvatar;

  @NonNull
  public final TextView textViewGreeting;

  private BottomSheetAvatarPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout layoutProgress, @NonNull RecyclerView rvAvatar,
      @NonNull TextView textViewGreeting) {
    this.rootView = rootView;
    this.layoutProgress = layoutProgress;
    this.rvAvatar = rvAvatar;
    this.textViewGreeting = textViewGreeting;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetAvatarPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetAvatarPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching keeps the parent's layout params; addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_avatar_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetAvatarPickerBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the constructor call with id still naming the view just looked up, which is
    // the missing one.
    missingId: {
      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.rv_avatar;
      RecyclerView rvAvatar = rootView.findViewById(id);
      if (rvAvatar == null) {
        break missingId;
      }

      id = R.id.textView_greeting;
      TextView textViewGreeting = rootView.findViewById(id);
      if (textViewGreeting == null) {
        break missingId;
      }

      // The root element must be a ConstraintLayout for this cast to succeed.
      return new BottomSheetAvatarPickerBinding((ConstraintLayout) rootView, layoutProgress,
          rvAvatar, textViewGreeting);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
