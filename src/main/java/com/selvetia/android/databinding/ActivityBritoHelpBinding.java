/*
 * Wraps the inflated activity_brito_help layout so callers reach its eight child views through
 * typed final fields instead of repeated lookups. Both inflate overloads end in bind, which finds
 * every view and only then calls the private constructor, so a binding exists only when all eight
 * were found. getRoot returns the ConstraintLayout that was inflated or passed to bind.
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

public final class ActivityBritoHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgShadow;

  @NonNull
  public final ButtonView btnOpenStore;

  @NonNull
  public final ConstraintLayout contentImg;

  @NonNull
  public final ImageView imvBack;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDisclaimer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBritoHelpCount;

  /**
   * Private, so bind is the only way to get an instance; it stores the already-checked views and
   * does no lookups itself.
   */
  private ActivityBritoHelpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bgShadow,
      @NonNull ButtonView btnOpenStore, @NonNull ConstraintLayout contentImg,
      @NonNull ImageView imvBack, @NonNull TextView tvDescription, @NonNull TextView tvDisclaimer,
      @NonNull TextView tvTitle, @NonNull TextView tvTitleBritoHelpCount) {
    this.rootView = rootView;
    this.bgShadow = bgShadow;
    this.btnOpenStore = btnOpenStore;
    this.contentImg = contentImg;
    this.imvBack = imvBack;
    this.tvDescription = tvDescription;
    this.tvDisclaimer = tvDisclaimer;
    this.tvTitle = tvTitle;
    this.tvTitleBritoHelpCount = tvTitleBritoHelpCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBritoHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBritoHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the layout root itself comes back instead of the parent.
    // When attachToParent is true the parent must be non-null, because addView is then called on
    // it directly.
    View root = inflater.inflate(R.layout.activity_brito_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBritoHelpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    // Lookups stop at the first absent id. For example, if tv_disclaimer is missing, the five
    // earlier lookups succeed, id is left at R.id.tv_disclaimer and control jumps past the return.
    missingId: {
      id = R.id.bg_shadow;
      ImageView bgShadow = rootView.findViewById(R.id.bg_shadow);
      if (bgShadow == null) {
        break missingId;
      }

      id = R.id.btn_open_store;
      ButtonView btnOpenStore = rootView.findViewById(R.id.btn_open_store);
      if (btnOpenStore == null) {
        break missingId;
      }

      id = R.id.content_img;
      ConstraintLayout contentImg = rootView.findViewById(R.id.content_img);
      if (contentImg == null) {
        break missingId;
      }

      id = R.id.imv_back;
      ImageView imvBack = rootView.findViewById(R.id.imv_back);
      if (imvBack == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = rootView.findViewById(R.id.tv_description);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_disclaimer;
      TextView tvDisclaimer = rootView.findViewById(R.id.tv_disclaimer);
      if (tvDisclaimer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(R.id.tv_title);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_brito_help_count;
      TextView tvTitleBritoHelpCount = rootView.findViewById(R.id.tv_title_brito_help_count);
      if (tvTitleBritoHelpCount == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException, but only after every child lookup has passed.
      return new ActivityBritoHelpBinding((ConstraintLayout) rootView, bgShadow, btnOpenStore,
          contentImg, imvBack, tvDescription, tvDisclaimer, tvTitle, tvTitleBritoHelpCount);
    }
    // Reached only by a break. getResourceName turns the recorded id into a full name such as
    // com.selvetia.android:id/tv_disclaimer for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
