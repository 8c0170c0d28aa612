/*
 * Gives the fullscreen photo screen typed references to its two child views: a FrameLayout and an
 * ImageView. The inflate overloads build the layout and pass its root to bind. bind resolves the
 * two ids in order, then returns the binding or throws with the name of the first missing id.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

@SuppressWarnings("UnusedDeclaration")
public final class ActivityFullscreenPhotoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, as ViewBinding requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout despite its name; bind assigns it with that type, so the layout element must be
   * a FrameLayout or subclass, or assignment throws ClassCastException.
   */
  @NonNull
  public final FrameLayout imageViewNoPicture;

  @NonNull
  public final ImageView imageViewUserPicture;

  /**
   * Private; bind is the only caller and checks both views for null first.
   */
  private ActivityFullscreenPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout imageViewNoPicture, @NonNull ImageView imageViewUserPicture) {
    this.rootView = rootView;
    this.imageViewNoPicture = imageViewNoPicture;
    this.imageViewUserPicture = imageViewUserPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullscreenPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no container, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullscreenPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here makes inflate return the inflated root rather than parent, while still
    // using parent for layout params.
    View root = inflater.inflate(R.layout.activity_fullscreen_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFullscreenPhotoBinding bind(@NonNull View rootView) {
    // The first view that is not found leaves the block with its id in "id".
    int id;
    // Example: if imageView_no_picture is missing, id still equals R.id.imageView_no_picture,
    // imageView_user_picture is never looked up, and the exception names the first id.
    missingId: {
      id = R.id.imageView_no_picture;
      FrameLayout imageViewNoPicture = rootView.findViewById(id);
      if (imageViewNoPicture == null) {
        break missingId;
      }

      id = R.id.imageView_user_picture;
      ImageView imageViewUserPicture = rootView.findViewById(id);
      if (imageViewUserPicture == null) {
        break missingId;
      }

      return new ActivityFullscreenPhotoBinding((ConstraintLayout) rootView, imageViewNoPicture,
          imageViewUserPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
