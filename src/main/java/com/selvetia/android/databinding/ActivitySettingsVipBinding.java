/*
 * Binds the VIP settings screen layout into an object holding its root as container plus two
 * required children. The inflate overloads build the tree from R.layout.activity_settings_vip and
 * call bind. bind casts the root, looks up layout_progress and then txt_title, and throws with the
 * resource name of the first one that is absent.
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
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ActivitySettingsVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final TextView txtTitle;

  private ActivitySettingsVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FrameLayout layoutProgress,
      @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.container = container;
    this.layoutProgress = layoutProgress;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_settings_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsVipBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root that is not a ConstraintLayout throws ClassCastException
    // before either id is searched; container and rootView end up as the same object.
    ConstraintLayout container = (ConstraintLayout) rootView;

    // Leaves the block with the id of the first missing view.
    int id;
    // If layout_progress is absent, id stays R.id.layout_progress and txt_title is never searched.
    missingId: {
      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      return new ActivitySettingsVipBinding((ConstraintLayout) rootView, container, layoutProgress,
          txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked NullPointerException carrying the full resource name of the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
