/*
 * Exposes the views of the VIP winners screen, built from the activity_game_winners_vip layout, as
 * typed fields. inflate builds the tree and calls bind. bind looks up eight children by id in a
 * fixed order and returns a holder whose fields cannot change. A missing id stops bind with a
 * NullPointerException naming it, and a view of the wrong class causes a ClassCastException.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;

public final class ActivityGameWinnersVipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat contentBottom;

  @NonNull
  public final ImageView imvClose;

  @NonNull
  public final FrameLayout layoutProgress;

  @NonNull
  public final ImageView logoSelvetiaTextSuccess;

  /**
   * bind only finds the RecyclerView; it sets no adapter or layout manager, so those must be
   * attached before any rows appear.
   */
  @NonNull
  public final RecyclerView rvWinners;

  @NonNull
  public final TextView textView;

  @NonNull
  public final View viewLineLeft;

  @NonNull
  public final View viewLineRight;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityGameWinnersVipBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat contentBottom, @NonNull ImageView imvClose,
      @NonNull FrameLayout layoutProgress, @NonNull ImageView logoSelvetiaTextSuccess,
      @NonNull RecyclerView rvWinners, @NonNull TextView textView, @NonNull View viewLineLeft,
      @NonNull View viewLineRight) {
    this.rootView = rootView;
    this.contentBottom = contentBottom;
    this.imvClose = imvClose;
    this.layoutProgress = layoutProgress;
    this.logoSelvetiaTextSuccess = logoSelvetiaTextSuccess;
    this.rvWinners = rvWinners;
    this.textView = textView;
    this.viewLineLeft = viewLineLeft;
    this.viewLineRight = viewLineRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGameWinnersVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout parameters to the inflater, and the attach happens here when
   * asked. Passing true for attachToParent with a null parent throws a NullPointerException at
   * addView.
   */
  @NonNull
  public static ActivityGameWinnersVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_game_winners_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGameWinnersVipBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id so the error can name it.
    int id;
    // Checks run from content_bottom to viewLineRight, so the first missing view in that order is
    // the one named, and later ids go unchecked.
    missingId: {
      id = R.id.content_bottom;
      LinearLayoutCompat contentBottom = rootView.findViewById(id);
      if (contentBottom == null) {
        break missingId;
      }

      id = R.id.imv_close;
      ImageView imvClose = rootView.findViewById(id);
      if (imvClose == null) {
        break missingId;
      }

      // Same id as the finish screen's progress container; each binding searches only its own
      // tree, so the two do not interfere.
      id = R.id.layout_progress;
      FrameLayout layoutProgress = rootView.findViewById(id);
      if (layoutProgress == null) {
        break missingId;
      }

      id = R.id.logo_selvetia_text_success;
      ImageView logoSelvetiaTextSuccess = rootView.findViewById(id);
      if (logoSelvetiaTextSuccess == null) {
        break missingId;
      }

      id = R.id.rv_winners;
      RecyclerView rvWinners = rootView.findViewById(id);
      if (rvWinners == null) {
        break missingId;
      }

      // The generic textView id also appears in the game screen's binding; here it is found only
      // under this root.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.viewLineLeft;
      View viewLineLeft = rootView.findViewById(id);
      if (viewLineLeft == null) {
        break missingId;
      }

      id = R.id.viewLineRight;
      View viewLineRight = rootView.findViewById(id);
      if (viewLineRight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, which
      // happens only after all eight lookups have passed.
      return new ActivityGameWinnersVipBinding((ConstraintLayout) rootView, contentBottom, imvClose,
          layoutProgress, logoSelvetiaTextSuccess, rvWinners, textView, viewLineLeft, viewLineRight);
    }
    // Example: if only rv_winners is missing, the first four lookups pass, id holds
    // R.id.rv_winners, and the message ends with that id's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
