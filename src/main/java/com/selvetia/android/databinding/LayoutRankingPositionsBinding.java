/*
 * Gives typed access to the three place text views of the ranking positions layout. inflate
 * creates the tree from R.layout.layout_ranking_positions and defers to bind, which finds first,
 * second and third place in that order. bind builds the binding only if all three exist; otherwise
 * it throws a NullPointerException with the first missing view's resource name.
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

public final class LayoutRankingPositionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textViewFirstPlace;

  @NonNull
  public final TextView textViewSecondPlace;

  @NonNull
  public final TextView textViewThirdPlace;

  /**
   * Private; bind supplies the root cast to ConstraintLayout plus the three views it has already
   * found to be non-null.
   */
  private LayoutRankingPositionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView textViewFirstPlace, @NonNull TextView textViewSecondPlace,
      @NonNull TextView textViewThirdPlace) {
    this.rootView = rootView;
    this.textViewFirstPlace = textViewFirstPlace;
    this.textViewSecondPlace = textViewSecondPlace;
    this.textViewThirdPlace = textViewThirdPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRankingPositionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRankingPositionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent so it receives that parent's layout params, but it is
    // never attached by the inflater. addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ranking_positions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRankingPositionsBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // If textView_first_place is present but textView_second_place is not, id stops at the second
    // one and textView_third_place is never searched.
    missingId: {
      id = R.id.textView_first_place;
      TextView textViewFirstPlace = rootView.findViewById(id);
      if (textViewFirstPlace == null) {
        break missingId;
      }

      id = R.id.textView_second_place;
      TextView textViewSecondPlace = rootView.findViewById(id);
      if (textViewSecondPlace == null) {
        break missingId;
      }

      id = R.id.textView_third_place;
      TextView textViewThirdPlace = rootView.findViewById(id);
      if (textViewThirdPlace == null) {
        break missingId;
      }

      return new LayoutRankingPositionsBinding((ConstraintLayout) rootView, textViewFirstPlace,
          textViewSecondPlace, textViewThirdPlace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
