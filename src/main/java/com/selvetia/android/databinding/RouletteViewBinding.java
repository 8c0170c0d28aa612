/*
 * Holds typed references to the four views of the roulette layout: a CenteredTextView, a
 * CircleRouletteView, a nested ConstraintLayout and an ImageView. inflate creates
 * R.layout.roulette_view and passes its root to bind. bind looks the four IDs up in a fixed order
 * and builds the binding only if every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.selvetia.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.selvetia.android.R;
import com.selvetia.android.ui._view.roulette.CenteredTextView;
import com.selvetia.android.ui._view.roulette.CircleRouletteView;

public final class RouletteViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CenteredTextView centeredTextView;

  @NonNull
  public final CircleRouletteView circleRouletteView;

  /**
   * Looked up by the constraintLayout2 ID, not taken from the root as rootView is.
   */
  @NonNull
  public final ConstraintLayout constraintLayout2;

  @NonNull
  public final ImageView ivArrow;

  private RouletteViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CenteredTextView centeredTextView,
      @NonNull CircleRouletteView circleRouletteView,
      @NonNull ConstraintLayout constraintLayout2, @NonNull ImageView ivArrow) {
    this.rootView = rootView;
    this.centeredTextView = centeredTextView;
    this.circleRouletteView = circleRouletteView;
    this.constraintLayout2 = constraintLayout2;
    this.ivArrow = ivArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RouletteViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RouletteViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added to it by addView below when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.roulette_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RouletteViewBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Lookup order sets which ID is reported when several are missing. With both
      // circleRouletteView and iv_arrow absent, the break at the second check reports
      // circleRouletteView.
      id = R.id.centeredTextView;
      CenteredTextView centeredTextView = rootView.findViewById(id);
      if (centeredTextView == null) {
        break missingId;
      }

      id = R.id.circleRouletteView;
      // A view with this ID that is not a CircleRouletteView throws ClassCastException at this
      // assignment rather than being treated as missing.
      CircleRouletteView circleRouletteView = rootView.findViewById(id);
      if (circleRouletteView == null) {
        break missingId;
      }

      id = R.id.constraintLayout2;
      ConstraintLayout constraintLayout2 = rootView.findViewById(id);
      if (constraintLayout2 == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

      return new RouletteViewBinding((ConstraintLayout) rootView, centeredTextView,
          circleRouletteView, constraintLayout2, ivArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
