/*
 * Binds the activity_brito_ticket layout to seven typed final fields. The views are the same as in
 * the help binding except that there is no disclaimer text. Each inflate overload passes the new
 * root to bind. bind checks every id in a fixed order and constructs the binding only after all
 * are present; otherwise it throws, naming the first id it could not find. The returned root is
 * always the ConstraintLayout at the top of the layout.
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

public final class ActivityBritoTicketBinding implements ViewBinding {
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
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleBritoHelpCount;

  /**
   * Only bind calls this, so every field it sets has already been checked for null.
   */
  private ActivityBritoTicketBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityBritoTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent to supply layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBritoTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only shapes layout parameters because attachToRoot is false.
    // Attaching is a separate addView step, which needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_brito_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBritoTicketBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view is reported by name.
    int id;
    // The ids are checked in the order the fields are declared, so a layout missing both
    // tv_description and tv_title reports tv_description.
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ActivityBritoTicketBinding((ConstraintLayout) rootView, bgShadow, btnOpenStore,
          contentImg, imvBack, tvDescription, tvTitle, tvTitleBritoHelpCount);
    }
    // Only a break reaches this point, and id then holds the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
