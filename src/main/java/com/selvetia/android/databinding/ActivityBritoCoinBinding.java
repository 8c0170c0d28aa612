/*
 * Binds the activity_brito_coin layout into typed fields: two images, a ButtonView, an inner
 * ConstraintLayout and three TextViews. The inflate overloads inflate the layout and then call
 * bind. bind finds each child by id in order and throws a NullPointerException that names the
 * first id it cannot find.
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

public final class ActivityBritoCoinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgShadow;

  @NonNull
  public final ButtonView btnOpenStore;

  /**
   * This is a child found by id, separate from the root, so it gets its own null check in bind.
   */
  @NonNull
  public final ConstraintLayout contentImg;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBritoHelpCount;

  /**
   * The constructor is private, so every instance comes from bind with all seven children already
   * resolved.
   */
  private ActivityBritoCoinBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgShadow, @NonNull ButtonView btnOpenStore,
      @NonNull ConstraintLayout contentImg, @NonNull ImageView imvBack,
      @NonNull TextView tvDescription, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleBritoHelpCount) {
    this.rootView = rootView;
    this.bgShadow = bgShadow;
    this.btnOpenStore = btnOpenStore;
    this.contentImg = contentImg;
    this.imvBack = imvBack;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
    this.tvTitleBritoHelpCount = tvTitleBritoHelpCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBritoCoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBritoCoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root and the parent only supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_brito_coin, parent, false);
    // If this is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBritoCoinBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its resource name.
    int id;
    // Checks run top to bottom. If both imv_back and tv_title are absent, imv_back is reached
    // first and is the id named in the error.
    missingId: {
      id = R.id.bg_shadow;
      ImageView bgShadow = rootView.findViewById(id);
      if (bgShadow == null) {
        break missingId;
      }

      id = R.id.btn_open_store;
      // The found view is assigned as ButtonView, so an id attached to a different widget class
      // fails with a ClassCastException here.
      ButtonView btnOpenStore = rootView.findViewById(id);
      if (btnOpenStore == null) {
        break missingId;
      }

      id = R.id.content_img;
      ConstraintLayout contentImg = rootView.findViewById(id);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.imv_back;
      ImageView imvBack = rootView.findViewById(id);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_brito_help_count;
      TextView tvTitleBritoHelpCount = rootView.findViewById(id);
      if (tvTitleBritoHelpCount == null) {
        break missingId;
      }

      // No field refers to the root except rootView, so this cast is the only place where a root
      // that is not a ConstraintLayout fails, with a ClassCastException.
      return new ActivityBritoCoinBinding((ConstraintLayout) rootView, bgShadow, btnOpenStore,
          contentImg, imvBack, tvDescription, tvTitle, tvTitleBritoHelpCount);
    }
    // After a break, id holds the lookup that returned null, and getResourceName turns it into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
