/*
 * Wraps the item_avatar layout: a ConstraintLayout root holding a user image and a separate
 * selection image, both required. The inflate overloads inflate it unattached and call bind. bind
 * resolves imageView_selected, then imageView_user, and throws naming whichever is missing first.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ItemAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as AppCompatImageView, so the element with this ID must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final AppCompatImageView imageViewSelected;

  @NonNull
  public final ImageView imageViewUser;

  private ItemAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewSelected, @NonNull ImageView imageViewUser) {
    this.rootView = rootView;
    this.imageViewSelected = imageViewSelected;
    this.imageViewUser = imageViewUser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root. Attaching is done by addView below when
    // requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAvatarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if only imageView_user is missing, this check passes, id is reassigned below, and
      // the message names imageView_user.
      id = R.id.imageView_selected;
      AppCompatImageView imageViewSelected = rootView.findViewById(R.id.imageView_selected);
      if (imageViewSelected == null) {
        break missingId;
      }

      id = R.id.imageView_user;
      ImageView imageViewUser = rootView.findViewById(R.id.imageView_user);
      if (imageViewUser == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new ItemAvatarBinding((ConstraintLayout) rootView, imageViewSelected, imageViewUser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
